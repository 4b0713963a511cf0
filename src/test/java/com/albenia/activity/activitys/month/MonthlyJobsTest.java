/*
 * Drives the monthly-payment screens under Robolectric, from the product list through the plan,
 * the order form, the confirm screen and payment, and checks each screen's texts, the Intent
 * extras passed between screens, and the balance and orders on the server afterwards. Each test
 * first runs setUp, which starts Backend, logs in a fresh account, sets its pay password hash and
 * balance, and stores the region list on the user for the area picker. Screens are chained by
 * follow, which takes the previous activity's next started Intent and builds the new activity from
 * it. Waits go through Backend.waitFor, whose checks idle the main looper via count, row or text.
 * The api helper posts straight to the server, both to read orders and to act as the back office
 * refusing one.
 */
package com.albenia.activity.activitys.month;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.find;
import static standin.server.Screens.holdCompression;
import static standin.server.Screens.waitForCompression;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.albenia.activity.R;
import com.albenia.activity.activitys.MainActivity;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Jobs M1-M5, 月供宝: the products from the Home grid, a plan and its preview, the order form with bank, area and
 * photos, confirming and paying it, and the user's orders with a refusal's reason; then the rule of the amounts
 * shown (principal = money x periods, guarantee fee = rate x principal) and the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyJobsTest {
    /**
     * Plain pay password typed digit by digit on the payment keyboard; setUp stores its MD5 on the
     * account, so the two must agree for payment to go through.
     */
    private static final String PAY_PWD = "123456";
    /**
     * Static so it keeps counting across test instances in one JVM; each setUp increments it
     * first, so the phones are 13711000001, 13711000002 and so on (%04d pads to four digits),
     * giving every test its own account.
     */
    private static int lastPhone;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Account returned by login; the payment tests read its userMoney after paying and expect the
     * server's debit or refund to show on this object.
     */
    private State.Account me;

    @Before
    public void setUp() throws IOException {
        // Backend is brought up before the login that follows.
        Backend.server();
        me = Backend.login(String.format("1371100%04d", ++lastPhone), "pw123456");
        // Only the MD5 of PAY_PWD is stored, matching what pay() types.
        me.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        // Starting balance that the payment tests subtract from, e.g. 100000.00 - 73440.00 =
        // 26560.00 in m4.
        me.userMoney = new BigDecimal("100000.00");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The region list that the main screen stores on the user (USER_ADDR_URL), which the area picker reads.
        User user = CommonUtil.getUser();
        // api returns the whole response body; only its "result" member is serialised back to a
        // JSON string and kept as the user's addr.
        user.setAddr(api("User", "getRegion").get("result").toString());
        // Committed so screens that later call CommonUtil.getUser see the stored region list.
        CommonUtil.commitUser(user);
    }

    @Test
    public void m1_productsFromTheHomeGrid() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rvButton);
        // Position 4 of the Home grid is expected to be the monthly product entry.
        assertEquals("月供宝", text(row(grid, 4), R.id.text));
        row(grid, 4).performClick();
        MonthlyListActivity list = follow(main, MonthlyListActivity.class);
        assertEquals("月供宝", text(list, R.id.title_tv));
        RecyclerView products = list.findViewById(R.id.recyclerview);
        // count gives -1 while no adapter is set, so the wait cannot pass before the list has
        // loaded.
        Backend.waitFor("products", () -> count(products) == 3);
        assertEquals("房贷", text(row(products, 0), R.id.text));
        assertEquals("车贷", text(row(products, 1), R.id.text));
        assertEquals("月租", text(row(products, 2), R.id.text));

        row(products, 1).performClick();
        MonthlyNextActivity next = follow(list, MonthlyNextActivity.class);
        assertEquals("最高2万元", ((EditText) next.findViewById(R.id.price)).getHint().toString());
        // Whatever today's day is, the expected first date is the 10th of the following month.
        assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(10).toString(), text(next, R.id.date));
        // Only the started Intent is checked here; the record screen itself is not built.
        list.findViewById(R.id.sumbit).performClick();
        // Started intents are popped in order; follow already took the plan screen's Intent, so
        // this one is the record screen's.
        assertEquals(MonthlyRecordActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void m2_planPreview() {
        // House product, 3000 a month, second plan chip.
        MonthlyNextActivity next = plan(0, "3000", 1);
        RecyclerView chips = next.findViewById(R.id.rvtimes);
        assertEquals("24期送3期", text(row(chips, 1), R.id.text));
        next.findViewById(R.id.btnlook).performClick();
        MonthlyPayListActivity preview = follow(next, MonthlyPayListActivity.class);
        RecyclerView rows = preview.findViewById(R.id.recyclerview);
        // 27 rows are the 24 paid periods plus the 3 given ones.
        Backend.waitFor("plan", () -> count(rows) == 27);
        LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        assertEquals("1", text(row(rows, 0), R.id.number));
        assertEquals("月供代缴", text(row(rows, 0), R.id.type));
        assertEquals(first.toString(), text(row(rows, 0), R.id.date));
        assertEquals("+3000.00", text(row(rows, 0), R.id.price));
        // Row 24 is the 25th row, the first of the three gift rows, dated 24 months after the
        // first payment.
        assertEquals("赠送财币", text(row(rows, 24), R.id.type));
        assertEquals(first.plusMonths(24).toString(), text(row(rows, 24), R.id.date));
    }

    @Test
    public void m3_orderFormWithBankAreaAndPhotos() throws Exception {
        MonthlyOrderUploadActivity form = orderForm(plan(0, "3000", 1));
        assertEquals("房贷信息", text(form, R.id.title_tv));
        fillHouseForm(form);
        // Expected hidden once both price lists are attached.
        assertEquals(View.GONE, form.findViewById(R.id.image2).getVisibility());
        form.findViewById(R.id.sumbit).performClick();

        Intent sure = shadowOf(form).getNextStartedActivity();
        assertEquals(MonthlyOrderSureActivity.class.getName(), sure.getComponent().getClassName());
        // pickBank chose wheel index 4, and the extra carries 5 for it.
        assertEquals("5", sure.getStringExtra("bankid"));
        assertEquals("招商银行", sure.getStringExtra("bankname"));
        assertEquals("6225880112345678", sure.getStringExtra("banknumber"));
        assertEquals("广西壮族自治区 南宁市 青秀区", sure.getStringExtra("homeArea"));
        // The area wheels were confirmed without being turned, so this is the county the picker
        // starts on.
        assertEquals("450103", sure.getStringExtra("countyid"));
        assertTrue(new File(sure.getStringExtra("file1")).isFile());
        // Expected 2 although three pictures were attached in all (one voucher, two price lists).
        assertEquals(2, sure.getIntExtra("imageSize", 0));
        // The base 24 periods of the chip, without the 3 given.
        assertEquals(24, sure.getIntExtra("period", 0));
    }

    @Test
    public void m4_confirmAndPay() throws Exception {
        MonthlyOrderSureActivity sure = sureScreen();
        // The monthly amount shows one decimal, unlike the two of the totals below.
        assertEquals("¥3000.0", text(sure, R.id.price));
        assertEquals("24送3", text(sure, R.id.period));
        // Principal 3000 x 24 periods = 72000.00.
        assertEquals("¥72000.00", text(sure, R.id.total));
        // Fee 1440.00 is 2% of 72000.00.
        assertEquals("¥1440.00", text(sure, R.id.fyp));
        // 72000.00 + 1440.00 = 73440.00, the sum charged.
        assertEquals("¥73440.00", text(sure, R.id.totalPrice));
        assertEquals("招商银行", text(sure, R.id.bankname));
        assertEquals("广西壮族自治区 南宁市 青秀区", text(sure, R.id.homeArea));
        pay(sure);
        Backend.waitFor("paid", sure::isFinishing);

        StatusPriceActivity done = follow(sure, StatusPriceActivity.class);
        assertEquals("支付成功", text(done, R.id.status));
        // 100000.00 - 73440.00 = 26560.00 left on the account.
        assertEquals(new BigDecimal("26560.00"), me.userMoney);
        // Orders come grouped by month; this is the first bill of the first group.
        JsonObject order = orders().get(0).getAsJsonObject().getAsJsonArray("bill").get(0).getAsJsonObject();
        assertEquals("pending", order.get("status").getAsString());
        assertEquals("73440.00", order.get("pay_money").getAsString());
        assertEquals("青秀区", order.get("district_name").getAsString());
        JsonObject details = api("Installment", "orderDetail", "id", order.get("id").getAsString());
        // Three images: the voucher plus the two price lists.
        assertEquals(3, details.getAsJsonObject("result").getAsJsonArray("images").size());
    }

    @Test
    public void m5_myOrdersAndTheRefusalReason() throws Exception {
        MonthlyOrderSureActivity sure = sureScreen();
        pay(sure);
        Backend.waitFor("paid", sure::isFinishing);
        String sn = orders().get(0).getAsJsonObject().getAsJsonArray("bill").get(0).getAsJsonObject().get("order_sn").getAsString();
        // Acts as the back office refusing the order (pass 0); the note is the reason the result
        // screen must show later.
        api("Admin", "checkInstallment", "order_sn", sn, "pass", "0", "note", "银行卡户名与身份证不符");
        // The refusal is expected to return the full 73440.00 to the balance.
        assertEquals(new BigDecimal("100000.00"), me.userMoney);

        // Built directly rather than from Home, since only its record button is needed.
        MonthlyListActivity list = Robolectric.buildActivity(MonthlyListActivity.class).setup().get();
        list.findViewById(R.id.sumbit).performClick();
        MonthlyRecordActivity records = follow(list, MonthlyRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        Backend.waitFor("orders", () -> count(rows) == 1);
        // The order was placed in the current month, so its group label reads this month.
        assertEquals("本月", text(row(rows, 0), R.id.mouth));
        assertEquals("房贷", text(row(rows, 0), R.id.name));
        assertEquals("3000.00元/月", text(row(rows, 0), R.id.price));
        assertEquals("审核未通过", text(row(rows, 0), R.id.info));

        row(rows, 0).performClick();
        MonthlyRecordDetailsActivity details = follow(records, MonthlyRecordDetailsActivity.class);
        // The details load asynchronously, so the wait keys on the look text appearing.
        Backend.waitFor("details", () -> "点击查看原因".equals(text(details, R.id.look)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.wrong).getVisibility());
        assertEquals("¥1440.00", text(details, R.id.fyp));
        assertEquals("¥72000.00", text(details, R.id.total));
        assertEquals("广西壮族自治区 南宁市 青秀区", text(details, R.id.homeArea));
        details.findViewById(R.id.payList).performClick();
        MonthlyPayListActivity plan = follow(details, MonthlyPayListActivity.class);
        assertEquals("代缴明细", text(plan, R.id.title_tv));
        // Every period of a refused order still reads as to be paid.
        assertEquals("待还", text(row(plan.findViewById(R.id.recyclerview), 0), R.id.status));

        details.findViewById(R.id.look).performClick();
        MonthlyRecordResultActivity result = follow(details, MonthlyRecordResultActivity.class);
        assertEquals("银行卡户名与身份证不符", text(result, R.id.info));
    }

    /** Rule: the confirm screen shows principal = money x periods and fee = rate x principal, and that is what is charged. */
    @Test
    public void carOrderChargesThePrincipalAndFeeShown() throws Exception {
        // Car product at 1999.99 a month on the second chip.
        MonthlyOrderUploadActivity form = orderForm(plan(1, "1999.99", 1));
        assertEquals("车贷信息", text(form, R.id.title_tv));
        pickBank(form, 0);
        type(form, R.id.bankaccount, "6222020200112233445");
        type(form, R.id.bankuser, "李四");
        type(form, R.id.carNumber, "桂A12345");
        type(form, R.id.price, "150000");
        type(form, R.id.times, "36");
        pickPhotos(form, R.id.image1, 1);
        form.findViewById(R.id.sumbit).performClick();
        MonthlyOrderSureActivity sure = follow(form, MonthlyOrderSureActivity.class);
        // 23999.88 is 1999.99 x 12, so this chip gives 12 periods for the car product.
        assertEquals("¥23999.88", text(sure, R.id.total));
        // 600.00 matches 2.5% of 23999.88, which is 599.997 rounded to cents.
        assertEquals("¥600.00", text(sure, R.id.fyp));
        assertEquals("¥24599.88", text(sure, R.id.totalPrice));
        assertEquals("桂A12345", text(sure, R.id.carNumber));
        pay(sure);
        Backend.waitFor("paid", sure::isFinishing);
        // 100000.00 - 24599.88 = 75400.12.
        assertEquals(new BigDecimal("75400.12"), me.userMoney);
    }

    /** Rules of the form: the amount is capped at the product's max; each missing field stops the order; the server refuses a bad plate. */
    @Test
    public void orderFormChecks() throws Exception {
        // Empty amount and the first chip.
        MonthlyNextActivity next = plan(1, "", 0);
        next.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入您的月供金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(next).getNextStartedActivity());
        type(next, R.id.price, "30000");
        // 30000 is over the product's 20000 cap from the hint, so the field is rewritten to the
        // cap.
        assertEquals("20000.0", text(next, R.id.price));

        MonthlyOrderUploadActivity form = orderForm(next);
        // Each submitRefused below must show the toast for the first field still missing, in the
        // form's own check order.
        assertEquals("请选择您月供代缴的银行", submitRefused(form));
        pickBank(form, 0);
        assertEquals("请输入您月供代缴的银行卡号", submitRefused(form));
        type(form, R.id.bankaccount, "6222020200112233445");
        type(form, R.id.bankuser, "李四");
        assertEquals("请输入您的车牌号", submitRefused(form));
        // A plate the form accepts as filled in, but the server rejects.
        type(form, R.id.carNumber, "ABC");
        type(form, R.id.price, "150000");
        type(form, R.id.times, "36");
        assertEquals("请上传相关凭证", submitRefused(form));
        pickPhotos(form, R.id.image1, 1);
        form.findViewById(R.id.sumbit).performClick();
        MonthlyOrderSureActivity sure = follow(form, MonthlyOrderSureActivity.class);
        sure.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("refused", () -> "车牌号不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit left no order behind.
        assertEquals(0, orders().size());
    }

    /** Rule: a decimal point alone (the start of "0.5") is no amount yet; the plan screen stays and asks for one. */
    @Test
    public void decimalPointAloneIsNoAmount() {
        MonthlyNextActivity next = plan(0, ".", 1);
        next.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入您的月供金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /** M3: the voucher picked while the two price lists are still being compressed; all three photos go on to the confirm screen. */
    @Test
    public void voucherPickedWhilePriceListsCompress() throws Exception {
        MonthlyOrderUploadActivity form = orderForm(plan(0, "3000", 1));
        pickBank(form, 4);
        type(form, R.id.bankaccount, "6225880112345678");
        type(form, R.id.bankuser, "张三");
        form.findViewById(R.id.addrchoose).performClick();
        confirm();
        type(form, R.id.homeAddr, "民族大道100号");
        type(form, R.id.price, "800000");
        type(form, R.id.times, "240");
        // While the latch is held, compression cannot finish, so both picks land before any result
        // is in.
        CountDownLatch compressing = holdCompression();
        try {
            answerGallery(form, R.id.image2, 2);
            answerGallery(form, R.id.image1, 1);
        } finally {
            // Released in finally so compression is not left held if a pick throws.
            compressing.countDown();
        }
        // Both batches must be compressed before submitting, or the extras could miss a photo.
        waitForCompression();
        form.findViewById(R.id.sumbit).performClick();

        Intent sure = shadowOf(form).getNextStartedActivity();
        assertEquals(MonthlyOrderSureActivity.class.getName(), sure.getComponent().getClassName());
        assertEquals(2, sure.getIntExtra("imageSize", 0));
        assertTrue(new File(sure.getStringExtra("file1")).isFile());
    }

    // ---- helpers ----

    /** MonthlyListActivity -> the product at index -> MonthlyNextActivity with the amount typed and the plan chip tapped. */
    private MonthlyNextActivity plan(int product, String money, int chip) {
        MonthlyListActivity list = Robolectric.buildActivity(MonthlyListActivity.class).setup().get();
        RecyclerView products = list.findViewById(R.id.recyclerview);
        Backend.waitFor("products", () -> count(products) == 3);
        row(products, product).performClick();
        MonthlyNextActivity next = follow(list, MonthlyNextActivity.class);
        // The amount is typed before the chip is tapped.
        type(next, R.id.price, money);
        row(next.findViewById(R.id.rvtimes), chip).performClick();
        return next;
    }

    /**
     * Submits the plan and builds the order form; the bank list arrives asynchronously, so the
     * wait keeps tapping the bank button until an AlertDialog shows, then dismisses it so that
     * pickBank opens a fresh one.
     */
    private MonthlyOrderUploadActivity orderForm(MonthlyNextActivity next) {
        next.findViewById(R.id.sumbit).performClick();
        MonthlyOrderUploadActivity form = follow(next, MonthlyOrderUploadActivity.class);
        Backend.waitFor("banks", () -> {
            form.findViewById(R.id.bank).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().dismiss();
        return form;
    }

    /** The house order: 招商银行, card and holder, the area picked on its wheels, the address, the loan, a voucher and two price lists. */
    private void fillHouseForm(MonthlyOrderUploadActivity form) throws Exception {
        pickBank(form, 4);
        type(form, R.id.bankaccount, "6225880112345678");
        type(form, R.id.bankuser, "张三");
        form.findViewById(R.id.addrchoose).performClick();
        confirm();
        assertEquals("广西壮族自治区 南宁市 青秀区", text(form, R.id.homeArea));
        type(form, R.id.homeAddr, "民族大道100号");
        type(form, R.id.price, "800000");
        type(form, R.id.times, "240");
        pickPhotos(form, R.id.image1, 1);
        pickPhotos(form, R.id.image2, 2);
    }

    /**
     * Shared path of m4 and m5: house plan at 3000 on the second chip, the filled house form,
     * submitted and followed to the confirm screen.
     */
    private MonthlyOrderSureActivity sureScreen() throws Exception {
        MonthlyOrderUploadActivity form = orderForm(plan(0, "3000", 1));
        fillHouseForm(form);
        form.findViewById(R.id.sumbit).performClick();
        return follow(form, MonthlyOrderSureActivity.class);
    }

    /** Submits the order, pays it from the balance in the payment dialog with the pay password. */
    private static void pay(MonthlyOrderSureActivity sure) {
        // Remembered so the wait can tell the new payment dialog from picker dialogs still
        // recorded as latest.
        Dialog before = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("payment dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.paytypeView) != null);
        // The dialog's own submit button, which then brings up the password keyboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        ViewGroup keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.KeyboardView_pays);
        // Each digit key is found by its label and tapped.
        for (char c : PAY_PWD.toCharArray()) clickText(keyboard, String.valueOf(c));
    }

    /**
     * Opens the bank dialog, turns its NumberPicker to index and confirms; index 4 gives bankid 5
     * in m3.
     */
    private static void pickBank(Activity form, int index) {
        form.findViewById(R.id.bank).performClick();
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(index);
        confirm();
    }

    /** Taps 确定 on the picker dialog showing. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the caller reads the form.
        idle();
    }

    /** Taps the photo button and answers the gallery (the system picker) with n small pictures; waits for their compression. */
    private void pickPhotos(Activity screen, int button, int n) throws IOException {
        answerGallery(screen, button, n);
        waitForCompression();
    }

    /** Taps the photo button and answers the gallery (the system picker) with n small pictures. */
    private void answerGallery(Activity screen, int button, int n) throws IOException {
        screen.findViewById(button).performClick();
        idle();
        // Takes the gallery request so the result can be answered against it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same start is recorded as a plain started activity too; popping it keeps follow and
        // submitRefused from mistaking it for the next screen.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivity().getAction());
        Intent answer = new Intent();
        // One picture goes back as the data Uri; several go as ClipData, e.g. n = 2 gives voucher0
        // then voucher1.
        if (n == 1) {
            answer.setData(Uri.fromFile(photo(0)));
        } else {
            ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photo(0)));
            for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(Uri.fromFile(photo(i))));
            answer.setClipData(clip);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, answer);
    }

    /** Waits until Luban has compressed every picture handed to it and its results are in. */
    private File photo(int n) throws IOException {
        // Writes a 120x90 PNG filled with a colour whose red part is 30 x n, so each picture
        // differs; red must stay within 0..255, so n up to 8. The same n overwrites voucherN.png
        // in the cache dir.
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(30 * n, 140, 200));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        File file = new File(app.getCacheDir(), "voucher" + n + ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    /**
     * Submits and asserts no screen started, then returns the latest toast, the form's refusal
     * message.
     */
    private static String submitRefused(Activity form) {
        form.findViewById(R.id.sumbit).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user's monthly orders as the server keeps them (MONTH_RECORD_URL), grouped by month. */
    private static JsonArray orders() throws IOException {
        // First page only.
        return api("Installment", "orderList", "page", "1").getAsJsonArray("result");
    }

    /** A logged-in post to the stand-in server (the back office's calls go the same way); fails unless status is 1. */
    private static JsonObject api(String c, String a, String... params) throws IOException {
        // Parameters come in name/value pairs; an odd count throws at params[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken());
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        // The controller and action go in the query string after indexUrl, the token and
        // parameters in the form body.
        Request request = new Request.Builder().url(HttpUrl.indexUrl + "m=Api&c=" + c + "&a=" + a).post(form.build()).build();
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // On failure the whole body is the message, so the server's reason shows in the test
            // output.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    /**
     * Idles first so the start posted by the last click is recorded, checks it targets the
     * expected class, then builds that activity from the Intent so its extras arrive; idles again
     * for work posted during setup.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * setText fires the field's watchers, as in the cap turning 30000 into 20000.0.
     */
    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void idle() {
        // Advances the main looper 100 ms, running posted work and delays due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int count(RecyclerView list) {
        idle();
        // -1 while no adapter is set, which no expected count matches.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder for that position get laid out.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        return row.itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a non-group TextView with this label; a ViewGroup is only searched
     * into, never matched itself, and the first match whose click is handled ends the search.
     */
    private static boolean clickText(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup ? clickText((ViewGroup) child, label)
                    : child instanceof TextView && label.contentEquals(((TextView) child).getText()) && child.performClick()) {
                return true;
            }
        }
        return false;
    }
}
