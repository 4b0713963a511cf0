package com.example.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.base.BaseApplication;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.MainActivity;
import com.example.jd.activitys.WelcomeActivity;
import com.example.jd.activitys.earningsactivitys.IncomeDetailActivity;
import com.example.jd.activitys.homeactivitys.CommentActivity;
import com.example.jd.activitys.myactivitys.AboutMyActivity;
import com.example.jd.activitys.myactivitys.AlterPasswordActivity;
import com.example.jd.activitys.myactivitys.CollectActivity;
import com.example.jd.activitys.myactivitys.FootprintActivity;
import com.example.jd.activitys.myactivitys.ForgetActivity;
import com.example.jd.activitys.myactivitys.OpinionActivity;
import com.example.jd.activitys.myactivitys.PayPasswordActivity;
import com.example.jd.activitys.myactivitys.RegisterActivity;
import com.example.jd.activitys.myactivitys.SelectHeadActivity;
import com.example.jd.activitys.myactivitys.SetActivity;
import com.example.jd.constant.MyGlobal;
import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Shop jobs P15-P21 (after-sale, comments, addresses, coupons, collect and footprints, the balance pages, the account
 * screens) run through their screens against the stand-in server; then the address-default and after-sale cancel rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAfterSaleAndAccountJobsTest {
    /**
     * Every endpoint is this base with &c= and &a= appended.
     */
    private static final String SU = MyGlobal.SERVER_URL;
    /**
     * The plain pay password. The account stores its MD5, and payments post the same hash.
     */
    private static final String PAY_PWD = "135790";
    /** A JD power bank at 79.00 (store 1, 京东自营旗舰店). */
    private static final String SKU = "1922345";

    /**
     * The same application object the screens use, so permissions granted on its shadow apply to
     * them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The logged-in account. Tests set fields on it and read back what the screens or posts
     * changed.
     */
    private State.Account account;

    @Before
    public void setUp() {
        Backend.server();
        System.setProperty("standin.shop.now", "2017-11-11T07:00");
        // nanoTime mod 10^8, padded to eight digits, completes an 11-digit phone; a remainder of
        // 12345678 gives 13712345678. A new account per test keeps earlier orders, addresses and
        // coupons out of the lists.
        account = Backend.login("137" + String.format("%08d", System.nanoTime() % 100_000_000L), "pw123456");
        account.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        // 5000.00 covers every order the helpers pay from the balance.
        account.userMoney = new BigDecimal("5000.00");
        // The shop's view of the session, as jd MainActivity sets it and MyFragment marks it once User/userInfo answers.
        BaseApplication shop = (BaseApplication) app;
        // The shop screens read the session from BaseApplication.user, so it is filled from the
        // logged-in user and marked as logged in.
        shop.user = CommonUtil.getUser();
        shop.user.setIslogin(true);
    }

    // ---- P15 after-sale ----

    @Test
    public void p15_afterSaleRequestWithPhotoAndPickUpAddress() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Two pieces, so the apply form's upper bound is 2.
        JsonObject order = receivedOrder(2);
        DetailActivity list = open(17, "售后申请");
        ViewPager tabs = list.findViewById(R.id.vp_FindFragment_pager);
        // Tab 0 lists received orders. page is null until the fragment is built, so shows returns
        // false and the wait keeps polling.
        Backend.waitFor("received orders", () -> shows(page(tabs, 0), "订单编号：" + order.get("order_sn").getAsString()));
        assertTrue(shows(page(tabs, 0), "罗马仕 sense4 移动电源 10000毫安"));
        clickText(page(tabs, 0), "申请售后");
        // The list starts the form for a result, asking for fragment 18 with the sku. The form is
        // then built from that same intent.
        Intent applyIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(18, applyIntent.getIntExtra("fragment_index", 0));
        assertEquals(SKU, applyIntent.getStringExtra("sku"));

        DetailActivity apply = Robolectric.buildActivity(DetailActivity.class, applyIntent).setup().get();
        Backend.waitFor("apply form", () -> shows(apply.findViewById(R.id.number), "数量： 2"));
        assertEquals("您最多可提交申请2个", text(apply, R.id.number_d));
        // Two increases from 2: the form refuses at the bound, shows a toast, and keeps 2.
        apply.findViewById(R.id.sp_increase).performClick();
        apply.findViewById(R.id.sp_increase).performClick();
        assertEquals("申请数量达到上限", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(apply, R.id.sp_number));
        clickText(apply.findViewById(R.id.ht), "客户发货");
        apply.findViewById(R.id.yuanyin3).performClick();
        // The first row of the reason popup puts its label in brackets at the start of the
        // description.
        latestPopup().getContentView().findViewById(R.id.text1).performClick();
        assertTrue(text(apply, R.id.yuanyin2).startsWith("【质量问题】"));

        // The file count before the upload, so the wait can see exactly one new stored file.
        int files = Backend.state().files.size();
        apply.findViewById(R.id.photograph).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // No picker runs here; the test replies as it would, with a file URI.
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("broken.jpg"))));
        android.widget.GridView grid = apply.findViewById(R.id.grid);
        // Both the grid and the server file map must reach one new photo before the form goes on.
        Backend.waitFor("uploaded photo", () -> grid.getAdapter().getCount() == 1 && Backend.state().files.size() == files + 1);

        // The pick-up address: another county of Nanning and another street.
        apply.findViewById(R.id.address_select).performClick();
        Intent addressIntent = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(19, addressIntent.getIntExtra("fragment_index", 0));
        DetailActivity address = Robolectric.buildActivity(DetailActivity.class, addressIntent).setup().get();
        address.findViewById(R.id.province).performClick();
        pickRegions("广西壮族自治区", "南宁市", "兴宁区");
        // The picker writes the chosen levels joined by > into the address line.
        assertTrue(text(address, R.id.address_content).endsWith("广西壮族自治区>南宁市>兴宁区"));
        ((EditText) address.findViewById(R.id.address_datails)).setText("朝阳路8号");
        // save is found from the screen's root, not from its content view.
        address.getRoot().findViewById(R.id.save).performClick();
        // The address form finishes with 2000 and its result intent. The test passes both back to
        // the apply form by hand, since Robolectric does not deliver results between separately
        // built activities.
        assertEquals(2000, shadowOf(address).getResultCode());
        shadowOf(apply).receiveResult(addressIntent, 2000, shadowOf(address).getResultIntent());

        apply.findViewById(R.id.subtim).performClick();
        Backend.waitFor("request sent", apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest record is first. pickware_type 40 is what choosing 客户发货 sent.
        JsonObject record = api(SU + "&c=JingDong&a=afterSalesRecord").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("审核中", record.get("afsServiceStepName").getAsString());
        assertEquals("40", record.get("pickware_type").getAsString());
        JsonObject detail = api(SU + "&c=JingDong&a=afterSalesDetail", "afsServiceId", record.get("afsServiceId").getAsString())
                .getAsJsonObject("result");
        assertEquals("退货", detail.get("aftersales_type").getAsString());
        assertEquals("2", detail.get("skuNum").getAsString());
        // The single uploaded photo went with the request.
        assertEquals(1, detail.getAsJsonArray("questionPic").size());
        assertTrue(detail.get("questionDesc").getAsString().startsWith("【质量问题】"));

        // Own-store goods (is_jd 2) open the shop's own form (fragment 22), which reads the goods by rec_id.
        JsonObject own = ownReceivedOrder();
        DetailActivity ownList = open(17, "售后申请");
        ViewPager ownTabs = ownList.findViewById(R.id.vp_FindFragment_pager);
        Backend.waitFor("own order", () -> shows(page(ownTabs, 0), "订单编号：" + own.get("order_sn").getAsString()));
        clickText(page(ownTabs, 0), "申请售后");
        Intent ownIntent = shadowOf(ownList).getNextStartedActivityForResult().intent;
        // Own-store goods open fragment 22 instead of 18.
        assertEquals(22, ownIntent.getIntExtra("fragment_index", 0));
        DetailActivity ownForm = Robolectric.buildActivity(DetailActivity.class, ownIntent).setup().get();
        Backend.waitFor("own form", () -> "横县茉莉花茶 特级 250g".equals(text(ownForm, R.id.name)));
        // Its uploaded picture stays with the request when the reason is picked after the upload.
        int logs = ShadowLog.getLogsForTag("POSTImageRequest").size();
        ownForm.findViewById(R.id.photograph).performClick();
        shadowOf(ownForm).receiveResult(shadowOf(ownForm).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("crushed.jpg"))));
        // The upload is treated as done once the log shows two more POSTImageRequest entries than
        // before the pick. The reason is picked only after this, and that order is what the
        // following checks are about.
        Backend.waitFor("photo uploaded", () -> ShadowLog.getLogsForTag("POSTImageRequest").size() == logs + 2);
        ownForm.findViewById(R.id.yuanyin3).performClick();
        // The second reason row supplies the label this request's description must start with.
        latestPopup().getContentView().findViewById(R.id.text2).performClick();
        ((EditText) ownForm.findViewById(R.id.text_content)).setText("罐子压扁了");
        ownForm.findViewById(R.id.subtim).performClick();
        Backend.waitFor("own request sent", ownForm::isFinishing);
        JsonObject ownRecord = api(SU + "&c=JingDong&a=afterSalesRecord").getAsJsonArray("result").get(0).getAsJsonObject();
        JsonObject ownDetail = api(SU + "&c=JingDong&a=afterSalesDetail", "afsServiceId", ownRecord.get("afsServiceId").getAsString())
                .getAsJsonObject("result");
        assertEquals(1, ownDetail.getAsJsonArray("questionPic").size());
        // The picked reason goes with the typed description.
        String ownDesc = ownDetail.get("questionDesc").getAsString();
        // The description starts with the second reason's label and ends with the typed text. The
        // message argument shows the whole string on failure.
        assertTrue(ownDesc, ownDesc.startsWith("【物流耗损】") && ownDesc.endsWith("罐子压扁了"));
    }

    @Test
    public void p15_thePickUpAddressPickerTakesAnEarlyTabTapAndANewProvince() throws IOException {
        // One piece, so the form shows 数量： 1.
        JsonObject order = receivedOrder(1);
        DetailActivity list = open(17, "售后申请");
        ViewPager tabs = list.findViewById(R.id.vp_FindFragment_pager);
        Backend.waitFor("received orders", () -> shows(page(tabs, 0), "订单编号：" + order.get("order_sn").getAsString()));
        clickText(page(tabs, 0), "申请售后");
        Intent applyIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        DetailActivity apply = Robolectric.buildActivity(DetailActivity.class, applyIntent).setup().get();
        Backend.waitFor("apply form", () -> shows(apply.findViewById(R.id.number), "数量： 1"));
        apply.findViewById(R.id.address_select).performClick();
        Intent addressIntent = shadowOf(apply).getNextStartedActivityForResult().intent;
        DetailActivity address = Robolectric.buildActivity(DetailActivity.class, addressIntent).setup().get();

        // The first tab, tapped before anything is chosen, leaves the province list as it is.
        address.findViewById(R.id.province).performClick();
        // The province tab is tapped before anything is chosen. The full pick that follows must
        // still start from the province list.
        latestPopup().getContentView().findViewById(R.id.pid_tv).performClick();
        pickRegions("广西壮族自治区", "南宁市", "兴宁区");
        assertTrue(text(address, R.id.address_content).endsWith("广西壮族自治区>南宁市>兴宁区"));

        // Another province, then the picker closed: the old city and county go with the old province.
        address.findViewById(R.id.province).performClick();
        // Picks another province, waits until its cities are listed, then closes. The address line
        // must end at the new province and drop the old city and county.
        pickProvinceThenClose("广东省", "广州市");
        assertTrue(text(address, R.id.address_content), text(address, R.id.address_content).endsWith("广东省"));
    }

    @Test
    public void p15_recordsReturnWaybillProgressAndCancel() throws IOException {
        // Two pieces, one for each request: the first sent back by the customer (40), the second
        // picked up (4).
        JsonObject line = receivedOrder(2).getAsJsonArray("goods_list").get(0).getAsJsonObject();
        String sentBack = afterSale(line, "40"), pickedUp = afterSale(line, "4");

        DetailActivity records = openRecords();
        View sentRow = recordRow(records, sentBack), pickedRow = recordRow(records, pickedUp);
        // The waybill entry tx appears only on the send-back row. At this point the send-back
        // row's cancel is still shown.
        assertEquals(View.VISIBLE, sentRow.findViewById(R.id.tx).getVisibility());
        assertEquals(View.GONE, pickedRow.findViewById(R.id.tx).getVisibility());
        assertEquals(View.VISIBLE, sentRow.findViewById(R.id.cancel).getVisibility());
        sentRow.findViewById(R.id.tx).performClick();
        Intent waybillIntent = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(21, waybillIntent.getIntExtra("fragment_index", 0));

        DetailActivity waybill = Robolectric.buildActivity(DetailActivity.class, waybillIntent).setup().get();
        assertTrue(text(waybill, R.id.order_title).contains(sentBack));
        waybill.findViewById(R.id.subtim).performClick();
        // Empty freight is refused on the client before anything is posted.
        assertEquals("请填写运费", ShadowToast.getTextOfLatestToast());
        ((EditText) waybill.findViewById(R.id.yunfei)).setText("12");
        ((EditText) waybill.findViewById(R.id.kuaidi)).setText("顺丰速运");
        ((EditText) waybill.findViewById(R.id.order)).setText("SF1234567890");
        waybill.findViewById(R.id.subtim).performClick();
        // The form finishes only after the server accepts the waybill.
        Backend.waitFor("waybill sent", waybill::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Once the goods are on their way back the request can no longer be cancelled; the pick-up one still can.
        records = openRecords();
        sentRow = recordRow(records, sentBack);
        pickedRow = recordRow(records, pickedUp);
        assertTrue(shows(sentRow, "状态：商品返回中"));
        assertEquals(View.GONE, sentRow.findViewById(R.id.cancel).getVisibility());
        pickedRow.findViewById(R.id.cancel).performClick();
        // Cancelling asks for confirmation in a popup first.
        latestPopup().getContentView().findViewById(R.id.confirm).performClick();
        // A final copy for the lambda, since records was reassigned.
        DetailActivity shown = records;
        Backend.waitFor("cancelled", () -> shows(recordRow(shown, pickedUp), "状态：取消"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        clickText(recordRow(records, sentBack), "进度查询");
        Intent progressIntent = shadowOf(records).getNextStartedActivityForResult().intent;
        // The progress screen is fragment 20. Its steps include the company and number from the
        // waybill typed above.
        assertEquals(20, progressIntent.getIntExtra("fragment_index", 0));
        DetailActivity progress = Robolectric.buildActivity(DetailActivity.class, progressIntent).setup().get();
        View steps = progress.getWindow().getDecorView();
        Backend.waitFor("progress", () -> shows(steps, "您已寄回商品：顺丰速运 SF1234567890"));
        assertEquals("罗马仕 sense4 移动电源 10000毫安", text(progress, R.id.name));
        assertEquals("退货", text(progress, R.id.status));
        assertTrue(shows(steps, "您的服务单已提交，退货1件，等待售后审核"));
    }


    // ---- P16 comment ----

    @Test
    public void p16_commentOnAReceivedOrderWithAPhoto() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Own-store order. Its status must still be unevaluated for the comment form to apply.
        JsonObject order = ownReceivedOrder();
        assertEquals("unevaluated", order.get("status_code").getAsString());
        // The order row's "去评价" passes the JD order id and the goods as JSON.
        DetailActivity form = open(14, "发布评价", "order_id", order.get("jd_order_id").getAsString(),
                "goods", order.getAsJsonArray("goods_list").toString());
        ((EditText) form.findViewById(R.id.input_edit)).setText("香气很正，包装不错");
        // 9 characters typed out of 200 allowed: 香气很正，包装不错 is four characters, a comma, and four
        // more.
        assertEquals("9/200", text(form, R.id.text_number));
        form.findViewById(R.id.publish_view).performClick();
        // Star ratings are required. None are set yet, so publish is refused with a toast.
        assertEquals("请选择商品星级", ShadowToast.getTextOfLatestToast());
        ((RatingBar) form.findViewById(R.id.commodity_grade)).setRating(5);
        ((RatingBar) form.findViewById(R.id.logistics_grade)).setRating(4);
        ((RatingBar) form.findViewById(R.id.service_grade)).setRating(5);

        form.findViewById(R.id.create).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("charger.jpg"))));
        // Lets the work queued on the main looper by the picker result run before the photo row is
        // counted.
        idle();
        assertEquals(2, ((ViewGroup) ((ViewGroup) form.findViewById(R.id.lv_photo)).getChildAt(0)).getChildCount());
        form.findViewById(R.id.publish_view).performClick();
        Backend.waitFor("comment", form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        JsonObject comment = null;
        // The comment is found in the server's seed data by order_id. If several match, the last
        // one is kept.
        for (JsonElement c : Backend.state().seed.getAsJsonObject("shop").getAsJsonArray("comments")) {
            if (order.get("order_id").equals(c.getAsJsonObject().get("order_id"))) comment = c.getAsJsonObject();
        }
        assertNotNull(comment);
        assertEquals("香气很正，包装不错", comment.get("content").getAsString());
        assertEquals("5", comment.get("goods_rank").getAsString());
        assertEquals("4", comment.get("deliver_rank").getAsString());
        assertEquals(1, comment.getAsJsonArray("img").size());
        // Posting the comment moves the order into the done list.
        assertEquals("done", api(SU + "&c=JingDong&a=orderList", "ordertype", "done").getAsJsonArray("result").get(0)
                .getAsJsonObject().get("status_code").getAsString());
        // The user has no nickname: the goods' comments show the phone number.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, new Intent(app, CommentActivity.class).putExtra("goods_id", "203")).setup().get();
        // The commenter has no nickname, so the goods' comment list shows the phone.
        Backend.waitFor("comments", () -> shows(comments.getWindow().getDecorView(), account.mobile));
    }

    // ---- P17 addresses ----

    @Test
    public void p17_addEditAndChooseAddresses() {
        // MyFragment's "footprint" entry opens the address list.
        DetailActivity list = open(9, "选择地址");
        View rows = list.getWindow().getDecorView();
        // The empty view exists only once the fragment is built, so the wait checks both that it
        // exists and that it is visible.
        Backend.waitFor("empty list", () -> list.findViewById(R.id.EmptyView) != null && list.findViewById(R.id.EmptyView).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.tv_bottom).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(10, addIntent.getIntExtra("fragment_index", 0));

        DetailActivity add = Robolectric.buildActivity(DetailActivity.class, addIntent).setup().get();
        add.findViewById(R.id.tv_bottom).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        ((EditText) add.findViewById(R.id.phone)).setText("13900001111");
        ((EditText) add.findViewById(R.id.address_datails)).setText("民族大道100号");
        add.findViewById(R.id.region).performClick();
        pickRegions("广西壮族自治区", "南宁市", "青秀区");
        assertTrue(text(add, R.id.address_content).endsWith("广西壮族自治区>南宁市>青秀区"));
        add.findViewById(R.id.tv_bottom).performClick();
        Backend.waitFor("added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The add form's result code and intent are handed back so the list reloads and shows the
        // new row.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Backend.waitFor("new address", () -> rows(rows, R.id.lay_root).size() == 1);
        View row = rows(rows, R.id.lay_root).get(0);
        assertTrue(shows(row, "广西壮族自治区南宁市青秀区民族大道100号"));
        // bt_default marks the default address, and the first address gets it.
        assertEquals("the first address is the default", View.VISIBLE, row.findViewById(R.id.bt_default).getVisibility());

        // A second address from elsewhere, then the first one edited.
        String second = saveAddress(null, "王五", "440000", "440100", "440106", "0").get("id").getAsString();
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        Backend.waitFor("two addresses", () -> rows(rows, R.id.lay_root).size() == 2);
        rows(rows, R.id.lay_root).get(0).findViewById(R.id.left_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(11, editIntent.getIntExtra("fragment_index", 0));
        DetailActivity edit = Robolectric.buildActivity(DetailActivity.class, editIntent).setup().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("李四娘");
        edit.getRoot().findViewById(R.id.save).performClick();
        // The form shows a dialog once it has saved, and by then the server already has the new
        // name.
        Backend.waitFor("saved", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("李四娘", addresses().get(0).getAsJsonObject().get("name").getAsString());
        // One second of looper time lets the form finish after its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_CANCELED, null);
        Backend.waitFor("edited row", () -> shows(rows, "李四娘"));
        // The edited first address stays the default, and 王五, added with is_default 0, does not
        // take it.
        assertEquals(View.VISIBLE, row(rows, "李四娘", R.id.lay_root).findViewById(R.id.bt_default).getVisibility());
        assertEquals(View.GONE, row(rows, "王五", R.id.lay_root).findViewById(R.id.bt_default).getVisibility());

        // A third address is deleted from its row after the confirmation; the row goes from the list.
        saveAddress(null, "赵六", "440000", "440100", "440106", "0");
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        Backend.waitFor("three addresses", () -> rows(rows, R.id.lay_root).size() == 3);
        row(rows, "赵六", R.id.lay_root).findViewById(R.id.right_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.order_confirm).performClick();
        // The wait needs both the confirmation closed and the row gone from the list.
        Backend.waitFor("deleted", () -> !confirm.isShowing() && !shows(rows, "赵六"));
        assertEquals(2, addresses().size());
        assertEquals(2, rows(rows, R.id.lay_root).size());
        assertTrue(shows(rows, "李四娘") && shows(rows, "王五"));

        // A tap on a row hands that address back to the caller.
        View chosen = row(rows, "王五", R.id.lay_root);
        chosen.performClick();
        // A row tap returns 2000 with the address as JSON in item, and the list finishes.
        assertEquals(2000, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getStringExtra("item").contains("\"id\":\"" + second + "\""));
        assertTrue(list.isFinishing());
    }

    @Test
    public void p17_theNewAddressPickerTakesAnEarlyTabTapAndANewProvince() {
        DetailActivity list = open(9, "选择地址");
        Backend.waitFor("empty list", () -> list.findViewById(R.id.EmptyView) != null && list.findViewById(R.id.EmptyView).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.tv_bottom).performClick();
        DetailActivity add = Robolectric.buildActivity(DetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.region).performClick();
        latestPopup().getContentView().findViewById(R.id.pid_tv).performClick();
        pickRegions("广西壮族自治区", "南宁市", "青秀区");
        assertTrue(text(add, R.id.address_content).endsWith("广西壮族自治区>南宁市>青秀区"));

        add.findViewById(R.id.region).performClick();
        pickProvinceThenClose("广东省", "广州市");
        assertTrue(text(add, R.id.address_content), text(add, R.id.address_content).endsWith("广东省"));
    }

    // ---- P18 coupons ----

    @Test
    public void p18_allCouponsAndThePickerForAStoreAndAmount() {
        // The User tab's "代金券" entry.
        DetailActivity all = open(24, "优惠券");
        View coupons = all.getWindow().getDecorView();
        // All three coupons show, whatever their store.
        Backend.waitFor("coupons", () -> shows(coupons, "新人专享券") && shows(coupons, "绿城优选满100减15")
                && shows(coupons, "京东自营满1000减50"));
        assertTrue(shows(coupons, "满1000可用"));

        // The picker for an order of 1200.00 in store 1 (京东自营旗舰店).
        DetailActivity picker = open(23, "选择优惠券", "store_id", "1", "money", "1200.00", "index", "0");
        ViewPager pager = picker.findViewById(R.id.vp_FindFragment_pager);
        Backend.waitFor("usable coupons", () -> shows(page(pager, 0), "京东自营满1000减50") && shows(page(pager, 0), "新人专享券"));
        assertFalse(shows(page(pager, 0), "绿城优选满100减15"));
        pager.setCurrentItem(1);
        Backend.waitFor("unusable coupons", () -> shows(page(pager, 1), "绿城优选满100减15"));
        assertTrue(shows(page(pager, 1), "不适用于该店铺"));
        pager.setCurrentItem(0);
        // Back on page 0; idle lets the pager settle before its rows are read.
        idle();

        View row = row(page(pager, 0), "京东自营满1000减50", R.id.root);
        row.findViewById(R.id.radio).performClick();
        // One coupon chosen, worth 50, shown with one decimal.
        assertEquals("您选中优惠券一张，共可抵用￥50.0", text(picker, R.id.top_tv));
        picker.findViewById(R.id.registeer_bt).performClick();
        // The result carries the amount as 50.0, echoes store_id and index, and names a non-empty
        // coupon id.
        assertEquals(50000, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("50.0", chosen.getStringExtra("money"));
        assertEquals("1", chosen.getStringExtra("store_id"));
        assertEquals("0", chosen.getStringExtra("index"));
        assertFalse(chosen.getStringExtra("id").isEmpty());
    }

    // ---- P19 collect and footprints ----

    @Test
    public void p19_collectedGoodsAndStoresAndFootprints() {
        // Server state comes first: goods 203 and store 2 are collected, and goods 202 and store 1
        // are viewed. The footprint pages assert on exactly these.
        api(SU + "&c=Goods&a=collectGoods", "goods_id", "203", "type", "0");
        api(SU + "&c=Store&a=collectStoreOrNo", "store_id", "2");
        api(SU + "&c=Goods&a=goodsInfo", "id", "202");
        api(SU + "&c=Store&a=index", "store_id", "1");

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, new Intent(app, CollectActivity.class)).setup().get();
        assertEquals("我的收藏", text(collect, R.id.top_title));
        ViewPager pager = collect.findViewById(R.id.viewpager);
        // The pages are fragments, and the view stays null until the fragment is built; the lookup
        // relies on the adapter's getItem returning the fragment the pager shows.
        View goods = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        Backend.waitFor("collected goods", () -> shows(goods, "横县茉莉花茶 特级 250g"));
        assertTrue(shows(goods, "¥58.00"));
        int inCart = Backend.state().cartCount(account.userId);
        clickText(goods, "加入购物车");
        // Adding from the collection puts one more line in this user's cart.
        Backend.waitFor("added to cart", () -> Backend.state().cartCount(account.userId) == inCart + 1);
        pager.setCurrentItem(1);
        View stores = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Backend.waitFor("collected stores", () -> shows(stores, "绿城优选"));
        clickText(stores, "绿城优选");
        Intent store = shadowOf(collect).getNextStartedActivity();
        // The store tap starts the store screen with the collected store's id.
        assertEquals("2", store.getStringExtra("store_id"));

        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class, new Intent(app, FootprintActivity.class)).setup().get();
        assertEquals("我的足迹", text(footprint, R.id.top_title));
        ViewPager steps = footprint.findViewById(R.id.viewpager);
        View viewedGoods = ((FragmentPagerAdapter) steps.getAdapter()).getItem(0).getView();
        Backend.waitFor("goods footprints", () -> shows(viewedGoods, "绿城优选"));
        steps.setCurrentItem(1);
        View viewedStores = ((FragmentPagerAdapter) steps.getAdapter()).getItem(1).getView();
        Backend.waitFor("store footprints", () -> shows(viewedStores, "京东自营旗舰店"));

        DetailActivity storePage = open(5, "店铺足迹");
        // Fragment 5 lists the viewed store in its recycler.
        Backend.waitFor("store footprints page", () -> shows(storePage.findViewById(R.id.recyclerview), "京东自营旗舰店"));
        DetailActivity mine = open(4, "我的收藏");
        assertEquals("商品", text(mine, R.id.tv_left));
        RecyclerView sample = mine.findViewById(R.id.recycler);
        assertTrue(sample.getAdapter().getItemCount() > 1); // rows after the refresh header
        mine.findViewById(R.id.tv_right).performClick();
        idle();
        // tv_right turns the pager to its second page.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.musicList_viewpager)).getCurrentItem());
    }

    @Test
    public void p19_myCollectionComesBackAfterARotation() {
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("fragment_index", 4).putExtra("title", "我的收藏")).setup();
        idle();
        screen.recreate(); // what a rotation does: the system brings the shown collection pages back itself
        idle();
        assertEquals("商品", text(screen.get(), R.id.tv_left));
    }

    // ---- P20 balance pages ----

    @Test
    public void p20_balanceWithdrawalAndCardPagesAndIncomeDetail() {
        DetailActivity balance = open(6, "我的余额");
        balance.findViewById(R.id.tx).performClick();
        Intent txIntent = shadowOf(balance).getNextStartedActivityForResult().intent;
        assertEquals(7, txIntent.getIntExtra("fragment_index", 0));
        assertEquals("提现", txIntent.getStringExtra("title"));

        DetailActivity withdraw = Robolectric.buildActivity(DetailActivity.class, txIntent).setup().get();
        View button = withdraw.findViewById(R.id.tx);
        // The withdraw button is enabled only while the amount field has text, as the next four
        // lines check both ways.
        assertFalse(button.isEnabled());
        ((EditText) withdraw.findViewById(R.id.edit)).setText("100");
        assertTrue(button.isEnabled());
        ((EditText) withdraw.findViewById(R.id.edit)).setText("");
        assertFalse(button.isEnabled());
        withdraw.findViewById(R.id.add_bank).performClick();
        Intent bankIntent = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        assertEquals(8, bankIntent.getIntExtra("fragment_index", 0));

        DetailActivity cards = Robolectric.buildActivity(DetailActivity.class, bankIntent).setup().get();
        assertEquals("选择银行卡", text(cards, R.id.top_title));
        assertEquals(6, ((RecyclerView) cards.findViewById(R.id.recycler)).getAdapter().getItemCount()); // five banks after the refresh header

        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class, new Intent(app, IncomeDetailActivity.class)).setup().get();
        assertEquals("收支明细", text(income, R.id.top_title));
    }

    // ---- P21 account screens ----

    @Test
    public void p21_settingsNicknamePasswordAboutFeedbackAndPasswordPages() {
        // Both the server record and the cached shop user get the nickname, because the settings
        // screen shows the cached one.
        account.nickname = "老张";
        ((BaseApplication) app).user.setNickname("老张");
        SetActivity set = Robolectric.buildActivity(SetActivity.class, new Intent(app, SetActivity.class)).setup().get();
        assertEquals("个人设置", text(set, R.id.top_title));
        assertEquals("老张", text(set, R.id.name_tv));
        assertEquals(account.mobile, text(set, R.id.phone_tv));

        set.findViewById(R.id.name_view).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog's field is found by its current text.
        EditText name = (EditText) find(rename.getWindow().getDecorView(), "老张");
        name.setText("小张");
        clickText(rename.getWindow().getDecorView(), "确定");
        // The rename counts as saved once the server record changes.
        Backend.waitFor("nickname", () -> "小张".equals(account.nickname));
        assertEquals("小张", text(set, R.id.name_tv));
        set.findViewById(R.id.service_view).performClick();
        assertEquals("清楚成功", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.address_view).performClick();
        assertEquals(9, shadowOf(set).getNextStartedActivityForResult().intent.getIntExtra("fragment_index", 0));
        set.findViewById(R.id.pay_view).performClick();
        assertEquals("支付密码", text(start(set, PayPasswordActivity.class), R.id.top_title));

        set.findViewById(R.id.login_view).performClick();
        AlterPasswordActivity alter = start(set, AlterPasswordActivity.class);
        assertEquals("修改密码", text(alter, R.id.top_title));
        // An empty new password is refused before any request.
        alter.findViewById(R.id.alter_bt).performClick();
        assertEquals("请输入新密码！", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.password_edt)).setText("newpass12");
        alter.findViewById(R.id.alter_bt).performClick();
        Backend.waitFor("password changed", alter::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server stores the password as MD5, like the pay password.
        assertEquals(Md5Utils.getMd5Value("newpass12"), account.password);

        // The settings' top bar shows the feedback entry.
        set.findViewById(R.id.idea_tv).performClick();
        OpinionActivity opinion = start(set, OpinionActivity.class);
        ((EditText) opinion.findViewById(R.id.content_edt)).setText("希望多些水果");
        opinion.findViewById(R.id.send_view).performClick();
        // A feedback type is required. Once one is picked, sending shows only a toast.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        clickText(opinion.findViewById(R.id.recyclerview), "配送问题");
        opinion.findViewById(R.id.send_view).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.we_view).performClick();
        AboutMyActivity about = start(set, AboutMyActivity.class);
        // Opening the about screen also finishes settings.
        assertTrue(set.isFinishing());
        assertEquals("版本 1.0", text(about, R.id.versions_tv));
        about.findViewById(R.id.service_view).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Nothing starts this one: it opens by intent.
        SelectHeadActivity head = Robolectric.buildActivity(SelectHeadActivity.class,
                new Intent(app, SelectHeadActivity.class).putExtra("title", "选择头像")).setup().get();
        assertNotNull(head.findViewById(R.id.imgview));
    }

    @Test
    public void p21_registerResetThePasswordAndTheWelcomeGuide() throws IOException {
        // Copies everything printed to standard output into a buffer while still passing it
        // through. The server prints image and SMS codes there, and last reads them back from this
        // buffer.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                log.write(b);
            }
        }, true));
        try {
            String phone = "136" + String.format("%08d", System.nanoTime() % 100_000_000L);
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class)).setup().get();
            assertEquals("注册", text(register, R.id.top_title));
            WebView captcha = register.findViewById(R.id.webview);
            // Robolectric's WebView records loads instead of running them, so the wait is only for
            // the captcha URL to be set.
            Backend.waitFor("captcha page", () -> shadowOf(captcha).getLastLoadedUrl() != null);
            // The WebView's part: it loads the captcha page, keeps its cookie and reports the resource.
            String url = shadowOf(captcha).getLastLoadedUrl();
            // The test loads the page itself and copies only the name=value part of Set-Cookie
            // into CookieManager, so the captcha session is the one the screen's later requests
            // carry.
            try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                CookieManager.getInstance().setCookie(url, page.header("Set-Cookie").split(";")[0]);
            }
            // Reports the load to the screen's WebView client, as a real load would.
            shadowOf(captcha).getWebViewClient().onLoadResource(captcha, url);
            ((EditText) register.findViewById(R.id.phone_edt)).setText(phone);
            ((EditText) register.findViewById(R.id.verify_code_edt)).setText(last(log, "image code for PHPSESSID=\\w+: (\\d+)"));
            register.findViewById(R.id.code_view).performClick();
            // The register request's SMS line carries scene 1, and the reset below uses scene 2;
            // each wait matches only its own scene.
            Backend.waitFor("register code", () -> last(log, "SMS to " + phone + " \\(scene 1\\): 验证码 (\\d+)") != null);
            ((EditText) register.findViewById(R.id.password_edt)).setText("secret12");
            ((EditText) register.findViewById(R.id.code_edt)).setText(last(log, "SMS to " + phone + " \\(scene 1\\): 验证码 (\\d+)"));
            register.findViewById(R.id.registeer_bt).performClick();
            Backend.waitFor("registered", register::isFinishing);
            // 55641 is compared just as the screen sets it.
            assertEquals(55641, shadowOf(register).getResultCode());
            State.Account created = Backend.state().accountsByPhone.get(phone);
            assertEquals(Md5Utils.getMd5Value("secret12"), created.password);

            ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, new Intent(app, ForgetActivity.class)).setup().get();
            assertEquals("忘记密码", text(forget, R.id.top_title));
            ((EditText) forget.findViewById(R.id.phone_edt)).setText(phone);
            forget.findViewById(R.id.code_view).performClick();
            Backend.waitFor("reset code", () -> last(log, "SMS to " + phone + " \\(scene 2\\): 验证码 (\\d+)") != null);
            ((EditText) forget.findViewById(R.id.password_edt)).setText("secret34");
            ((EditText) forget.findViewById(R.id.code_edt)).setText(last(log, "SMS to " + phone + " \\(scene 2\\): 验证码 (\\d+)"));
            forget.findViewById(R.id.registeer_bt).performClick();
            Backend.waitFor("reset", () -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Md5Utils.getMd5Value("secret34"), created.password);
        } finally {
            // Restores stdout even when an assertion fails, so later tests print normally.
            System.setOut(stdout);
        }

        // The first start shows the three-page guide; its last page enters the shop. Later starts go straight in.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup().get();
        ViewPager guide = welcome.findViewById(R.id.viewpager);
        // The guide has three pages, and the first radio button is checked at the start.
        assertEquals(3, guide.getAdapter().getCount());
        assertTrue(((RadioButton) welcome.findViewById(R.id.radiobutton1)).isChecked());
        guide.setCurrentItem(2);
        idle();
        // Turning the pager moves the check to the matching radio button.
        assertTrue(((RadioButton) welcome.findViewById(R.id.radiobutton3)).isChecked());
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // A second start goes straight to MainActivity. This works only if the first start
        // recorded that the guide was shown.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** The number row of the personal page opens the record screen. */
    @Test
    public void p21_theNumberRowOfThePersonalPageOpensTheRecords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        // Lets the personal tab's fragment build before its row is clicked.
        idle();
        main.findViewById(R.id.number_view).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules ----

    /** The first address is the default; a new or edited default takes over; deleting the default hands it to the newest left. */
    @Test
    public void addressDefaultMovesWithTheChoiceAndTheDeletion() {
        // The first address becomes the default even when posted with is_default 0.
        String first = saveAddress(null, "甲", "450000", "450100", "450103", "0").get("id").getAsString();
        assertEquals(first, defaultAddress());
        String second = saveAddress(null, "乙", "450000", "450200", "450202", "0").get("id").getAsString();
        assertEquals(first, defaultAddress());
        // Posted with is_default 1, the third address takes over from the first.
        String third = saveAddress(null, "丙", "110000", "110100", "110105", "1").get("id").getAsString();
        assertEquals(third, defaultAddress());
        saveAddress(third, "丙丙", "110000", "110100", "110105", "0");
        assertEquals("an edit without the switch keeps the default", third, defaultAddress());
        // Switching the second address to default moves it to the top of the list.
        saveAddress(second, "乙", "450000", "450200", "450202", "1");
        assertEquals(second, defaultAddress());
        assertEquals("the default is listed first", second, addresses().get(0).getAsJsonObject().get("id").getAsString());
        api(SU + "&c=JingDong&a=addressDel", "id", first);
        // Deleting an address that is not the default leaves the default as it was.
        assertEquals(second, defaultAddress());
        api(SU + "&c=JingDong&a=addressDel", "id", second);
        // Deleting the default hands it on; the third address is the only one left.
        assertEquals(third, defaultAddress());
        // jd_city 0 means no city was chosen, so the post is refused with the region message.
        assertEquals("请选择所在地区", fail(SU + "&c=JingDong&a=addAddress", "name", "丁", "mobile", "13812345678", "address", "某路1号",
                "jd_province", "450000", "jd_city", "0", "jd_county", "0", "jd_twon", "0", "is_default", "0"));
    }

    /** A request may be cancelled until its waybill is in, and only once; only a send-back request takes a waybill. */
    @Test
    public void afterSaleCancelOnlyBeforeTheWaybill() throws IOException {
        // Three pieces and three one-piece requests, so every piece is taken.
        JsonObject line = receivedOrder(3).getAsJsonArray("goods_list").get(0).getAsJsonObject();
        String sent = afterSale(line, "40"), pickedUp = afterSale(line, "4"), open = afterSale(line, "40");
        // Only the first request gets a waybill.
        waybill(sent, 1);
        assertEquals("商品已寄回，不能取消", fail(SU + "&c=JingDong&a=auditCancel", "afsServiceId", sent));
        assertEquals("该服务单由售后上门取件，无需填写发货信息", fail(SU + "&c=JingDong&a=updateSendSku", "afsServiceId", pickedUp,
                "freightMoney", "10", "expressCompany", "顺丰速运", "deliverDate", "2017-11-11", "expressCode", "SF1"));
        api(SU + "&c=JingDong&a=auditCancel", "afsServiceId", open);
        assertEquals("服务单已取消", fail(SU + "&c=JingDong&a=auditCancel", "afsServiceId", open));
        assertEquals("服务单已取消", fail(SU + "&c=JingDong&a=updateSendSku", "afsServiceId", open,
                "freightMoney", "10", "expressCompany", "顺丰速运", "deliverDate", "2017-11-11", "expressCode", "SF2"));
        // The cancelled piece may be asked for again.
        afterSale(line, "4");
    }

    // ---- helpers ----

    /** addAddress (id null) or addressUpdate, as the address forms post them; returns the saved address. */
    private JsonObject saveAddress(String id, String name, String province, String city, String county, String isDefault) {
        // Names and values alternate. List.of gives an immutable list, so it is copied into an
        // ArrayList before id is appended.
        List<String> p = new ArrayList<>(List.of("name", name, "mobile", "13812345678", "address", "某某路1号", "jd_province", province,
                "jd_city", city, "jd_county", county, "jd_twon", "0", "is_default", isDefault));
        if (id != null) p.addAll(List.of("id", id));
        // With an id the post updates that address; without one it adds a new one. result holds
        // the saved address.
        return api(SU + "&c=JingDong&a=" + (id == null ? "addAddress" : "addressUpdate"), p.toArray(new String[0])).getAsJsonObject("result");
    }

    private JsonArray addresses() {
        return api(SU + "&c=JingDong&a=addressList").getAsJsonArray("result");
    }

    /** The id of the one default address. */
    private String defaultAddress() {
        String id = null;
        for (JsonElement a : addresses()) {
            if (a.getAsJsonObject().get("is_default").getAsString().equals("1")) {
                // A second default fails the test. If no address is the default, null is returned.
                assertEquals("one default", null, id);
                id = a.getAsJsonObject().get("id").getAsString();
            }
        }
        return id;
    }

    /** The activity the screen started next, built as the system would start it. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Fails with a null pointer if nothing was started. Building from the recorded intent
        // passes its extras on.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The last match of the pattern's group in the server log. */
    private static String last(ByteArrayOutputStream log, String pattern) {
        // Decodes the buffer as UTF-8, since the patterns contain Chinese text.
        Matcher m = Pattern.compile(pattern).matcher(log.toString(StandardCharsets.UTF_8));
        String found = null;
        while (m.find()) found = m.group(1);
        return found;
    }

    /** DetailActivity at fragment_index with its title and string extras, as the shop's screens start it. */
    private DetailActivity open(int index, String title, String... extras) {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("fragment_index", index).putExtra("title", title);
        // Extras are name-value pairs; an odd count throws.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Lets the fragment's first queued work run before the caller reads the screen.
        idle();
        return screen;
    }

    /** The after-sale page (MyFragment's "售后申请") turned to its second tab, the records. */
    private DetailActivity openRecords() {
        DetailActivity screen = open(17, "售后申请");
        ((ViewPager) screen.findViewById(R.id.vp_FindFragment_pager)).setCurrentItem(1);
        idle();
        return screen;
    }

    /** The record row of a service number (rows come newest first, as the server lists them). */
    private View recordRow(DetailActivity records, String serviceId) {
        JsonArray all = api(SU + "&c=JingDong&a=afterSalesRecord").getAsJsonArray("result");
        int index = -1;
        // The last match wins. If the id is not listed, index stays -1 and the get below throws.
        for (int i = 0; i < all.size(); i++) if (all.get(i).getAsJsonObject().get("afsServiceId").getAsString().equals(serviceId)) index = i;
        ViewPager pager = records.findViewById(R.id.vp_FindFragment_pager);
        // Indexing is safe only once the list has laid out as many rows as the server returned,
        // relying on both using the same order.
        Backend.waitFor("records", () -> rows(page(pager, 1), R.id.order_id).size() == all.size());
        return rows(page(pager, 1), R.id.order_id).get(index);
    }

    /** The view of a pager's page (null until it is built). */
    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The laid-out rows of the first list under root that hold the view id (none while the list is not built). */
    private static List<View> rows(View root, int id) {
        List<View> out = new ArrayList<>();
        RecyclerView list = list(root);
        // Only attached children count, so rows scrolled out of the laid-out area are missing.
        if (list != null) for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) out.add(list.getChildAt(i));
        return out;
    }

    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        // Depth-first search; the first RecyclerView found is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** An order of num × SKU to a Nanning address, paid from the balance, shipped by the back office and received. */
    private JsonObject receivedOrder(int num) {
        // For example, num 2 gives {"1":[{"num":2,"skuId":1922345}]}, an order in store 1.
        return receivedOrder("{\"1\":[{\"num\":" + num + ",\"skuId\":" + SKU + "}]}");
    }

    /** The same with one piece of the own-store tea (goods 203 of store 2, its sku made as the cart makes it). */
    private JsonObject ownReceivedOrder() {
        api(SU + "&c=Cart&a=addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        return receivedOrder("{\"2\":[{\"num\":1,\"skuId\":900203}]}");
    }

    /** An order of skus ({"store_id":[{"num":..,"skuId":..}]}), paid, shipped and received as above. */
    private JsonObject receivedOrder(String skus) {
        // Every order adds a new default address in Nanning to ship to.
        String addressId = api(SU + "&c=JingDong&a=addAddress", "name", "张三", "mobile", "13812345678", "address", "民族大道100号",
                "jd_province", "450000", "jd_city", "450100", "jd_county", "450103", "jd_twon", "0", "is_default", "1")
                .getAsJsonObject("result").get("id").getAsString();
        // addOrder returns the master order number, which payment and shipping use.
        String master = api(SU + "&c=JingDong&a=addOrder", "addressId", addressId, "type", "2", "invoiceContent", "1",
                "selectedInvoiceTitle", "4", "skus", skus).get("result").getAsString();
        // Paid from the balance with the hash of PAY_PWD, which setUp stored on the account.
        api(SU + "&c=Payment&a=dopay", "master_order_sn", master, "biz_type", "jd", "pay_code", "balance", "paypwd", Md5Utils.getMd5Value(PAY_PWD));
        api(SU + "&c=Admin&a=shipOrder", "master_order_sn", master);
        // Takes the first not-received row and confirms it with the pay password hash, then
        // returns the first done row.
        JsonObject order = api(SU + "&c=JingDong&a=orderList", "ordertype", "notreceived").getAsJsonArray("result").get(0).getAsJsonObject();
        api(SU + "&c=JingDong&a=orderConfirm", "jd_order_id", order.get("jd_order_id").getAsString(), "paypwd", Md5Utils.getMd5Value(PAY_PWD));
        return api(SU + "&c=JingDong&a=orderList", "ordertype", "done").getAsJsonArray("result").get(0).getAsJsonObject();
    }

    /** A JD after-sale request (return) for one piece of the line, sent back by the customer (40) or picked up (4). */
    private String afterSale(JsonObject line, String pickware) {
        // Always one piece with customerExpect 10, so repeated calls on one line take its pieces
        // one by one.
        return api(SU + "&c=JingDong&a=afterSalesCreate", "rec_id", line.get("rec_id").getAsString(), "customerExpect", "10",
                "pickwareType", pickware, "skuNum", "1", "customerContactName", "张三", "customerMobilePhone", "13812345678",
                "returnwareProvince", "450000", "returnwareAddress", "民族大道100号").get("result").getAsString();
    }

    private void waybill(String serviceId, int n) {
        api(SU + "&c=JingDong&a=updateSendSku", "afsServiceId", serviceId, "freightMoney", "10", "expressCompany", "顺丰速运",
                "deliverDate", "2017-11-11", "expressCode", "SF" + n);
    }

    /** A logged-in form post straight to the stand-in server; fails the test unless status is 1. */
    private JsonObject api(String url, String... params) {
        JsonObject body = post(url, params);
        // The whole body is the failure message, so the server's msg shows when a post is refused.
        assertEquals(body.toString(), 1, body.get("status").getAsInt());
        return body;
    }

    /** The message of a refused post. */
    private String fail(String url, String... params) {
        JsonObject body = post(url, params);
        assertEquals(body.toString(), 0, body.get("status").getAsInt());
        return body.get("msg").getAsString();
    }

    private JsonObject post(String url, String... params) {
        // token and user_id go first on every post, followed by the name-value pairs; an odd count
        // throws.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken()).add("user_id", account.userId);
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Wrapped so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the regions in turn in the region popup, each once its level has loaded. */
    private static void pickRegions(String... names) {
        PopupWindow popup = latestPopup();
        for (String name : names) region(popup, name).performClick();
        // The picker closes itself after the last level is tapped; the wait ends when it does.
        Backend.waitFor("regions chosen", () -> !popup.isShowing());
    }

    /** Picks a province in the region picker now showing, waits for its cities, and closes the picker. */
    private static void pickProvinceThenClose(String province, String city) {
        PopupWindow popup = latestPopup();
        region(popup, province).performClick();
        // Only waits until the city is listed, showing that the province's cities have loaded
        // before the picker is closed.
        region(popup, city);
        popup.getContentView().findViewById(R.id.back_imgview).performClick();
    }

    /** The row of the region picker that names the place, once the picker lists it. */
    private static View region(PopupWindow popup, String name) {
        RecyclerView levels = popup.getContentView().findViewById(R.id.recyclerview1);
        Backend.waitFor(name, () -> {
            // RecyclerView makes child views only during layout, and nothing lays the popup out
            // here. Each poll measures and lays it out at 480×900 before searching.
            levels.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            levels.layout(0, 0, 480, 900);
            return find(levels, name) != null;
        });
        return find(levels, name);
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test when no popup has been shown yet.
        assertNotNull("no popup", popup);
        return popup;
    }

    /** A photo file as the system picker hands it back. */
    private File photo(String name) throws IOException {
        // A plain 120×80 image saved as JPEG at quality 90 into the cache dir; the compress must
        // succeed.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        return file;
    }

    private static void idle() {
        // Runs main looper work that falls due within 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of a view of the screen, or null while the screen is still loading and has no such view. */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returns null instead of throwing, so waits can poll a screen that is still loading.
        return view == null ? null : view.getText().toString();
    }

    /** Whether a shown text under root contains text. */
    private static boolean shows(View root, String text) {
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Null roots and hidden subtrees (GONE or INVISIBLE) add nothing, so text the user cannot
        // see never counts.
        if (root == null || root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The enclosing view with the id (a list row) of the text shown under root. */
    private static View row(View root, String text, int id) {
        View v = textView(root, text);
        assertNotNull("no view shows " + text, v);
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    /** Clicks the first view under root whose text is exactly text (or its clickable parent). */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        View clickable = textView(view, text);
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        return clickable;
    }

    private static View textView(View view, String text) {
        // Exact text match, searched depth-first; the first match is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
