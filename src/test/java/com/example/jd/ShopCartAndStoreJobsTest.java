/*
 * Drives the shop's product, checkout, comment and store screens under Robolectric against the
 * Backend server, checking both what each screen shows and what the server holds afterwards. Each
 * test starts from setUp, which fixes the shop clock, starts the server and logs in a fresh
 * account, then hands that user to the application. The screens load asynchronously, so every
 * check after a click goes through Backend.waitFor, and lists are laid out with drawn before their
 * children are read. The api helper posts straight to the server with the same token and user id
 * to read carts, collections and stores.
 */
package com.example.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albenia.activity.activitys.user.LoginActivity;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.base.BaseApplication;
import com.example.base.activitys.homeactivitys.ShopDetailsActivity;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.homeactivitys.CommentActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity2;
import com.example.jd.adapters.CommentAdapter;
import com.example.jd.bean.CommentData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Jobs P6-P9: adding JD goods to the cart and buying them now, the own-store product (collect, cart, buy now), its
 * comments in four tabs, and the store page. Then collect/uncollect as the screen shows it and the comment tabs' split by rank.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartAndStoreJobsTest {
    /**
     * Base URL for direct server calls; api appends the controller as "&c=" and the action as
     * "&a=".
     */
    private static final String API = "http://www.shop.example/index.php?m=Api";
    /**
     * Counts logins across the tests of this class, so each test gets its own phone number and
     * therefore its own cart and collections.
     */
    private static int seq;

    /**
     * Cast to BaseApplication in setUp and in the logged-out test, so the test application must be
     * of that type.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The logged-in account; its userId keys the server's cart map and is posted with every api
     * call.
     */
    private State.Account me;

    @Before
    public void setUp() {
        // Before 08:00 no flash sale runs: every product is at its normal price.
        System.setProperty("standin.shop.now", "2017-11-11T07:00");
        // Called ahead of the login and of every screen the tests build.
        Backend.server();
        // "%04d" pads the counter to four digits: the first test logs in as 13761000001, the
        // second as 13761000002.
        me = Backend.login(String.format("1376100%04d", ++seq), "pw123456");
        // As the shop's MainActivity does when the app opens it after the login.
        ((BaseApplication) app).user = CommonUtil.getUser();
    }

    @Test
    public void p6_jdGoodsGoIntoTheCartAndBuyNowOpensTheCheckoutWithTheSku() {
        // Added first so the product screen can show its delivery line and the checkout its
        // address.
        defaultAddress();
        // As ClassifyItemActivity opens a product of the list.
        CommodityDetailsActivity screen = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(app, CommodityDetailsActivity.class).putExtra("id", "1922345")).setup().get();
        Backend.waitFor("product and default address", () -> text(screen, R.id.name_tv).startsWith("罗马仕")
                && text(screen, R.id.address_tv).startsWith("送至"));
        // 79.00 is the normal price, which holds because setUp sets the clock before any sale.
        assertEquals("¥79.00", text(screen, R.id.sp_number));
        View badge = screen.findViewById(R.id.nubemr_tv2);
        // The cart badge stays hidden until something has been added.
        assertEquals(View.GONE, badge.getVisibility());

        screen.findViewById(R.id.sp_standardview).performClick();
        // The spec dialog is found by a view it holds, not by keeping a reference to it.
        Dialog spec = shownDialog(R.id.affirm_view);
        // Stock arrives after the dialog opens; the add tap waits for it.
        Backend.waitFor("stock", () -> "有货".equals(text(spec, R.id.inventory_tv)));
        spec.findViewById(R.id.add_iv).performClick();
        // One tap on the plus button raises the quantity from 1 to 2.
        assertEquals("2", text(spec, R.id.number_tv));
        spec.findViewById(R.id.addshopping_view).performClick();
        // Adding to the cart is asynchronous, so the badge becoming visible marks the server's
        // answer.
        Backend.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) badge).getText().toString());
        assertEquals("2", text(spec, R.id.nubemr_tv2));
        // Read from the server state rather than the screen: one line for this sku with quantity
        // 2.
        List<JsonObject> cart = Backend.state().carts.get(me.userId);
        assertEquals(1, cart.size());
        assertEquals("1922345", cart.get(0).get("sku").getAsString());
        assertEquals(2, cart.get(0).get("goods_num").getAsInt());

        // Buy now starts the checkout for a result, so it is read with
        // getNextStartedActivityForResult.
        spec.findViewById(R.id.affirm_view).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DetailActivity.class.getName(), buy.intent.getComponent().getClassName());
        // Extras are read with the same types the product screen wrote: the index as an int, sku
        // and quantity as strings.
        assertEquals(1, buy.intent.getIntExtra("fragment_index", 0));
        assertEquals("1922345", buy.intent.getStringExtra("sku"));
        assertEquals("2", buy.intent.getStringExtra("num"));
        // The captured intent is replayed to build the checkout that the product screen would have
        // opened.
        DetailActivity checkout = Robolectric.buildActivity(DetailActivity.class, buy.intent).setup().get();
        // Over 99.00 the freight is free.
        Backend.waitFor("checkout", () -> "合计：¥158.00".equals(text(checkout, R.id.money)));
        assertEquals("清单详情", text(checkout, R.id.top_title));
        assertEquals("广西壮族自治区南宁市青秀区民族大道1号", text(checkout, R.id.address));
        assertTrue(text(checkout, R.id.sp_name).startsWith("罗马仕 sense4 移动电源"));
    }

    @Test
    public void p7_ownStoreProductIsCollectedPutInTheCartAndBoughtNowInTheChosenSpec() {
        defaultAddress();
        // ownProduct returns only once the store name has loaded, so the fields below are already
        // filled.
        CommodityDetailsActivity2 screen = ownProduct("201");
        assertEquals("广西百色芒果 新鲜水果", text(screen, R.id.sp_name));
        assertEquals("¥39.90", text(screen, R.id.sp_number));
        assertEquals("绿城优选", text(screen, R.id.store_tv));
        assertEquals("老陈", text(screen, R.id.content_tv));
        assertEquals("还没熟透，要放几天。", text(screen, R.id.content_text));

        // The collect button; its icon turns to collect_img once the server confirms.
        screen.findViewById(R.id.lay_cen).performClick();
        Backend.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_img, icon(screen, R.id.collection_view));
        assertEquals(List.of("201"), collectedGoods());

        screen.findViewById(R.id.sp_standardview).performClick();
        Dialog spec = shownDialog(R.id.affirm_view);
        RecyclerView sizes = spec.findViewById(R.id.recyclerView21);
        // The size list must be laid out first, otherwise getChildAt(0) has no row to return.
        drawn(sizes);
        TextView fiveJin = sizes.getChildAt(0).findViewById(R.id.text);
        assertEquals("5斤装", fiveJin.getText().toString());
        fiveJin.performClick();
        spec.findViewById(R.id.add_iv).performClick();
        // Waits for the price the dialog shows once the size is chosen.
        Backend.waitFor("price", () -> "¥39.90".equals(text(spec, R.id.money_tv)));
        assertEquals("2", text(spec, R.id.number_tv));
        spec.findViewById(R.id.addshopping_view).performClick();
        Backend.waitFor("added", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> cart = Backend.state().carts.get(me.userId);
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).get("goods_num").getAsInt());

        spec.findViewById(R.id.affirm_view).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DetailActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals("201", buy.intent.getStringExtra("goods_id"));
        assertEquals("2", buy.intent.getStringExtra("goods_num"));
        // The Java literal holds backslashes, so the extra itself carries quotes that are escaped
        // once more inside the JSON text.
        assertEquals("{\\\"5斤装\\\":\\\"31\\\"}", buy.intent.getStringExtra("goods_spec"));
        DetailActivity checkout = Robolectric.buildActivity(DetailActivity.class, buy.intent).setup().get();
        // 2 x 39.90; the mango ships free, so the freight answer leaves the total.
        Backend.waitFor("checkout", () -> "合计：¥79.80".equals(text(checkout, R.id.money)));
        assertEquals("广西百色芒果 新鲜水果", text(checkout, R.id.sp_name));
    }

    @Test
    public void p7_addingToTheCartLoggedOutOpensTheLogin() {
        CommodityDetailsActivity2 screen = ownProduct("201");
        ((BaseApplication) app).user = new User();  // the shop's view of a user who is not logged in
        screen.findViewById(R.id.sp_standardview).performClick();
        shownDialog(R.id.affirm_view).findViewById(R.id.addshopping_view).performClick();
        assertEquals("亲，请先登陆哦", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the tap must start the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void p7_detailTabsTappedWhileTheProductLoadsThenShowItsDetails() {
        // Only create() runs, so the tab taps below land before the product has been requested or
        // loaded.
        ActivityController<CommodityDetailsActivity2> opening = Robolectric.buildActivity(CommodityDetailsActivity2.class,
                new Intent(app, CommodityDetailsActivity2.class).putExtra("id", "201")).create();
        CommodityDetailsActivity2 screen = opening.get();
        // The user taps 规格参数, then 商品详情 again, while the product is still loading.
        ((RadioButton) screen.findViewById(R.id.spgg_rb)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.spxq_rb)).setChecked(true);
        // The rest of the lifecycle then runs, and the product answer arrives after both tab
        // changes.
        opening.start().resume().visible();
        Backend.waitFor("product 201", () -> !text(screen, R.id.store_tv).isEmpty());
        assertEquals("广西百色芒果 新鲜水果", text(screen, R.id.sp_name));
        // The web view must hold the product's HTML, loaded after the tab changes rather than lost
        // to them.
        assertEquals("<p>百色田东芒果，香甜多汁，产地直发。</p>",
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void p8_commentsOfTheProductFillTheFourTabs() {
        CommodityDetailsActivity2 product = ownProduct("201");
        product.findViewById(R.id.comment_view).performClick();
        // The comment screen is opened by replaying the intent the product screen started.
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        assertEquals("评价列表", text(screen, R.id.top_title));
        // Newest first: 老陈 (2 stars), 小雨 (4), 阿明 (5).
        assertEquals(List.of("全部评论 3 [老陈, 小雨, 阿明]", "好评 1 [阿明]", "中评 1 [小雨]", "差评 1 [老陈]"), commentTabs(screen, 3));
    }

    @Test
    public void p9_storePageShowsTheStoreItsGoodsByTabAndCollectsIt() {
        CommodityDetailsActivity2 product = ownProduct("201");
        // The store button opens the store page; its intent is replayed below.
        product.findViewById(R.id.shop_view).performClick();
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        ShopDetailsActivity store = Robolectric.buildActivity(ShopDetailsActivity.class, next).setup().get();
        RecyclerView goods = store.findViewById(R.id.recycler_view);
        // The goods come from a separate load after the screen is set up.
        Backend.waitFor("store goods", () -> goods.getAdapter().getItemCount() > 0);
        drawn(goods);
        assertEquals("绿城优选", text(store, R.id.store_name));
        // Sales of all the store's goods: 860 + 312 + 1240 + 530.
        assertEquals("2942 单", text(store, R.id.store_sales));
        // The mean of its service, description and delivery credits (4.7, 4.6, 4.5).
        assertEquals("4.6", text(store, R.id.shop_grade_tv));
        // Hot goods, most sold first.
        assertEquals(List.of("横县茉莉花茶 特级 250g ¥58.00 已售出 1240", "广西百色芒果 新鲜水果 ¥39.90 已售出 860"), goodsRows(goods));
        ((RadioButton) store.findViewById(R.id.rb_view2)).setChecked(true);
        // Each tab switch refills the adapter, so the rows are laid out again before they are
        // read.
        drawn(goods);
        // New goods, newest first; recommended ones, most sold first.
        assertEquals(List.of("横县茉莉花茶 特级 250g ¥58.00 已售出 1240", "广西百色芒果 新鲜水果 ¥39.90 已售出 860"), goodsRows(goods));
        ((RadioButton) store.findViewById(R.id.rb_view3)).setChecked(true);
        drawn(goods);
        assertEquals(List.of("横县茉莉花茶 特级 250g ¥58.00 已售出 1240", "广西百色芒果 新鲜水果 ¥39.90 已售出 860",
                "男士纯棉免烫长袖衬衫 ¥129.00 已售出 312"), goodsRows(goods));

        store.findViewById(R.id.shop_collection_view).performClick();
        Backend.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_img, icon(store, R.id.shop_collection_view));
        // The server's list of collected stores now holds store 2 first.
        assertEquals("2", api("User", "getUserCollectStore").getAsJsonArray("result").get(0).getAsJsonObject().get("store_id").getAsString());
        store.findViewById(R.id.shop_collection_view).performClick();
        Backend.waitFor("uncollected", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.shop_collection, icon(store, R.id.shop_collection_view));
        // After the second tap the server's list is empty again.
        assertEquals(0, api("User", "getUserCollectStore").getAsJsonArray("result").size());

        // The first drawn row of the recommended tab is the tea, and its tap must open it as
        // product 203.
        goods.getChildAt(0).performClick();
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals("203", opened.getStringExtra("id"));
    }

    @Test
    public void p9_aTabChosenBeforeTheStoreGoodsArriveShowsItsGoods() {
        // As in the product test, only create() runs before the tab is chosen.
        ActivityController<ShopDetailsActivity> opening = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("store_id", "2")).create();
        ShopDetailsActivity store = opening.get();
        // The user picks the recommended tab at once, while the store and its goods are still loading.
        ((RadioButton) store.findViewById(R.id.rb_view3)).setChecked(true);
        opening.start().resume().visible();
        RecyclerView goods = store.findViewById(R.id.recycler_view);
        // The recommended tab chosen early must still show all three goods once they arrive.
        Backend.waitFor("store goods", () -> goods.getAdapter().getItemCount() > 0);
        drawn(goods);
        assertEquals(List.of("横县茉莉花茶 特级 250g ¥58.00 已售出 1240", "广西百色芒果 新鲜水果 ¥39.90 已售出 860",
                "男士纯棉免烫长袖衬衫 ¥129.00 已售出 312"), goodsRows(goods));
    }

    @Test
    public void rule_collectingTogglesAsTheScreenShowsIt() {
        CommodityDetailsActivity2 screen = ownProduct("203");
        assertEquals(R.mipmap.shop_collection, icon(screen, R.id.collection_view));
        // Each tap's expected toast and the comma-joined ids the server then lists; an empty id
        // means uncollected and picks the plain icon.
        String[][] taps = {{"收藏成功", "203"}, {"取消收藏", ""}, {"收藏成功", "203"}};
        for (String[] tap : taps) {
            // Taps one and three expect the same toast, so the old toast is cleared first, or the
            // wait would pass before the server answers.
            ShadowToast.reset();
            screen.findViewById(R.id.lay_cen).performClick();
            Backend.waitFor(tap[0], () -> tap[0].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(tap[1].isEmpty() ? R.mipmap.shop_collection : R.mipmap.collect_img, icon(screen, R.id.collection_view));
            assertEquals(tap[1], String.join(",", collectedGoods()));
        }
        // Opened again, the product shows as collected and a tap cancels it.
        CommodityDetailsActivity2 again = ownProduct("203");
        assertEquals(R.mipmap.collect_img, icon(again, R.id.collection_view));
        again.findViewById(R.id.lay_cen).performClick();
        Backend.waitFor("cancelled", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.shop_collection, icon(again, R.id.collection_view));
        assertEquals(List.of(), collectedGoods());
        // A screen opened before the product was collected elsewhere hears that it already is.
        CommodityDetailsActivity2 stale = ownProduct("203");
        ownProduct("203").findViewById(R.id.lay_cen).performClick();
        Backend.waitFor("collected elsewhere", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        stale.findViewById(R.id.lay_cen).performClick();
        // The stale tap must not collect twice: the server answers that it is already collected,
        // and the icon follows that answer.
        Backend.waitFor("already", () -> "您已收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_img, icon(stale, R.id.collection_view));
        assertEquals(List.of("203"), collectedGoods());
    }

    @Test
    public void p7_aProductFoundAlreadyCollectedIsUncollectedByTheNextTap() {
        CommodityDetailsActivity2 stale = ownProduct("203");
        ownProduct("203").findViewById(R.id.lay_cen).performClick();
        Backend.waitFor("collected elsewhere", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        stale.findViewById(R.id.lay_cen).performClick();
        Backend.waitFor("already", () -> "您已收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));
        // After the already-collected answer the screen counts as collected, so this tap cancels
        // on the server.
        stale.findViewById(R.id.lay_cen).performClick();
        Backend.waitFor("cancelled", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.shop_collection, icon(stale, R.id.collection_view));
        assertEquals(List.of(), collectedGoods());
    }

    @Test
    public void rule_commentTabsSplitByRank() {
        // Only 5 stars is good; 3 (the lowest medium rank) and 4 are medium; below 3 is bad.
        CommentActivity shirt = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("goods_id", "202")).setup().get();
        // The shirt has two comments with ranks 3 and 5, which leaves the bad tab empty.
        assertEquals(List.of("全部评论 2 [王先生, Kevin]", "好评 1 [Kevin]", "中评 1 [王先生]", "差评 0 []"), commentTabs(shirt, 2));
    }

    /**
     * Builds the own-store product screen and blocks until the store name shows, which marks the
     * product as loaded.
     */
    private CommodityDetailsActivity2 ownProduct(String id) {
        // As the shop home opens a hot good with is_jd "2".
        CommodityDetailsActivity2 screen = Robolectric.buildActivity(CommodityDetailsActivity2.class,
                new Intent(app, CommodityDetailsActivity2.class).putExtra("id", id)).setup().get();
        Backend.waitFor("product " + id, () -> !text(screen, R.id.store_tv).isEmpty());
        return screen;
    }

    /** Each tab, once selected, as "title count [commenters of its rows]". */
    private static List<String> commentTabs(CommentActivity screen, int all) {
        TabLayout tabs = screen.findViewById(R.id.tab_FindFragment_title);
        ViewPager pager = screen.findViewById(R.id.vp_FindFragment_pager);
        // Waits until the all tab's count equals the expected total, so every rank has arrived
        // before tabs are read.
        Backend.waitFor("comments", () -> tabText(tabs, 0, R.id.all_number).equals(String.valueOf(all)));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Each page is found by the tag form android:switcher:<pager id>:<position>, using the
            // item selecting the tab made current.
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            RecyclerView list = page.getView().findViewById(R.id.recyclerview);
            drawn(list);
            List<String> names = new ArrayList<>();
            // Names come from the adapter's data, so rows not laid out still count.
            for (CommentData c : ((CommentAdapter) list.getAdapter()).getDatas()) names.add(c.getNike_name());
            // The first row as drawn.
            if (!names.isEmpty()) assertEquals(names.get(0), text(list.getChildAt(0), R.id.name_tv));
            // Each entry joins tab title, tab count and the adapter's names, for example the good
            // tab with one name.
            out.add(tabText(tabs, i, R.id.all_tv) + " " + tabText(tabs, i, R.id.all_number) + " " + names);
        }
        return out;
    }

    private static String tabText(TabLayout tabs, int index, int id) {
        // Every tab must have a custom view holding the id, or this throws.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(id)).getText().toString();
    }

    /** The store's goods grid as "name price sold". */
    private static List<String> goodsRows(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows past the list's visible height would be missing
        // from the result.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            out.add(text(row, R.id.name_tv) + " " + text(row, R.id.meney_tv) + " " + text(row, R.id.nuber_tv));
        }
        return out;
    }

    private void defaultAddress() {
        // Posted as name/value pairs; is_default "1" makes it the address the product and checkout
        // screens show.
        api("JingDong", "addAddress", "name", "张三", "mobile", "13800138000", "address", "民族大道1号",
                "jd_province", "450000", "jd_city", "450100", "jd_county", "450103", "is_default", "1");
    }

    /** The goods ids the server lists as collected by the user (the shop's collect page reads them). */
    private List<String> collectedGoods() {
        List<String> ids = new ArrayList<>();
        // Each result entry gives its goods_id; an empty result gives an empty list.
        for (JsonElement e : api("User", "getGoodsCollect").getAsJsonArray("result")) ids.add(e.getAsJsonObject().get("goods_id").getAsString());
        return ids;
    }

    private JsonObject api(String c, String a, String... params) {
        // Token and user id go first on every call; params must come in name/value pairs, and an
        // odd count throws when the value is read.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken()).add("user_id", me.userId);
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(API + "&c=" + c + "&a=" + a).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any status other than 1 fails the test, with the whole body as the message.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        } catch (IOException e) {
            // Wrapped so the helper can be called from tests and lambdas without declaring
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** The text of a view of the screen, or null while the screen is still loading and has no such view. */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returning null lets waitFor lambdas poll views that do not exist yet.
        return view == null ? null : view.getText().toString();
    }

    private static String text(View view, int id) {
        // Unlike the activity version, this throws if the row has no such view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog now showing that holds the view. */
    private static Dialog shownDialog(int id) {
        // Shown dialogs are kept by ShadowDialog, so a dismissed dialog is skipped by checking
        // isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog with " + id);
    }

    private static int icon(Activity screen, int id) {
        // Compares icons by the resource id the drawable was created from, as the shadow records
        // it.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the list lay out the rows its adapter holds. */
    private static void drawn(RecyclerView list) {
        // Each poll first runs the main looper, then checks that layout has finished and that a
        // non-empty adapter has produced rows.
        Backend.waitFor("rows drawn", () -> {
            idle();
            return !list.isLayoutRequested() && (list.getAdapter().getItemCount() == 0 || list.getChildCount() > 0);
        });
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs the tasks due by then, so posted
        // layout and callbacks happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
