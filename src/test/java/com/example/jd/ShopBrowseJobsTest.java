/*
 * Robolectric tests that drive the shop's screens against the `Backend` server and check what each
 * screen shows and which screen a tap opens. Before every test, `setUp` logs in a new user, resets
 * the shop clock to 07:00 and keeps the user's id and token. Each test follows the same steps:
 * `open` builds an activity from an intent, `Backend.waitFor` polls until data loaded in the
 * background has reached the views, and `row` and `text` read the laid-out list rows. After a tap,
 * `assertOpened` takes the next started intent and checks it. The `standin.shop.now` system
 * property is the clock the backend goes by, and several tests set it again before opening a
 * screen.
 */
package com.example.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.MainActivity;
import com.example.jd.activitys.classifyactivity.ClassifyItemActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity2;
import com.example.jd.activitys.homeactivitys.SeekActivity;
import com.example.jd.activitys.homeactivitys.TemaiActivity;
import com.example.jd.constant.Constant;
import com.example.jd.dialog.SelectSizeDialog;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.views.TipView;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.Backend;

/** P1-P5: the shop home, flash-sale sessions, categories, search with the sorted product list, and JD product details. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseJobsTest {
    /**
     * Counts logins across the whole run, so every test gets its own phone number. It is static
     * because JUnit makes a new instance of the class for each test. For example, the first test
     * logs in as 13800000001 and the second as 13800000002.
     */
    private static int users;
    /**
     * Set in `setUp` from the login; only `addAddress` reads them, to sign the address form it
     * posts.
     */
    private String token, userId;

    /**
     * Runs before every test, so no test depends on the login, clock or index that another test
     * left behind.
     */
    @Before
    public void setUp() {
        // Called before the clock is set and before the login, so whatever the server sets up is
        // there before the first request.
        Backend.server();
        // The backend reads this string as the current shop time; tests that need another time
        // overwrite it before they open the screen that depends on it.
        System.setProperty("standin.shop.now", "2017-11-11T07:00");  // before the first session: normal prices
        // A static field of the app that would otherwise keep the value from the previous test in
        // the same JVM, so it is put back to 0 here.
        Constant.index = 0;
        // Seven fixed digits plus the counter padded to four digits make an 11-digit number; for
        // example, `users` 12 gives 13800000012.
        String phone = String.format("1380000%04d", ++users);
        // The user id comes from the login result itself.
        userId = Backend.login(phone, "123456").userId;
        // The token is read from the app's stored user, so this line depends on the login having
        // saved that user first.
        token = CommonUtil.getUser().getToken();
    }

    @Test
    public void shopHomeShowsItsPartsAndOpensThem() throws Exception {
        // albenia HomeFragment grid button 5: new Intent(getActivity(), MainActivity.class), no extras.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home screen holds three lists: the category grid, the hot goods and the flash-sale
        // strip.
        RecyclerView nav = main.findViewById(R.id.recyclerview1), hot = main.findViewById(R.id.recyclerview),
                flash = main.findViewById(R.id.miaosha_rc);
        // All three lists load in the background, so the test waits until all three counts are in
        // before it reads any row.
        Backend.waitFor("home", () -> nav.getAdapter().getItemCount() == 10 && hot.getAdapter().getItemCount() == 7
                && flash.getAdapter().getItemCount() == 2);
        assertEquals("手机", text(row(nav, 0), R.id.home_gridview_tv));
        assertEquals("饼干", text(row(nav, 9), R.id.home_gridview_tv));
        View nuts = row(hot, 0);  // most sold first, JD and own-store goods together
        assertEquals("三只松鼠 每日坚果 混合果仁", text(nuts, R.id.name_tv));
        assertEquals("¥129.00", text(nuts, R.id.money));
        // The subsidy text is checked exactly as shown, with its leading space.
        assertEquals(" 补1.30", text(nuts, R.id.quantity));
        assertEquals("横县茉莉花茶 特级 250g", text(row(hot, 5), R.id.name_tv));
        // At 07:00 the 8 o'clock session is the next one.
        assertEquals("8点场", text(main, R.id.time_tv));
        assertEquals("距开始", text(main, R.id.time_tv2));
        // On a flash row, `sprice_tv` holds the sale price and `shop_price_tv` holds the price
        // before the sale.
        assertEquals("￥69.00", text(row(flash, 0), R.id.sprice_tv));
        assertEquals("￥99.00", text(row(flash, 0), R.id.shop_price_tv));
        // The first child of the banner group is its `ViewPager`; three pages means three banner
        // items.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        // `assertOpened` takes the started intents one at a time, in order, so each tap is checked
        // before the next tap. Row 0 of the hot goods opens `CommodityDetailsActivity` and row 5
        // opens `CommodityDetailsActivity2`, so the two kinds of goods lead to different detail
        // screens.
        nuts.performClick();
        assertOpened(main, CommodityDetailsActivity.class, "id", "5090120");
        row(hot, 5).performClick();
        assertOpened(main, CommodityDetailsActivity2.class, "id", "203");
        // A tap on a grid category passes the category name as "text" and opens the product list.
        row(nav, 0).performClick();
        assertOpened(main, ClassifyItemActivity.class, "text", "手机");
        // A flash-strip row opens the sale screen with the id of the session it shows, here "1".
        row(flash, 1).performClick();
        assertOpened(main, TemaiActivity.class, "id", "1");
        // A tap on the first ad opens the list by category id, while a tap on a grid category
        // opens it by name.
        main.findViewById(R.id.guangao_img1).performClick();     // ad of category 111
        assertOpened(main, ClassifyItemActivity.class, "id", "111");
        main.findViewById(R.id.guangao_img4).performClick();     // own-store goods 203
        assertOpened(main, CommodityDetailsActivity2.class, "id", "203");
        main.findViewById(R.id.seek_edt).performClick();
        assertOpened(main, SeekActivity.class, null, null);

        // A `ViewPager` attaches its page views only during measure and layout, so without this
        // pass `getChildAt(0)` would find no page.
        layout(main);
        banner.getChildAt(0).performClick();                     // an article
        // The article's title goes in as an extra, and its url ends in the article id.
        Intent web = assertOpened(main, WebActivity.class, "title", "双十一全场满299减30");
        assertTrue(web.getStringExtra("url").endsWith("c=Index&a=article&article_id=101"));
        banner.getChildAt(1).performClick();                     // a product, through the app's MainActivity
        // This target is not one of the screens this test imports, so it is checked only by class
        // name and by its "type" and "gid" extras.
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals("com.albenia.activity.activitys.MainActivity", app.getComponent().getClassName());
        assertEquals("1", app.getStringExtra("type"));
        assertEquals("5544038", app.getStringExtra("gid"));

        // The ticker turns through the articles; a tap opens the one shown.
        String shown = ((TipView) main.findViewById(R.id.tip_view)).getText();
        main.findViewById(R.id.guanggao_view).performClick();
        web = assertOpened(main, WebActivity.class, "title", shown);
        // Fetches the page behind the url and checks that its heading is the title that was shown.
        assertTrue(Backend.get(web.getStringExtra("url")).contains("<h3>" + shown + "</h3>"));

        // Scrolling to the end asks for more hot goods: the single page was the last.
        ScrollView page = main.findViewById(R.id.xscrollview);
        // A second layout pass gives the scroll content its real height; without it, scrolling to
        // `getHeight()` would not reach the end.
        layout(main);
        page.scrollTo(0, page.getChildAt(0).getHeight());
        // Moves the main-thread clock on by two seconds, so that work the scroll set off,
        // including any delayed request for more goods, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("没有更多商品了哦", ShadowToast.getTextOfLatestToast());
        // The count stays at 7: the toast came and no page was added.
        assertEquals(7, hot.getAdapter().getItemCount());

        // The category ad (is_typed 2) switches to the category tab at that category.
        main.findViewById(R.id.guangao_img3).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_classify)).isChecked());
        Backend.waitFor("categories", () -> count(main, R.id.classify_recyclerview2) == 2);
        assertEquals("男装", text(row(main.findViewById(R.id.classify_recyclerview2), 0), R.id.title));
        // The highlight bar on row 1 of the first level shows which category the ad selected.
        assertEquals(View.VISIBLE, row(main.findViewById(R.id.classify_recyclerview1), 1).findViewById(R.id.xian_view).getVisibility());
    }

    /**
     * Calls the request helper directly, because no screen pages this list.
     */
    @Test
    public void theHotSaleListAsksForThePageItIsGiven() {
        // No screen in the build pages this list and the stand-in has no such action: the test answers it here.
        AtomicReference<String> asked = new AtomicReference<>();
        // Registers an answer for the Index/favourite action. It records the `p` parameter of the
        // request and returns an empty goods list.
        Backend.server().on("Index", "favourite", call -> {
            asked.set(call.param("p"));
            return JsonParser.parseString("{\"favourite_goods\":[]}");
        });
        // Whichever callback fires, success with a list or a message, adds one entry, so the wait
        // ends either way.
        List<Object> pages = new ArrayList<>();
        HomeRequest.HomeLoveData(RuntimeEnvironment.getApplication(), 2, new ClassifyCallback() {
            @Override
            public void SucceedRegisterJb(ArrayList list, int code) {
                pages.add(list);
            }

            @Override
            public void SucceedRegisterSt(String message) {
                pages.add(message);
            }
        });
        Backend.waitFor("page 2", () -> !pages.isEmpty());
        // The page number passed to `HomeLoveData` reached the server as the `p` parameter.
        assertEquals("2", asked.get());
    }

    @Test
    public void flashSaleSessionsAndWhichGoodsOpen() throws Exception {
        // At 10:30, the 08:00 session has ended, the 10:00 session is running and the 12:00
        // session has not started; the rows below check exactly these three states.
        System.setProperty("standin.shop.now", "2017-11-11T10:30");  // the 10 o'clock session is on
        // HomeFragment's flash strip passes the id of the session it shows.
        Activity sale = open(new Intent(RuntimeEnvironment.getApplication(), TemaiActivity.class).putExtra("id", "2"));
        assertEquals("限时秒杀", text(sale, R.id.title_tv));
        RecyclerView sessions = sale.findViewById(R.id.top_rc), goods = sale.findViewById(R.id.recyclerview);
        Backend.waitFor("session 2", () -> goods.getAdapter().getItemCount() == 2);
        assertEquals("距结束", text(sale, R.id.jieshu_tv));
        // The session row list has five entries, while the goods list shows only the session that
        // was asked for.
        assertEquals(5, sessions.getAdapter().getItemCount());
        assertEquals("08:00 已结束", text(row(sessions, 0), R.id.name_tv) + " " + text(row(sessions, 0), R.id.qianggou_tv));
        assertEquals("10:00 抢购中", text(row(sessions, 1), R.id.name_tv) + " " + text(row(sessions, 1), R.id.qianggou_tv));
        assertEquals("12:00 即将开始", text(row(sessions, 2), R.id.name_tv) + " " + text(row(sessions, 2), R.id.qianggou_tv));
        assertFlashItem(row(goods, 0), "广西百色芒果 新鲜水果", "￥29.90", "￥39.90", "马上抢", "已售40%");
        assertFlashItem(row(goods, 1), "横县茉莉花茶 特级 250g", "￥42.00", "￥58.00", "马上抢", "已售10%");
        row(goods, 0).performClick();
        Intent details = assertOpened(sale, CommodityDetailsActivity2.class, "id", "201");
        // The details intent carries the "miaosha" extra as well as the goods id; `open(details)`
        // below uses this same intent again.
        assertEquals("12", details.getStringExtra("miaosha"));

        // A session that is over: its sold-out goods.
        row(sessions, 0).performClick();
        Backend.waitFor("session 1", () -> text(row(goods, 0), R.id.name_tv).equals("坚果大礼包 1.5kg"));
        assertEquals("已结束", text(sale, R.id.jieshu_tv));
        assertFlashItem(row(goods, 0), "坚果大礼包 1.5kg", "￥69.00", "￥99.00", "已抢完", "已售100%");
        // A session to come: its goods do not open yet.
        row(sessions, 2).performClick();
        Backend.waitFor("session 3", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("距开始", text(sale, R.id.jieshu_tv));
        assertFlashItem(row(goods, 0), "男士纯棉免烫长袖衬衫", "￥99.00", "￥129.00", "即将开始", "已售15%");
        row(goods, 0).performClick();
        // A goods row in a session that has not started starts nothing, so the next started intent
        // is null.
        assertNull(shadowOf(sale).getNextStartedActivity());

        // A sale that ends days from now counts down its whole hours.
        System.setProperty("standin.shop.now", LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(3) + "T10:30");
        Activity product = open(details);
        Backend.waitFor("product", () -> text(product, R.id.sp_name).equals("广西百色芒果 新鲜水果"));
        // The first child of the countdown group holds the hours; 48 or more shows that the hours
        // are not cut down to less than a day.
        assertTrue(Integer.parseInt(text(((ViewGroup) product.findViewById(R.id.jishi_tv)).getChildAt(0))) >= 48);
    }

    @Test
    public void categoriesByLevelOpenTheirProducts() throws Exception {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The category tab loads its lists only after this tap; before that, `count` gives 0
        // because the lists are not there yet.
        main.findViewById(R.id.rb_classify).performClick();
        Backend.waitFor("categories", () -> count(main, R.id.classify_recyclerview1) == 3 && count(main, R.id.classify_recyclerview2) == 2);
        RecyclerView level1 = main.findViewById(R.id.classify_recyclerview1), level2 = main.findViewById(R.id.classify_recyclerview2);
        assertEquals("手机数码", text(row(level1, 0), R.id.select_tv));
        assertEquals(View.VISIBLE, row(level1, 0).findViewById(R.id.xian_view).getVisibility());
        assertEquals("数码配件", text(row(level2, 1), R.id.title));
        // Each second-level row holds its own list of third-level categories; row 1 of row 1 is
        // "耳机".
        assertEquals("耳机", text(row(row(level2, 1).findViewById(R.id.recyclerview), 1), R.id.title_tv));

        // Tapping another first-level category reloads the second level and moves the highlight
        // bar from row 0 to row 2.
        row(level1, 2).performClick();
        Backend.waitFor("food", () -> level2.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, row(level1, 2).findViewById(R.id.xian_view).getVisibility());
        assertEquals(View.GONE, row(level1, 0).findViewById(R.id.xian_view).getVisibility());
        assertEquals("茗茶", text(row(level2, 2), R.id.title));
        View nuts = row(row(level2, 0).findViewById(R.id.recyclerview), 0);
        assertEquals("坚果", text(nuts, R.id.title_tv));
        nuts.performClick();
        // A third-level category opens the product list by name, the same way the grid on the home
        // screen does.
        assertOpened(main, ClassifyItemActivity.class, "text", "坚果");
    }

    @Test
    public void searchListsProductsInEachSortOrder() throws Exception {
        Activity seek = open(new Intent(RuntimeEnvironment.getApplication(), SeekActivity.class));
        EditText box = seek.findViewById(R.id.seek_edt);
        box.setText("手机");
        // The search action on the keyboard opens the product list with the keyword and also saves
        // it, as the next `SeekActivity` shows.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = assertOpened(seek, ClassifyItemActivity.class, "text", "手机");
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), SeekActivity.class));
        assertEquals("手机", text(row(again.findViewById(R.id.recyclerView2), 0), R.id.text));  // the search history

        // Opens the list from the intent that the search started, so it gets the same keyword
        // extra.
        Activity results = open(list);
        RecyclerView grid = results.findViewById(R.id.recyclerview);
        assertEquals("手机", text(results, R.id.seek_edt));
        Backend.waitFor("phones", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("没有更多商品了哦~亲", ShadowToast.getTextOfLatestToast());  // one page holds them all
        View mate = row(grid, 0);  // best rated first
        assertEquals("华为 HUAWEI Mate 10 全网通手机", text(mate, R.id.name_tv));
        assertEquals("3899.00", text(mate, R.id.money_tv));
        assertEquals("补39.00", text(mate, R.id.evaluate_tv));
        // `number_view3` is tapped twice: the first tap sorts by price from low to high, and the
        // second from high to low. `number_view2` then sorts by sales.
        sortBy(results, R.id.number_view3, "小米 红米5A 全网通手机");   // price, low first
        sortBy(results, R.id.number_view3, "华为 HUAWEI Mate 10 全网通手机");  // price, high first
        sortBy(results, R.id.number_view2, "小米 红米5A 全网通手机");   // most sold first
        assertEquals("599.00", text(row(grid, 0), R.id.money_tv));
        row(grid, 0).performClick();
        // A product from the search list opens the same detail screen that the hot goods open, by
        // sku id.
        assertOpened(results, CommodityDetailsActivity.class, "id", "6023108");
    }

    @Test
    public void productDetailsWithSpecChoiceToSku() throws Exception {
        // The address is saved before the page opens, so the page finds it as the default when it
        // loads.
        addAddress("450000", "450100", "450103");  // 南宁市青秀区, the default address
        // Opened with the sku, as the hot goods, the lists and the ads open it.
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", "5544038"));
        Backend.waitFor("details", () -> text(page, R.id.name_tv).startsWith("华为"));
        assertEquals("华为 HUAWEI Mate 10 全网通手机 亮黑色 4GB+64GB", text(page, R.id.name_tv));
        assertEquals("¥3899.00", text(page, R.id.sp_number));
        assertEquals("补39.00", text(page, R.id.butie_tv));
        // The "/3" in `number_tv` is checked only as text.
        assertEquals("/3", text(page, R.id.number_tv));
        Backend.waitFor("default address", () -> text(page, R.id.address_tv).equals("送至广西壮族自治区南宁市青秀区"));

        page.findViewById(R.id.sp_standardview).performClick();
        // The dialog is found among all dialogs shown so far, by its type.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelectSizeDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        // Stock is loaded for the current sku in the current area, after the dialog opens.
        Backend.waitFor("stock", () -> text(dialog.findViewById(R.id.inventory_tv)).equals("有货"));
        RecyclerView groups = dialog.findViewById(R.id.recyclerview);
        assertEquals("颜色", text(row(groups, 0), R.id.saleName));
        assertEquals("版本", text(row(groups, 1), R.id.saleName));
        // 6GB+128GB picks the sku 5544040 and its price; it comes in one colour.
        choose(dialog, 1, 1, "6GB+128GB", "5544040", "¥4499.00", "有货");
        assertEquals(1, ((RecyclerView) row(groups, 0).findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The page copies the choice into `guige_tv` and `sp_number` only once the dialog has
        // closed.
        close(dialog);
        assertEquals("亮黑色,6GB+128GB,1件", text(page, R.id.guige_tv));
        assertEquals("4499.00", text(page, R.id.sp_number));
        // "Buy now" on the page uses the sku chosen in the dialog, not the sku the page opened
        // with.
        page.findViewById(R.id.affirm_bt).performClick();           // buy now takes the chosen sku
        Intent order = assertOpened(page, DetailActivity.class, "sku", "5544040");
        // The order screen opens at fragment 1 with a count of "1", the same count the spec line
        // shows.
        assertEquals(1, order.getIntExtra("fragment_index", 0));
        assertEquals("1", order.getStringExtra("num"));
        // Back to 4GB+64GB, then 香槟金: the sku 5544042, bought from the dialog.
        page.findViewById(R.id.sp_standardview).performClick();
        // The version is set back before the colour, since the colour choices depend on the
        // version chosen.
        choose(dialog, 1, 0, "4GB+64GB", "5544038", "¥3899.00", "有货");
        choose(dialog, 0, 1, "香槟金", "5544042", "¥3899.00", "有货");
        dialog.findViewById(R.id.affirm_view).performClick();
        assertOpened(page, DetailActivity.class, "sku", "5544042");
        close(dialog);
        assertEquals("香槟金,4GB+64GB,1件", text(page, R.id.guige_tv));
    }

    /** Stock is asked for the chosen sku in the chosen area; without stock neither buy button goes on. */
    @Test
    public void noStockInTheAreaBlocksBuying() throws Exception {
        // No address is added in this test, so the user has no default area.
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", "5544038"));
        Backend.waitFor("details", () -> text(page, R.id.name_tv).startsWith("华为"));
        page.findViewById(R.id.sp_standardview).performClick();      // no default address: no area yet
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());

        // The area popup uses one list for each level: after a pick, the same list reloads with
        // the next level down.
        page.findViewById(R.id.address_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView regions = popup.getContentView().findViewById(R.id.recyclerview1);
        // Row 2 of the first level is 北京市; rows 0 and 0 then pick its city and its district.
        pick(regions, 2, "北京市");
        pick(regions, 0, "北京市");
        pick(regions, 0, "东城区");
        Backend.waitFor("popup closed", () -> !popup.isShowing());
        assertEquals("北京市>北京市>东城区", text(page, R.id.address_tv));
        page.findViewById(R.id.sp_standardview).performClick();
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelectSizeDialog).findFirst().get();
        // Stock for the page's sku in 东城区 comes back as "无货".
        Backend.waitFor("no stock", () -> text(dialog.findViewById(R.id.inventory_tv)).equals("无货"));
        dialog.findViewById(R.id.affirm_view).performClick();
        assertEquals("暂时无货哦", ShadowToast.getTextOfLatestToast());
        close(dialog);
        // The dialog was closed without a pick, so the page still shows the price it loaded.
        assertEquals("¥3899.00", text(page, R.id.sp_number));  // closed with no choice: the price stays
        page.findViewById(R.id.affirm_bt).performClick();
        assertEquals("暂时无货哦", ShadowToast.getTextOfLatestToast());
        // Neither the dialog's button nor the page's button started an activity while there was no
        // stock.
        assertNull(shadowOf(page).getNextStartedActivity());
        // 6GB+128GB is in stock in Beijing.
        page.findViewById(R.id.sp_standardview).performClick();
        // Choosing another sku asks for stock again in the same area; this sku is "有货".
        choose(dialog, 1, 1, "6GB+128GB", "5544040", "¥4499.00", "有货");
        dialog.findViewById(R.id.affirm_view).performClick();
        assertOpened(page, DetailActivity.class, "sku", "5544040");
    }

    /** A new search followed by a sort tab sorts the new keyword's products. */
    @Test
    public void aSortTabAfterANewSearchKeepsTheNewKeyword() throws Exception {
        // Opens the product list directly with a keyword, as the search screen does.
        Activity results = open(new Intent(RuntimeEnvironment.getApplication(), ClassifyItemActivity.class).putExtra("text", "手机"));
        RecyclerView grid = results.findViewById(R.id.recyclerview);
        Backend.waitFor("phones", () -> grid.getAdapter().getItemCount() == 2);
        EditText box = results.findViewById(R.id.seek_edt);
        box.setText("耳机");
        // A search from inside the list reloads the same grid with the new keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor("headphones", () -> grid.getAdapter().getItemCount() == 1);
        results.findViewById(R.id.number_view2).performClick();     // most sold first
        // Waits for the sort request to be answered, then lets the main thread apply it, so the
        // count and the name check the sorted result.
        Backend.waitForAnswers("sorted");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("漫步者 W800BT 头戴式蓝牙耳机", text(row(grid, 0), R.id.name_tv));
    }

    /** The area popup: its first tab before any pick, and a province picked again in place of a full address. */
    @Test
    public void areaPopupFirstTabAndAnotherProvince() throws Exception {
        // The page opens with no address, so the popup starts at the province level.
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", "5544038"));
        Backend.waitFor("details", () -> text(page, R.id.name_tv).startsWith("华为"));
        page.findViewById(R.id.address_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView regions = popup.getContentView().findViewById(R.id.recyclerview1);
        // The first tab can be tapped before any province is picked; the province list is still
        // the one offered after the tap.
        popup.getContentView().findViewById(R.id.pid_tv).performClick();   // "请选择", before a province is picked
        pick(regions, 0, "广西壮族自治区");
        pick(regions, 0, "南宁市");
        pick(regions, 0, "青秀区");
        Backend.waitFor("popup closed", () -> !popup.isShowing());
        assertEquals("广西壮族自治区>南宁市>青秀区", text(page, R.id.address_tv));
        // Opened again: 北京市 is picked and the popup closed before its city.
        page.findViewById(R.id.address_view).performClick();
        // The popup's list is reused. After 北京市 is picked, the wait is for its cities to load
        // before the popup is closed.
        pick(regions, 2, "北京市");
        Backend.waitFor("cities of 北京市", () -> text(row(regions, 0), R.id.address_tv).equals("北京市"));
        popup.getContentView().findViewById(R.id.back_imgview).performClick();
        // When the popup closes after only a province, the page shows that province alone.
        assertEquals("北京市", text(page, R.id.address_tv));
    }

    /**
     * Checks a flash-sale goods row: name, sale price, price before the sale, buy state and
     * percent sold.
     */
    private static void assertFlashItem(View item, String name, String price, String before, String state, String sold) {
        assertEquals(name, text(item, R.id.name_tv));
        assertEquals(price, text(item, R.id.jiage_tv1));
        assertEquals(before, text(item, R.id.jiage_tv2));
        assertEquals(state, text(item, R.id.qianggou_tv));
        assertEquals(sold, text(item, R.id.yishou_tv));
    }

    /**
     * Taps a sort tab, then waits until the first row of the grid is the product expected first
     * under that order.
     */
    private static void sortBy(Activity results, int tab, String first) {
        results.findViewById(tab).performClick();
        Backend.waitFor(first + " first", () -> text(row(results.findViewById(R.id.recyclerview), 0), R.id.name_tv).equals(first));
    }

    /** Taps the value at index of the dialog's spec group and waits for the sku it names, with its price and stock. */
    private static void choose(Dialog dialog, int group, int index, String name, String sku, String price, String stock) {
        // The `value` helper first checks that the row shows the given name, so a wrong index
        // fails before the tap.
        value(dialog.findViewById(R.id.recyclerview), group, index, name).performClick();
        // All three must match at once, because the sku, the price and the stock come back
        // separately after a tap.
        Backend.waitFor(name, () -> ((SelectSizeDialog) dialog).getRsku().equals(sku)
                && text(dialog.findViewById(R.id.money_tv)).equals(price) && text(dialog.findViewById(R.id.inventory_tv)).equals(stock));
    }

    /**
     * Closes the dialog with its "down" view, the way a user would.
     */
    private static void close(Dialog dialog) {
        dialog.findViewById(R.id.down).performClick();
        shadowOf(Looper.getMainLooper()).idle();  // the page reads the choice when the dialog has gone
    }

    /** The value at index of the dialog's spec group. */
    private static View value(RecyclerView groups, int group, int index, String name) {
        // The groups list has one row per spec group; each of these rows holds its own list of
        // values.
        View value = row(row(groups, group).findViewById(R.id.recyclerview), index);
        assertEquals(name, text(value, R.id.text));
        return value;
    }

    /** Waits for the region at index of the area popup's list and taps it. */
    private static void pick(RecyclerView regions, int index, String name) {
        // The list is reused for each level, so the wait needs both enough rows and the expected
        // name at that index.
        Backend.waitFor(name, () -> regions.getAdapter().getItemCount() > index && text(row(regions, index), R.id.address_tv).equals(name));
        row(regions, index).performClick();
    }

    /** A default delivery address for the user, saved as the address screen saves it. */
    private void addAddress(String province, String city, String county) throws Exception {
        // The fields are joined into a URL-encoded form body; only the Chinese name and the street
        // are encoded, since the other values are plain digits or ASCII.
        String form = "token=" + token + "&user_id=" + userId + "&name=" + enc("张三") + "&mobile=13800009999&address=" + enc("民族大道1号")
                + "&jd_province=" + province + "&jd_city=" + city + "&jd_county=" + county + "&jd_twon=0&is_default=1";
        // `setDoOutput(true)` makes `HttpURLConnection` send a POST with the form as its body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example/index.php?m=Api&c=JingDong&a=addAddress").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request. A body without `"status":1` fails the test
        // before the page opens.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":1"));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Takes the next started intent off the activity's shadow, so two checks in a row see two
     * different starts. If nothing was started, `next` is null and the call throws instead of
     * failing an assertion. A null key checks only the target class.
     */
    private static Intent assertOpened(Activity from, Class<?> type, String key, String value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (key != null) assertEquals(value, next.getStringExtra(key));
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Loads the activity class named by the intent's component. `setup()` then runs the
        // activity through create, start, resume and the following steps, so it is on screen when
        // this returns.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Measures and lays out the whole window at 1080×1920, so views that size or place themselves
     * only during layout have real bounds.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /**
     * Each id passed to this helper must be a `TextView`; any other view makes the cast throw.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Rows in the list, 0 while the screen holding it is not shown yet. */
    private static int count(Activity activity, int list) {
        // The list is null while the tab holding it has not been inflated, so 0 is returned and a
        // wait on the count keeps polling.
        RecyclerView view = activity.findViewById(list);
        return view == null ? 0 : view.getAdapter().getItemCount();
    }

    /** The row at that position, once the list has laid it out. */
    private static View row(View list, int position) {
        // A one-element array holds the result, because the lambda cannot assign a local variable.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        Backend.waitFor("row " + position, () -> {
            // The list is laid out 8000 pixels tall, so that later positions such as row 9 of the
            // category grid get a view holder too. The layout repeats on each poll until the
            // adapter's data is there.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            row[0] = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            return row[0] != null;
        });
        return row[0].itemView;
    }
}
