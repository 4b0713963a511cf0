/*
 * Drives the shop's cart, checkout, payment, order-list and order-detail screens under
 * Robolectric, and checks both what they show and what the backend holds afterwards. Each test
 * logs in a new account in setUp with a 5000.00 balance, a known pay password and a default
 * address. It then builds server state through api (which asserts status 1) or the placeOrder and
 * pay shortcuts, and opens a screen with openCart, start or openDetails. Screens that a click
 * starts are built with follow, and their results are handed back with giveBack. Server answers
 * arrive asynchronously, so every read of loaded content waits through Backend.waitFor or idle
 * first.
 */
package com.example.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.typePayPassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.MainActivity;
import com.example.jd.constant.Constant;
import com.example.jd.dialog.SelectSizeDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Shop jobs P10-P14 (edit the cart, place an order, pay it, orders by state with receipt and tracking, order details
 * with cancel and return) run from the screens the app opens, against the stand-in server; then the cart totals and
 * the order state rules (cancel only while unpaid, receipt only once shipped) and the pay-password and balance checks.
 * JD goods: store 1 (1922345 at 79.00, 5090120 at 129.00); own-store goods 203 at 58.00: store 2.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderJobsTest {
    /**
     * PAY_PWD is the password set on the account in setUp and typed into every pay-password
     * keyboard. AREA is the area value sent with each JD addCart call.
     */
    private static final String PAY_PWD = "246810", AREA = "450000_450100_450103_0";
    /**
     * The logged-in server account. Tests set its userMoney and read its userMoney and coin
     * directly, so balance checks need no request.
     */
    private State.Account account;
    /**
     * Id of the default address created in setUp. placeOrder and the direct addOrder calls ship to
     * it.
     */
    private String addressId;
    /**
     * The MainActivity built by openCart or by a test. The cart totals, the edit toggle and the
     * confirm button are read from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        // Set before Backend.server() runs, so the property is already in place when the server
        // starts.
        System.setProperty("standin.shop.now", "2017-11-11T07:00");
        Backend.server();
        // The phone number is 137 followed by eight digits taken from nanoTime. Each test
        // therefore almost always logs in as a new user, with an empty cart and no orders. Later
        // calls send the token from CommonUtil.getUser().
        account = Backend.login("137" + String.format("%08d", System.nanoTime() % 100_000_000L), "secret12");
        // All balance checks start from this value. For example, paying 129.00 in p12 leaves
        // 4871.00.
        account.userMoney = new BigDecimal("5000.00");
        // Stored in the same digested form that the direct requests send as paypwd.
        account.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        Constant.index = 0; // the shop opens on the tab kept in this static field: home, as on a first start
        // Only this address carries is_default 1, so checkout preselects it. The second address
        // that p11 adds shows up only once it is picked.
        addressId = api("JingDong", "addAddress", "name", "张三", "mobile", "13800000000", "address", "民族大道1号",
                "jd_province", "450000", "jd_city", "450100", "jd_county", "450103", "is_default", "1")
                .getAsJsonObject("result").get("id").getAsString();
    }

    @Test
    public void p10_changeQuantityAndSpecSelectAndDelete() throws IOException {
        // The cart holds own-store goods 203 ×1 plus JD 1922345 ×1 and 5090120 ×2. The JD block is
        // store 0, and within it the sku added last (5090120) is row 0.
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        api("JingDong", "addCart", "sku", "1922345", "area", AREA, "num", "1");
        api("JingDong", "addCart", "sku", "5090120", "area", AREA, "num", "2");
        RecyclerView list = openCart();
        assertEquals("京东自营旗舰店", text(store(list, 0), R.id.storename));
        assertEquals("三只松鼠 每日坚果 混合果仁", text(goods(list, 0, 0), R.id.sp_name));
        assertEquals("×2", text(goods(list, 0, 0), R.id.number));
        // The JD block's subtotal is 2 × 129.00 + 79.00 = 337.00.
        assertEquals("337.00", text(store(list, 0), R.id.item_sum));
        assertEquals("横县茉莉花茶 特级 250g", text(goods(list, 1, 0), R.id.sp_name));

        // top_right switches the cart into edit mode: its label turns to 完成, confirm turns to 删除,
        // and every row shows its quantity stepper.
        main.findViewById(R.id.top_right).performClick();
        assertEquals("完成", text(main, R.id.top_right));
        assertEquals("删除", text(main, R.id.confirm));
        assertEquals(View.VISIBLE, goods(list, 1, 0).findViewById(R.id.sp_increase).getVisibility());
        // Raises the JD block's second row (1922345) from 1 to 2. idle lets the adapter rebind
        // before the number is read.
        goods(list, 0, 1).findViewById(R.id.sp_increase).performClick();
        idle();
        assertEquals("2", text(goods(list, 0, 1), R.id.sp_number));
        // Tapping the spec area of row 0 opens SelectSizeDialog, which loads its specs from the
        // server; hence the wait for its JD price.
        goods(list, 0, 0).findViewById(R.id.sp_name_bg).performClick();
        SelectSizeDialog spec = shown(SelectSizeDialog.class);
        Backend.waitFor("specs", () -> spec.getJdPrice() != null);
        // The dialog's list holds spec groups. The first group's own list holds the value rows,
        // and value 1 is 375g/15袋.
        RecyclerView values = ((RecyclerView) spec.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals("375g/15袋", text(values.getChildAt(1), R.id.text));
        values.getChildAt(1).performClick();
        // Picking another value reloads the price, which is ¥69.00 for this one.
        Backend.waitFor("other spec", () -> "¥69.00".equals(text(spec, R.id.money_tv)));
        spec.findViewById(R.id.add_iv).performClick();
        // Confirming replaces the cart line with the other sku, which appears as 5090122 in the
        // server cart.
        spec.findViewById(R.id.queren_view).performClick();
        Backend.waitFor("spec changed", () -> "375g/15袋".equals(text(goods(list, 0, 0), R.id.guige)));
        // Leaving edit mode saves the changed quantities to the server, and the 修改成功 toast reports
        // it.
        main.findViewById(R.id.top_right).performClick();
        Backend.waitFor("numbers saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", text(main, R.id.top_right));
        // The server lists goods 203 under sku 900203, and 1922345 now has the raised quantity of
        // 2.
        assertEquals("[5090122×2, 1922345×2, 900203×1]", cart());

        // Ticks 5090122 ×2 and goods 203, giving 2 × 69.00 + 58.00 = 196.00.
        goods(list, 0, 0).findViewById(R.id.radio_item).performClick();
        goods(list, 1, 0).findViewById(R.id.radio_item).performClick();
        idle();
        assertEquals("196.00", text(main, R.id.money_shopping));
        assertEquals("补贴:4.40", text(main, R.id.pts_home));
        // Back in edit mode, confirm deletes the two ticked lines, so only 1922345 ×2 is left.
        main.findViewById(R.id.top_right).performClick();
        main.findViewById(R.id.confirm).performClick();
        Backend.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[1922345×2]", cart());
        // An item count of 2 means the refresh header plus the single remaining store.
        Backend.waitFor("cart reloaded", () -> list.getAdapter().getItemCount() == 2); // the refresh header and one store
        assertEquals("罗马仕 sense4 移动电源 10000毫安", text(goods(list, 0, 0), R.id.sp_name));
    }

    @Test
    public void p11_placeAnOrderWithAddressFreightAndInvoice() throws IOException {
        // One own-store line, one JD line, and a second address without is_default, so the default
        // stays preselected.
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        api("JingDong", "addCart", "sku", "1922345", "area", AREA, "num", "1");
        api("JingDong", "addAddress", "name", "李四", "mobile", "13900000000", "address", "天河路2号",
                "jd_province", "440000", "jd_city", "440100", "jd_county", "440106");
        openCart();
        // Select-all ticks both lines: 79.00 + 58.00 = 137.00.
        main.findViewById(R.id.redio_all).performClick();
        idle();
        assertEquals("137.00", text(main, R.id.money_shopping));
        main.findViewById(R.id.confirm).performClick();
        DetailActivity checkout = follow(main, DetailActivity.class);
        // The total adds freight to the 137.00 of goods, and freight is fetched from the server,
        // so the test waits for 149.00.
        Backend.waitFor("freight", () -> "合计：¥149.00".equals(text(checkout, R.id.money)));
        ViewGroup contents = checkout.findViewById(R.id.contents);
        assertEquals("张三", text(checkout, R.id.name));
        assertEquals("广西壮族自治区南宁市青秀区民族大道1号", text(checkout, R.id.address));
        assertEquals("财宝补贴:3.80", text(checkout, R.id.sum_subsidy));
        // Children 3 and 4 of contents are the JD block and the own-store block, in that order.
        View jd = contents.getChildAt(3), own = contents.getChildAt(4);
        assertEquals("¥79.00", text(jd, R.id.store_sum));
        assertEquals("¥6.00", text(jd, R.id.yunfei));
        assertEquals("京东快递", text(jd, R.id.express));
        assertEquals("¥58.00", text(own, R.id.store_sum));

        // Opening the address list and backing out without picking still reloads checkout. The
        // reload is detected by the JD block view being replaced while the total stays 149.00.
        checkout.findViewById(R.id.lay_top).performClick();
        DetailActivity addresses = follow(checkout, DetailActivity.class);
        addresses.findViewById(R.id.back).performClick();
        giveBack(checkout, addresses);
        // A final copy for the lambda, since jd is reassigned below.
        View before = jd;
        Backend.waitFor("reloaded", () -> contents.getChildAt(3) != before && "合计：¥149.00".equals(text(checkout, R.id.money)));
        assertEquals(5, contents.getChildCount());
        // The blocks are re-read after the reload, so later assertions see the current views.
        jd = contents.getChildAt(3);
        own = contents.getChildAt(4);
        checkout.findViewById(R.id.lay_top).performClick();
        addresses = follow(checkout, DetailActivity.class);
        // An effectively final alias of addresses, which the lambda and giveBack need.
        DetailActivity picker = addresses;
        // Three items: the refresh header at 0, then the two addresses, so position 2 is the one
        // added in this test.
        Backend.waitFor("addresses", () -> {
            RecyclerView list = picker.findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        RecyclerView rows = addresses.findViewById(R.id.recycler);
        idle();
        // Picking a row finishes the picker with a result, and giveBack delivers that result to
        // checkout.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lay_root).performClick();
        giveBack(checkout, picker);
        // The new address changes the freight, and the total becomes 153.00 with an own-store
        // freight of 8.00.
        Backend.waitFor("new freight", () -> "合计：¥153.00".equals(text(checkout, R.id.money)));
        assertEquals("李四", text(checkout, R.id.name));
        assertEquals("¥8.00", text(own, R.id.yunfei));

        // Placing the order without invoice content is refused with a toast, and no order is
        // created on the server.
        checkout.findViewById(R.id.shooping_pay).performClick();
        assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders("all").size());
        // The JD block's invoice page: 单位 title with a company name, office-supplies content, and
        // bt to confirm.
        jd.findViewById(R.id.invoice).performClick();
        DetailActivity invoice = follow(checkout, DetailActivity.class);
        invoice.findViewById(R.id.danwei).performClick();
        ((EditText) invoice.findViewById(R.id.edit)).setText("南宁某某科技有限公司");
        invoice.findViewById(R.id.bangong).performClick();
        invoice.findViewById(R.id.bt).performClick();
        giveBack(checkout, invoice);

        // This second attempt places the order. Checkout finishes and starts the pay page, whose
        // intent is read next.
        checkout.findViewById(R.id.shooping_pay).performClick();
        Backend.waitFor("order placed", checkout::isFinishing);
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        // The pay page is fragment 2, the same one that start(2, ...) opens in p12. It receives
        // the master order number and the total 153.0 as a string.
        assertEquals(2, pay.getIntExtra("fragment_index", 0));
        assertEquals("master_order_sn", pay.getStringExtra("order_type"));
        assertEquals("153.0", pay.getStringExtra("money"));
        JsonArray orders = orders("unpaid");
        // The master order splits into one unpaid order per store, which gives two here.
        assertEquals(2, orders.size());
        JsonObject detail = api("JingDong", "orderDetail", "master_order_sn", pay.getStringExtra("order")).getAsJsonObject("result");
        assertEquals("153.00", detail.get("order_amount").getAsString());
        assertEquals("李四", detail.get("consignee").getAsString());
        // The invoice string is the company name and the content joined by a space.
        assertEquals("南宁某某科技有限公司 办公用品", detail.get("invoiceContentString").getAsString());
        // The ordered goods have left the server cart.
        assertEquals("[]", cart());
    }

    @Test
    public void p12_payAnOrderWithTheBalance() throws IOException {
        String sn = placeOrder("5090120");
        // The pay page is started with the extras that checkout gives it.
        DetailActivity pay = start(2, "支付", "order", sn, "order_type", "master_order_sn", "money", "129.0");
        assertEquals("实付款：129.00", text(pay, R.id.money));
        // yuer picks balance payment, shooping_pay raises the password keyboard, and
        // typePayPassword types into it.
        pay.findViewById(R.id.yuer).performClick();
        pay.findViewById(R.id.shooping_pay).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("paid", pay::isFinishing);
        // The success page follows. showorder then starts order details (fragment 13) for the same
        // master number.
        DetailActivity done = follow(pay, DetailActivity.class);
        assertEquals("支付成功", text(done, R.id.top_title));
        done.findViewById(R.id.showorder).performClick();
        Intent details = shadowOf(done).getNextStartedActivity();
        assertEquals(13, details.getIntExtra("fragment_index", 0));
        assertEquals(sn, details.getStringExtra("order_id"));
        assertEquals("master_order_sn", details.getStringExtra("order_type"));
        // 5000.00 − 129.00 = 4871.00.
        assertEquals(new BigDecimal("4871.00"), account.userMoney);
        // A paid but unshipped order is listed under notreceived with status unshipped.
        assertEquals("unshipped", orders("notreceived").get(0).getAsJsonObject().get("status_code").getAsString());
    }

    @Test
    public void p13_ordersByStateTrackAndConfirmReceipt() throws IOException {
        // Leaves one unpaid JD order (1922345) and one paid, shipped order (5090120). Tab 2 lists
        // only orders waiting for receipt.
        placeOrder("1922345");
        String shipped = placeOrder("5090120");
        pay(shipped);
        api("Admin", "shipOrder", "master_order_sn", shipped);
        DetailActivity screen = start(12, "我的订单", "index", 2);
        RecyclerView list = orderPage(screen, 2);
        // Row 1 is the shipped order, because row 0 is the refresh header.
        assertEquals("待收货", text(list.getChildAt(1), R.id.py_status));
        assertEquals("¥129.0", text(list.getChildAt(1), R.id.item_s));
        // chakan opens the tracking dialog with three steps. The shipping step comes first, and
        // the submission step comes last.
        Dialog track = newDialog(() -> list.getChildAt(1).findViewById(R.id.chakan).performClick());
        ListView steps = track.findViewById(R.id.recycler_dialog);
        assertEquals(3, steps.getAdapter().getCount());
        assertTrue(text(steps.getAdapter().getView(0, null, steps), R.id.tv_name).startsWith("您的订单已出库，京东快递运单号："));
        assertEquals("您提交了订单，请等待付款", text(steps.getAdapter().getView(2, null, steps), R.id.tv_name));
        // bt closes the tracking dialog.
        track.findViewById(R.id.bt).performClick();

        // Confirming receipt asks for the pay password. The refreshed tab then holds only its
        // header, and the order moves to done as unevaluated.
        TextView receive = list.getChildAt(1).findViewById(R.id.status);
        assertEquals("确认收货", receive.getText().toString());
        receive.performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("received", () -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor("list refreshed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("unevaluated", orders("done").get(0).getAsJsonObject().get("status_code").getAsString());
        assertEquals(new BigDecimal("1.30"), account.coin);

        ((ViewPager) screen.findViewById(R.id.vp_FindFragment_pager)).setCurrentItem(1);
        // The unpaid tab holds the 1922345 order. Its button pays that single order (order_type
        // order_sn), for 79.00 + 6.00 freight = 85.0.
        RecyclerView unpaidList = orderPage(screen, 1);
        assertEquals("待支付", text(unpaidList.getChildAt(1), R.id.py_status));
        unpaidList.getChildAt(1).findViewById(R.id.status).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, pay.getIntExtra("fragment_index", 0));
        assertEquals("order_sn", pay.getStringExtra("order_type"));
        assertEquals(orders("unpaid").get(0).getAsJsonObject().get("order_sn").getAsString(), pay.getStringExtra("order"));
        assertEquals("85.0", pay.getStringExtra("money"));

        // An own-store order (is_jd 2, as its goods) opens by its number and is tracked and received by the shop's own requests.
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        // Store key 2 and sku 900203, with no type parameter, unlike placeOrder. The result is the
        // master number.
        String own = api("JingDong", "addOrder", "skus", "{\"2\":[{\"num\":1,\"skuId\":900203}]}", "addressId", addressId,
                "invoiceContent", "1", "selectedInvoiceTitle", "4").get("result").getAsString();
        pay(own);
        api("Admin", "shipOrder", "master_order_sn", own);
        DetailActivity ownScreen = start(12, "我的订单", "index", 2);
        RecyclerView ownList = orderPage(ownScreen, 2);
        // Tapping the row starts details with the master number as order_id.
        ownList.getChildAt(1).performClick();
        assertEquals(own, shadowOf(ownScreen).getNextStartedActivity().getStringExtra("order_id"));
        // Opens and closes the tracking dialog of the own-store order.
        newDialog(() -> ownList.getChildAt(1).findViewById(R.id.chakan).performClick()).findViewById(R.id.bt).performClick();
        // Receipt is confirmed with the pay password, and the tab empties to its header.
        ownList.getChildAt(1).findViewById(R.id.status).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("own order received", () -> ownList.getAdapter().getItemCount() == 1);
        assertEquals("unevaluated", orders("done").get(0).getAsJsonObject().get("status_code").getAsString());
    }

    @Test
    public void p13_anOwnStoreOrderIsPaidFromTheUnpaidTab() throws IOException {
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        String own = api("JingDong", "addOrder", "skus", "{\"2\":[{\"num\":1,\"skuId\":900203}]}", "addressId", addressId,
                "invoiceContent", "1", "selectedInvoiceTitle", "4").get("result").getAsString();
        DetailActivity screen = start(12, "我的订单", "index", 1);
        RecyclerView unpaid = orderPage(screen, 1);
        // The unpaid row's button reads 去支付. Tapping it starts the pay page with the master number
        // that addOrder returned.
        TextView button = unpaid.getChildAt(1).findViewById(R.id.status);
        assertEquals("去支付", button.getText().toString());
        button.performClick();
        DetailActivity pay = follow(screen, DetailActivity.class);
        assertEquals(own, pay.getIntent().getStringExtra("order"));
        pay.findViewById(R.id.yuer).performClick();
        pay.findViewById(R.id.shooping_pay).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("paid", pay::isFinishing);
        assertEquals("支付成功", text(follow(pay, DetailActivity.class), R.id.top_title));
        JsonObject paid = orders("notreceived").get(0).getAsJsonObject();
        assertEquals("unshipped", paid.get("status_code").getAsString());
        // The balance drops by the order amount the server reports, freight included, rather than
        // by a fixed figure.
        assertEquals(new BigDecimal("5000.00").subtract(paid.get("order_amount").getAsBigDecimal()), account.userMoney);
    }

    @Test
    public void p14_detailsOfAMasterWhoseOrdersWentDifferentWaysShowTheOneFurthestBehind() throws IOException {
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        // One master holding a JD line and an own-store line, paid and shipped together.
        String master = api("JingDong", "addOrder", "skus", "{\"1\":[{\"num\":1,\"skuId\":1922345}],\"2\":[{\"num\":1,\"skuId\":900203}]}",
                "addressId", addressId, "invoiceContent", "1", "selectedInvoiceTitle", "4").get("result").getAsString();
        pay(master);
        api("Admin", "shipOrder", "master_order_sn", master);
        // Confirms receipt directly for every order whose is_jd is not "2". The JD order is then
        // done, while the own-store order still waits.
        for (JsonElement row : orders("notreceived")) {
            if (!"2".equals(row.getAsJsonObject().get("is_jd").getAsString())) {
                api("JingDong", "orderConfirm", "order_sn", row.getAsJsonObject().get("order_sn").getAsString(), "paypwd", Md5Utils.getMd5Value(PAY_PWD));
            }
        }
        DetailActivity screen = start(12, "我的订单", "index", 2);
        RecyclerView waiting = orderPage(screen, 2);
        // Details opened from the waiting row show the master number, a receipt button and the
        // querens area, and offer no cancel.
        waiting.getChildAt(1).performClick();
        DetailActivity details = follow(screen, DetailActivity.class);
        Backend.waitFor("order details", () -> text(details, R.id.new_order) != null && text(details, R.id.new_order).length() > 0);
        assertEquals("订单编号：" + master, text(details, R.id.new_order));
        assertEquals("确认收货", text(details, R.id.shooping_pay));
        assertEquals(View.VISIBLE, details.findViewById(R.id.querens).getVisibility());
        assertFalse("取消订单".equals(text(details, R.id.top_right)));
        // Confirming receipt here leaves nothing under notreceived.
        details.findViewById(R.id.shooping_pay).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("received", () -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders("notreceived").size());
    }

    @Test
    public void p14_orderDetailsCancelAndReturnAnItem() throws IOException {
        // An unpaid 1922345 order: 79.00 of goods + 6.00 freight = 85.00 to pay.
        placeOrder("1922345");
        JsonObject unpaid = orders("unpaid").get(0).getAsJsonObject();
        DetailActivity details = openDetails(unpaid);
        assertEquals("订单编号：" + unpaid.get("order_sn").getAsString(), text(details, R.id.new_order));
        assertEquals("￥79.00", text(details, R.id.meney_s));
        assertEquals("￥6.00", text(details, R.id.yunfs));
        assertEquals("实付款:￥85.00", text(details, R.id.money));
        assertEquals("个人 明细", text(details, R.id.invoice_show));
        assertEquals("广西壮族自治区南宁市青秀区民族大道1号", text(details, R.id.address));
        assertEquals("去支付", text(details, R.id.shooping_pay));
        assertEquals("取消订单", text(details, R.id.top_right));
        DetailActivity shown = details;
        // top_right opens a confirmation dialog. Its confirm cancels the order, the details page
        // finishes, and the order is listed under cancel.
        newDialog(() -> shown.findViewById(R.id.top_right).performClick()).findViewById(R.id.confirm).performClick();
        Backend.waitFor("cancelled", details::isFinishing);
        assertEquals(unpaid.get("order_sn").getAsString(), orders("cancel").get(0).getAsJsonObject().get("order_sn").getAsString());

        // A paid, shipped 5090120 order, whose item row offers return_s.
        String sn = placeOrder("5090120");
        pay(sn);
        api("Admin", "shipOrder", "master_order_sn", sn);
        JsonObject shipped = orders("notreceived").get(0).getAsJsonObject();
        details = openDetails(shipped);
        View item = ((ViewGroup) details.findViewById(R.id.list_layout)).getChildAt(0);
        assertEquals("三只松鼠 每日坚果 混合果仁", text(item, R.id.sp_name));
        // The first reason of the left group is ticked. Confirming submits an after-sales request,
        // which is then the user's first record, with step 审核中.
        Dialog reasons = newDialog(() -> item.findViewById(R.id.return_s).performClick());
        ((ViewGroup) reasons.findViewById(R.id.radio_group_left)).getChildAt(0).performClick();
        reasons.findViewById(R.id.confirm).performClick();
        Backend.waitFor("return requested", details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject request = api("JingDong", "afterSalesRecord").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(shipped.get("order_sn").getAsString(), request.get("order_sn").getAsString());
        assertEquals("审核中", request.get("afsServiceStepName").getAsString());
    }

    @Test
    public void p14_aReturnSendsEveryTickedReason() throws IOException {
        String sn = placeOrder("5090120");
        pay(sn);
        api("Admin", "shipOrder", "master_order_sn", sn);
        DetailActivity details = openDetails(orders("notreceived").get(0).getAsJsonObject());
        View item = ((ViewGroup) details.findViewById(R.id.list_layout)).getChildAt(0);
        // Ticks the second reason on the left and the first on the right. The saved description
        // must hold the text of both.
        Dialog reasons = newDialog(() -> item.findViewById(R.id.return_s).performClick());
        ((ViewGroup) reasons.findViewById(R.id.radio_group_left)).getChildAt(1).performClick();
        ((ViewGroup) reasons.findViewById(R.id.radio_group_right)).getChildAt(0).performClick();
        reasons.findViewById(R.id.confirm).performClick();
        Backend.waitFor("return requested", details::isFinishing);
        JsonObject request = api("JingDong", "afterSalesRecord").getAsJsonArray("result").get(0).getAsJsonObject();
        String reason = api("JingDong", "afterSalesDetail", "afsServiceId", request.get("afsServiceId").getAsString())
                .getAsJsonObject("result").get("questionDesc").getAsString();
        assertTrue(reason, reason.contains("尺码不合适") && reason.contains("与描述不符"));
    }

    @Test
    public void cartTotalsCountSelectedGoodsAndTheirSubsidy() throws IOException {
        // 203 ×1, 5090120 ×1 and 1922345 ×2, with nothing ticked yet.
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        api("JingDong", "addCart", "sku", "5090120", "area", AREA, "num", "1");
        api("JingDong", "addCart", "sku", "1922345", "area", AREA, "num", "2");
        RecyclerView list = openCart();
        // With nothing ticked, confirm only shows a toast.
        main.findViewById(R.id.confirm).performClick();
        assertEquals("购物车内没有选择商品，请先选购", ShadowToast.getTextOfLatestToast());
        // All lines ticked: 129.00 + 2 × 79.00 + 58.00 = 345.00.
        main.findViewById(R.id.redio_all).performClick();
        idle();
        assertEquals("345.00", text(main, R.id.money_shopping));
        assertEquals("补贴:5.90", text(main, R.id.pts_home));
        // Unticking own goods 203 gives 345.00 − 58.00 = 287.00.
        goods(list, 1, 0).findViewById(R.id.radio_item).performClick();
        idle();
        assertEquals("287.00", text(main, R.id.money_shopping));
        assertEquals("补贴:2.90", text(main, R.id.pts_home));
        // The store checkbox clears store 0, and since store 1 is already unticked, the total is
        // 0.00.
        store(list, 0).findViewById(R.id.radio_root).performClick();
        idle();
        assertEquals("0.00", text(main, R.id.money_shopping));
        // 58.00 + 2 × 79.00 = 216.00, so JD row 0 is the 1922345 line, the one added last.
        goods(list, 1, 0).findViewById(R.id.radio_item).performClick();
        goods(list, 0, 0).findViewById(R.id.radio_item).performClick();
        idle();
        assertEquals("216.00", text(main, R.id.money_shopping));
        assertEquals("补贴:4.60", text(main, R.id.pts_home));
    }

    @Test
    public void cartTotalsKeepAPointUnderACommaLocale() throws IOException {
        api("Cart", "addCart", "goods_id", "203", "goods_spec", "", "goods_num", "1");
        api("JingDong", "addCart", "sku", "5090120", "area", AREA, "num", "1");
        api("JingDong", "addCart", "sku", "1922345", "area", AREA, "num", "2");
        Locale before = Locale.getDefault();
        // Germany's default format writes decimals with a comma, yet the totals must keep a point.
        // The finally block restores the default for the tests that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            RecyclerView list = openCart();
            main.findViewById(R.id.redio_all).performClick();
            idle();
            assertEquals("345.00", text(main, R.id.money_shopping));
            goods(list, 1, 0).findViewById(R.id.radio_item).performClick();
            idle();
            assertEquals("287.00", text(main, R.id.money_shopping));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void deleteInAnEmptyCartAsksForTheGoods() {
        // No goods are added, so the wait below is only for the adapter, not for rows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shopping).performClick();
        Backend.waitFor("empty cart", () -> {
            RecyclerView list = main.findViewById(R.id.shooping_recyclerview);
            return list != null && list.getAdapter() != null;
        });
        // Edit mode followed by confirm, with nothing ticked, yields the asking toast.
        main.findViewById(R.id.top_right).performClick();
        main.findViewById(R.id.confirm).performClick();
        assertEquals("请选择删除的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersCancelOnlyWhileUnpaidAndAreReceivedOnlyOnceShipped() throws IOException {
        String sn = placeOrder("5090120");
        pay(sn);
        // A paid order not yet shipped: its tab-2 button reads 待发货 and is disabled, and the server
        // refuses receipt.
        DetailActivity screen = start(12, "我的订单", "index", 2);
        TextView button = orderPage(screen, 2).getChildAt(1).findViewById(R.id.status);
        assertEquals("待发货", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals("订单尚未发货", refused("JingDong", "orderConfirm", "master_order_sn", sn, "paypwd", Md5Utils.getMd5Value(PAY_PWD)));
        JsonObject paid = orders("notreceived").get(0).getAsJsonObject();
        // Details hide cancel and disable the pay button. The server refuses to cancel a paid
        // order, and its status stays unshipped.
        DetailActivity details = openDetails(paid);
        assertEquals(View.GONE, details.findViewById(R.id.top_right).getVisibility());
        assertEquals("待发货", text(details, R.id.shooping_pay));
        assertFalse(details.findViewById(R.id.shooping_pay).isEnabled());
        assertEquals("订单已支付，不能取消", refused("JingDong", "orderCancel", "order_sn", paid.get("order_sn").getAsString()));
        assertEquals("unshipped", orders("notreceived").get(0).getAsJsonObject().get("status_code").getAsString());
    }

    @Test
    public void payingNeedsTheRightPayPasswordAndEnoughBalance() throws IOException {
        String sn = placeOrder("5090120");
        DetailActivity pay = start(2, "支付", "order", sn, "order_type", "master_order_sn", "money", "129.0");
        pay.findViewById(R.id.yuer).performClick();
        pay.findViewById(R.id.shooping_pay).performClick();
        // A wrong password is refused in the keyboard, and the balance is untouched.
        Dialog keyboard = typePayPassword("111111");
        Backend.waitFor("refused", () -> "支付密码错误".equals(text(keyboard, R.id.pay_typeText_ids)));
        assertEquals(new BigDecimal("5000.00"), account.userMoney);
        // A balance below the 129.00 due makes the right password fail with 余额不足. The page stays
        // open and the order stays unpaid.
        account.userMoney = new BigDecimal("100.00");
        pay.findViewById(R.id.shooping_pay).performClick();
        Dialog again = typePayPassword(PAY_PWD);
        Backend.waitFor("refused", () -> "余额不足".equals(text(again, R.id.pay_typeText_ids)));
        assertFalse(pay.isFinishing());
        assertEquals(new BigDecimal("100.00"), account.userMoney);
        assertEquals(1, orders("unpaid").size());
    }

    @Test
    public void theOrdersScreenComesBackWithItsPagesAfterARotation() throws IOException {
        placeOrder("1922345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("fragment_index", 12).putExtra("title", "我的订单");
        // Kept as a controller so the activity can be recreated.
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        idle();
        // Waits until tab 0 has rows before recreating, so the restored pages come back with
        // content.
        orderPage(screen.get(), 0);
        screen.recreate(); // what a rotation does: the system brings the shown order pages back itself
        idle();
        ViewPager pager = screen.get().findViewById(R.id.vp_FindFragment_pager);
        // The pager comes back with its five tabs, and tab 0 is titled 全部.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        RecyclerView[] list = new RecyclerView[1];
        Backend.waitFor("orders after the rotation", () -> {
            // The page the pager shows at tab 0, under the tag its adapter gives it in the orders fragment's own manager.
            Fragment page = null;
            // FragmentPagerAdapter files its pages under "android:switcher:" + pager id + ":" +
            // position in the child manager of the fragment holding the pager. That fragment is
            // found by the pager in its view.
            for (Fragment orders : screen.get().getSupportFragmentManager().getFragments()) {
                if (orders.getView() != null && orders.getView().findViewById(R.id.vp_FindFragment_pager) == pager) {
                    page = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_FindFragment_pager + ":0");
                }
            }
            // Stays null until the restored page has its view. The wait ends once its list shows a
            // row beyond the header.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recyclerview);
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() > 1;
        });
        assertEquals("待支付", text(list[0].getChildAt(1), R.id.py_status));
    }

    // ---- helpers ----

    /** The shop as the Home grid opens it, on its cart tab, once the cart has loaded. */
    private RecyclerView openCart() {
        // A fresh MainActivity, switched to its cart tab by rb_shopping.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shopping).performClick();
        Backend.waitFor("cart", () -> {
            RecyclerView list = main.findViewById(R.id.shooping_recyclerview);
            // More than one item means the header plus at least one store. The idle that follows
            // lets the rows lay out.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        idle();
        return main.findViewById(R.id.shooping_recyclerview);
    }

    /** "Buy now" of one piece of a JD sku to the default address with a personal invoice; the master order number. */
    private String placeOrder(String sku) throws IOException {
        // The skus JSON is keyed by store 1 and holds one piece of the sku. The result is the
        // master order number.
        return api("JingDong", "addOrder", "skus", "{\"1\":[{\"num\":1,\"skuId\":" + sku + "}]}", "addressId", addressId,
                "invoiceContent", "1", "selectedInvoiceTitle", "4", "type", "2").get("result").getAsString();
    }

    private static void pay(String master) throws IOException {
        // Pays a whole master order from the balance on the server, without the pay screen.
        api("Payment", "dopay", "master_order_sn", master, "biz_type", "jd", "pay_code", "balance", "paypwd", Md5Utils.getMd5Value(PAY_PWD));
    }

    /** A DetailActivity page started as its callers start it. */
    private static DetailActivity start(int index, String title, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("fragment_index", index).putExtra("title", title);
        // Extras come in name/value pairs. An Integer value is put as an int, and any other value
        // must be a String.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // idle after setup lets the first queued work and layout run.
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Order details as an order row opens them (by the JD order id). */
    private static DetailActivity openDetails(JsonObject row) {
        // Passes type as the int 1. The details are loaded from the server, so the test waits
        // until the order number is shown.
        DetailActivity details = start(13, "订单详情", "order_id", row.get("jd_order_id").getAsString(), "order_type", "jd_order_id", "type", 1);
        Backend.waitFor("order details", () -> text(details, R.id.new_order) != null && text(details, R.id.new_order).length() > 0);
        return details;
    }

    /** The list of one order tab once it has rows (row 0 of the shop's lists is the refresh header). */
    private static RecyclerView orderPage(DetailActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp_FindFragment_pager);
        RecyclerView[] list = new RecyclerView[1];
        Backend.waitFor("orders of tab " + tab, () -> {
            // Reads the view of the fragment that the adapter's getItem gives for the tab. A
            // missing view or list keeps the wait going.
            View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            list[0] = page == null ? null : page.findViewById(R.id.recyclerview);
            // More than one child means at least one order row besides the header.
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() > 1;
        });
        return list[0];
    }

    /** A goods row of a store block in the cart, scrolled into view. */
    private static View goods(RecyclerView list, int store, int row) {
        // Goods rows sit at the even children of a store's content, so row n is child 2n.
        return ((ViewGroup) store(list, store).findViewById(R.id.content)).getChildAt(2 * row);
    }

    /** A store block of the cart, scrolled into view (after the refresh header). */
    private static View store(RecyclerView list, int store) {
        // Position 0 is the refresh header, so store n is at n + 1. Scrolling first makes sure its
        // holder exists, since off-screen positions have no holder.
        list.scrollToPosition(store + 1);
        idle();
        return list.findViewHolderForAdapterPosition(store + 1).itemView;
    }

    /** The user's cart on the server, as sku×number. */
    private String cart() {
        StringBuilder out = new StringBuilder();
        // Reads the server state directly, in its list order. An empty cart gives "[]".
        for (JsonObject r : Backend.state().carts.get(account.userId)) {
            out.append(out.length() == 0 ? "" : ", ").append(r.get("sku").getAsString()).append("×").append(r.get("goods_num").getAsString());
        }
        return "[" + out + "]";
    }

    private static JsonArray orders(String type) throws IOException {
        // Types used here: all, unpaid, notreceived, done and cancel.
        return api("JingDong", "orderList", "ordertype", type).getAsJsonArray("result");
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void giveBack(Activity to, Activity from) {
        // Only a finished screen has a final result to hand back.
        assertTrue(from.isFinishing());
        // Passes the finished screen's intent, result code and result data to the starting screen,
        // as its result callback would get them.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The intent is taken off the queue, so a second follow from the same screen needs a new
        // start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /** The dialog that the action brings up (also when it comes with a server answer). */
    private static Dialog newDialog(Runnable action) {
        // Remembers the latest dialog so that a dialog already shown before the action cannot
        // satisfy the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.waitFor("dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        idle();
        // Returns the first showing dialog of the type among all shown, or fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of a view of the screen, or null while the screen is still loading and has no such view. */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // Unlike the Activity form, this fails with a NullPointerException when the view is
        // missing.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of a request the server refuses. */
    private static String refused(String c, String a, String... params) throws IOException {
        JsonObject body = call(c, a, params);
        // A refused request must answer status 0. The body is the failure message.
        assertEquals(body.toString(), 0, body.get("status").getAsInt());
        return body.get("msg").getAsString();
    }

    /** A request as the app sends it for the logged-in user (setup and server checks). */
    private static JsonObject api(String c, String a, String... params) throws IOException {
        JsonObject body = call(c, a, params);
        // Any status other than 1 fails the test and shows the whole body.
        assertEquals(body.toString(), 1, body.get("status").getAsInt());
        return body;
    }

    private static JsonObject call(String c, String a, String... params) throws IOException {
        // The token goes first, then the params in name/value pairs; an odd count throws.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getUser().getToken());
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        String url = "http://www.shop.example/index.php?m=Api&c=" + c + "&a=" + a;
        // A new client per call. try-with-resources closes the response after its body is read and
        // parsed as a JSON object.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
