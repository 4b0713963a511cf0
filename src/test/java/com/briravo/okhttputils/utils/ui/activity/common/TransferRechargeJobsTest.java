/*
 * Drives the transfer, QR scan, recharge and voucher screens under Robolectric against Backend and
 * State, which hold the accounts whose balances the tests check. setUp logs in an account with an
 * MD5 pay password and a balance of 1000. Each test then clicks views, types the pay password,
 * waits with Backend.waitFor for the screen to react, and follows the next started activity.
 * Expected totals come from total, which applies each plan's count and rate to an amount. Phone
 * numbers come from the static seq, so numbers made within one run never repeat.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.typePayPassword;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.TurnRecordData;
import com.briravo.okhttputils.utils.bean.TurnRecordListData;
import com.briravo.okhttputils.utils.ui.activity.RechargeActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserChitChooseListActivity;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Jobs C7-C9 and C15: the payee lookup and recent payees of a transfer, QR codes read from a gallery image and routed by
 * ScanActivity, phone-credit / data / fuel-card recharge with a subsidy plan, and choosing a voucher while repaying.
 * Then the scan routing by code kind and the recharge total as the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRechargeJobsTest {
    private static final String PAY_PWD = "123456";
    /** Phones of this class's accounts: fixed, so each run scans the same codes. */
    private static int seq;

    private final Application app = RuntimeEnvironment.getApplication();
    private State.Account me;

    @Before
    public void setUp() {
        Backend.server();
        // Logs in with a phone number that no earlier test in this run has used.
        me = Backend.login(nextPhone(), "pw123456");
        // The typed password is checked against this MD5, so PAY_PWD is what typePayPassword must
        // enter.
        me.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        // 1000.00 is the base for the balance checks: 1000 - 88 = 912 in c7, and 1000 - 306 = 694
        // in c9.
        me.userMoney = new BigDecimal("1000.00");
    }

    @Test
    public void c7_transferLooksUpThePayeeAndKeepsThemAsARecentPayee() {
        State.Account payee = verifiedPayee();
        // As TurnUserActivity hands on a verified payee found by phone: the real name as nickname.
        TurnPriceActivity turn = transferScreen(payee.mobile, "王五", payee.headPic);
        // The nickname shown comes from the screen's own lookup of the payee, not from the 王五
        // passed in; 王五 appears only in the success text.
        assertEquals("小王", text(turn, R.id.nickname));
        assertEquals(payee.mobile, text(turn, R.id.phone));

        ((EditText) turn.findViewById(R.id.price)).setText("88");
        ((EditText) turn.findViewById(R.id.note)).setText("午饭钱");
        turn.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        // Paying finishes the transfer screen, so isFinishing marks the end of the payment round
        // trip.
        Backend.waitFor("transfer paid", turn::isFinishing);

        StatusPriceActivity done = follow(turn, StatusPriceActivity.class);
        assertEquals("您给王五转账成功", text(done, R.id.info));
        assertEquals("88元", text(done, R.id.price));
        assertMoney("88.00", payee.userMoney);
        assertMoney("912.00", me.userMoney);
        // Read back from local storage after payment; the record holds the looked-up nickname, the
        // phone and the head picture.
        List<TurnRecordData> recent = recentPayees();
        assertEquals(1, recent.size());
        assertEquals("小王", recent.get(0).getNickname());
        assertEquals(payee.mobile, recent.get(0).getMobile());
        assertEquals(payee.headPic, recent.get(0).getHead_pic());
    }

    @Test
    public void c8_galleryImageWithATransferCodeOpensTheTransferToThatPayee() throws Exception {
        State.Account payee = verifiedPayee();
        // The home tab starts the scanner with no extras; ScanCaibaoActivity is the ScanActivity in this build.
        ScanActivity scan = Robolectric.buildActivity(ScanCaibaoActivity.class, new Intent(app, ScanCaibaoActivity.class)).setup().get();
        // The payee's receive code, as ReceivablesActivity makes it with an amount set.
        pickImage(scan, HttpUrl.index + "index.php/transfer/" + payee.mobile + "/transferMoney/66");
        // The scanner finishes only after the payee lookup has answered and it has started the
        // transfer screen.
        Backend.waitFor("payee lookup", scan::isFinishing);

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(TurnPriceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小王", next.getStringExtra("nickname"));
        TurnPriceActivity turn = Robolectric.buildActivity(TurnPriceActivity.class, next).setup().get();
        // TurnPriceActivity runs its own lookup of the payee, and the info view turns visible once
        // that lookup answers. The amount 66 comes from the code's transferMoney segment.
        Backend.waitFor("payee shown", () -> turn.findViewById(R.id.info).getVisibility() == View.VISIBLE);
        assertEquals(payee.mobile, text(turn, R.id.phone));
        assertEquals("小王", text(turn, R.id.nickname));
        assertEquals("66", text(turn, R.id.price));
    }

    @Test
    public void c9_phoneCreditWithAThreeMonthPlanIsOrderedAndPaidFromTheBalance() {
        // As RechargeChooseActivity btn1 (and the shop home's grid item 8) start it.
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class).putExtra("type", RechargeActivity.RECHARGE_PHONE)).setup().get();
        assertEquals("手机充值", text(screen, R.id.title_tv));
        // Tab 0 is the phone-credit page. Its defaults are the logged-in phone, that phone's
        // carrier, and the first amount with no plan, giving 30.00元.
        View credit = loadedTab(screen, 0);
        assertEquals(me.mobile, ((EditText) credit.findViewById(R.id.phone)).getText().toString());
        assertEquals("中国移动", text(credit, R.id.phoneInfo));
        assertEquals("30.00元", text(credit, R.id.price));
        assertEquals("100元", rowText(credit, 2, R.id.priceRecharge));

        // Amount row 2 is 100 and plan row 1 is three at 2%: 100 x 3 x 1.02 = 306.00.
        row(credit, R.id.amount, 2).performClick();
        row(credit, R.id.subsiby, 1).performClick();
        assertEquals("3个月计划", text(credit, R.id.subisidyInfo));
        assertEquals("306.00元", text(credit, R.id.price));
        credit.findViewById(R.id.sumbit).performClick();
        // The pay dialog appears only after the order is placed; waiting for its details view
        // keeps other dialogs from being taken for it.
        Backend.waitFor("order", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.details) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("话费充值100元（3个月计划）", text(pay, R.id.details));
        assertEquals("¥306.00", text(pay, R.id.price));

        pay.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("recharge paid", screen::isFinishing);
        StatusPriceActivity done = follow(screen, StatusPriceActivity.class);
        assertEquals("充值成功", text(done, R.id.status));
        assertEquals("306.00元", text(done, R.id.price));
        assertEquals("话费充值100元（3个月计划）", text(done, R.id.title_tv));
        // 1000.00 - 306.00 = 694.00, paid from the balance.
        assertMoney("694.00", me.userMoney);
    }

    @Test
    public void c15_aVoucherChosenWhileRepayingGoesBackToThePayment() throws Exception {
        // These coins let the commit call with coupon_id 3 succeed, since api fails unless status
        // is 1. The first voucher in the list is the one expected back from the chooser.
        me.rich = new BigDecimal("20");
        api(HttpUrl.USER_RICH_COMMIT_URL, "coupon_id", "3", "number", "", "paypwd", me.paypwd);
        String voucherId = api(HttpUrl.USER_CHIT_LIST_URL).getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        // UserLoansActivity's repay button: a stages payment of 150 with no voucher yet, on the loans screen.
        Activity loans = Robolectric.buildActivity(Activity.class).setup().get();
        // onSuccess is left empty because this test stops once the voucher is applied, before any
        // payment.
        PayUtil pay = new PayUtil(loans, "150") {
            @Override
            public void onSuccess(String paytype, String price) {
            }
        };
        pay.showStages("FQ0001", "balance", "150", null, null);
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals("150", text(payment, R.id.total));
        // Tapping the voucher row starts the chooser for a result, with request code 3, from the
        // loans activity.
        payment.findViewById(R.id.chitView).performClick();

        ShadowActivity.IntentForResult started = shadowOf(loans).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        UserChitChooseListActivity chooser = Robolectric.buildActivity(UserChitChooseListActivity.class, started.intent).setup().get();
        assertEquals("选择代金券", text(chooser, R.id.title_tv));
        Backend.waitFor("vouchers", () -> list(chooser, R.id.recyclerview).getAdapter().getItemCount() == 1);
        // Lets the recycler lay out its single row so that row() can find it.
        idle();
        View row = row(chooser.findViewById(android.R.id.content), R.id.recyclerview, 0);
        assertEquals("20.00元", ((TextView) row.findViewById(R.id.price)).getText().toString());
        row.performClick();

        // Choosing a row finishes the chooser with result code 1 and the voucher's id and money as
        // extras.
        assertTrue(chooser.isFinishing());
        assertEquals(1, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(voucherId, result.getStringExtra("chitid"));
        assertEquals("20.00", result.getStringExtra("money"));
        // UserLoansActivity.onActivityResult (result 1) hands the voucher to the open payment.
        pay.setLoans(result.getStringExtra("chitid"), result.getStringExtra("money"));
        assertEquals("20.00", text(payment, R.id.number));
        // 150 - 20.00 = 130: the voucher is taken off the total while the dialog stays open.
        assertEquals("130", text(payment, R.id.total));
        assertTrue(payment.isShowing());
    }

    /** The payee lookup when no account or an unverified one answers, and the recent payees: newest first, once each. */
    @Test
    public void payeeLookupAndRecentPayees() {
        TurnPriceActivity unknown = transferScreen(nextPhone(), "", "");
        // A phone with no account shows the not-found text, in the rad color.
        assertEquals("未查找到该用户信息", text(unknown, R.id.nickname));
        assertEquals(app.getResources().getColor(R.color.rad), ((TextView) unknown.findViewById(R.id.info)).getCurrentTextColor());

        // a is verified with a real name; b is a plain account with only a phone.
        State.Account a = verifiedPayee(), b = Backend.state().addAccount(nextPhone());
        // Two earlier transfers left a (newest) and b as recent payees.
        TurnRecordListData earlier = new TurnRecordListData();
        earlier.setDatas(new ArrayList<>(Arrays.asList(payeeRecord("小王", a.mobile), payeeRecord(null, b.mobile))));
        // Saved where recentPayees reads, so the list starts as a, then b.
        new APPUserData<TurnRecordListData>(app).doSave(earlier);
        // b has no verified name: TurnUserActivity passes the phone as its nickname.
        TurnPriceActivity turn = transferScreen(b.mobile, b.mobile, "");
        ((EditText) turn.findViewById(R.id.price)).setText("10");
        turn.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("transfer paid", turn::isFinishing);

        List<TurnRecordData> recent = recentPayees();
        // Paying b moves it to the front rather than adding a second entry, giving [b, a] with two
        // records.
        assertEquals(Arrays.asList(b.mobile, a.mobile), Arrays.asList(recent.get(0).getMobile(), recent.get(1).getMobile()));
        assertEquals(2, recent.size());
        // The stored record for b keeps its null nickname, even though the screen was given the
        // phone as the nickname.
        assertNull(recent.get(0).getNickname());
        assertEquals("您给" + b.mobile + "转账成功", text(follow(turn, StatusPriceActivity.class), R.id.info));
        assertMoney("10.00", b.userMoney);
    }

    /** ScanActivity's routing: each code kind to its handler or screen, and what an unknown code does. */
    @Test
    public void scanRoutingByCode() throws Exception {
        State.Account upline = Backend.state().addAccount(nextPhone());
        // A registration code ends in the upline's phone. Each code kind below reaches one hook,
        // with the parts that hook needs.
        String regCode = HttpUrl.index + "index.php/Home/User/Reg/parentid/" + upline.mobile;
        assertEquals(Arrays.asList("scanUser " + upline.mobile), scanned(regCode, null).hooks);
        // A group code carries its id and name between '#' separators, and the hook receives 12
        // and the name.
        assertEquals(Arrays.asList("scanQun 12 家人群"), scanned("ttqrcode#group#12#家人群#NeedAgree", null).hooks);
        assertEquals(Arrays.asList("scanStore"), scanned(HttpUrl.index + "index.php/shop/seller_id/12/rebate/5/storeid/3", null).hooks);

        // A transfer code for one's own phone is refused with a toast, and the scanner stays open.
        RecordingScan own = scanned(HttpUrl.index + "index.php/transfer/" + me.mobile, null);
        assertEquals("不能给自己转账", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isFinishing());
        RecordingScan nobody = scanned(HttpUrl.index + "index.php/transfer/" + nextPhone() + "/transferMoney/5", null);
        // An unknown payee is only found out once the lookup answers, hence the wait for the
        // toast.
        Backend.waitFor("lookup", () -> "未查找到该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(nobody).getNextStartedActivity());

        // Cleared so the null check below proves that the unknown code raised no toast at all.
        ShadowToast.reset();
        RecordingScan unknown = scanned("https://www.example.org/hello", null);
        assertTrue(unknown.hooks.isEmpty());
        assertFalse(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With "type" in its extras the scanner hands the phone of a code back (result 9) instead.
        RecordingScan typed = scanned(regCode, 1);
        assertTrue(typed.isFinishing());
        // The phone handed back is the upline's, cut from the end of the registration code.
        assertEquals(ScanActivity.REQUEST_CAIBAO, shadowOf(typed).getResultCode());
        assertEquals(upline.mobile, shadowOf(typed).getResultIntent().getStringExtra("phone"));

        // Signed out (as the logout leaves the stored user): only registration codes are taken.
        User user = CommonUtil.getUser();
        // An empty user_id is what makes the stored user read as signed out.
        user.setUser_id("");
        CommonUtil.commitUser(user);
        scanned(HttpUrl.index + "index.php/transfer/" + upline.mobile, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // When signed out, the whole registration code goes to scanRegisterUser instead of
        // scanUser.
        assertEquals(Arrays.asList("scanRegisterUser " + regCode), scanned(regCode, null).hooks);
    }

    /** The total the recharge screen shows and pays: amount x number x (1 + rate), per tab. */
    @Test
    public void rechargeTotalAsTheScreenShowsIt() {
        RechargeActivity phone = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class).putExtra("type", RechargeActivity.RECHARGE_PHONE)).setup().get();
        View credit = loadedTab(phone, 0);
        // Plan 2 at the default amount of 30: 30 x 6 x 1.03 = 185.40元.
        row(credit, R.id.subsiby, 2).performClick();
        assertEquals(total("30", 2), text(credit, R.id.price));
        // Amount row 5 is 500 and the plan is kept: 500 x 6 x 1.03 = 3090.00元.
        row(credit, R.id.amount, 5).performClick();
        assertEquals(total("500", 2), text(credit, R.id.price));

        // Data packs are priced by the number's carrier ("30元" read as 30); a new number reloads them.
        clickText(phone.findViewById(R.id.tabs), "流量充值");
        View data = loadedTab(phone, 1);
        // Data packs are labelled by size in priceRecharge, while their price is read from the
        // info view.
        assertEquals("500M", ((TextView) row(data, R.id.amount, 0).findViewById(R.id.priceRecharge)).getText().toString());
        assertEquals("30.00元", text(data, R.id.price));
        // Pack row 1 at 50 with plan 1: 50 x 3 x 1.02 = 153.00元.
        row(data, R.id.amount, 1).performClick();
        row(data, R.id.subsiby, 1).performClick();
        assertEquals(total("50", 1), text(data, R.id.price));
        ((EditText) data.findViewById(R.id.phone)).setText("1865550000");
        // Ten digits get the invalid-number text.
        assertEquals("请输入正确的手机号码", text(data, R.id.phoneInfo));
        ((EditText) data.findViewById(R.id.phone)).setText("18655500001");
        // The eleventh digit makes the number valid. The carrier is then looked up, and the packs
        // reload with 28元 first.
        Backend.waitFor("carrier", () -> text(data, R.id.phoneInfo).equals("中国联通"));
        Backend.waitFor("unicom packs", () -> "28元".equals(rowText(data, 0, R.id.info)));

        // Fuel cards: Sinopec amounts from 100; the card typed is kept for the next visit.
        RechargeActivity oil = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class).putExtra("type", RechargeActivity.RECHARGE_OIL)).setup().get();
        assertEquals("油卡充值", text(oil, R.id.title_tv));
        View sinopec = loadedTab(oil, 0);
        // The Sinopec tab starts at its first amount, 100, with no plan.
        assertEquals("100.00元", text(sinopec, R.id.price));
        assertEquals("100元", rowText(sinopec, 0, R.id.priceRecharge));
        row(sinopec, R.id.subsiby, 1).performClick();
        // 100 x 3 x 1.02 = 306.00元.
        assertEquals(total("100", 1), text(sinopec, R.id.price));
        ((EditText) sinopec.findViewById(R.id.oilcard)).setText("1000113200000000001");
        sinopec.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("order", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.details) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The dialog shows the same total as ¥306.00, without the 元 suffix.
        assertEquals("¥" + total("100", 1).replace("元", ""), text(pay, R.id.price));
        // The card number typed is saved on the stored user as oilcard1.
        assertEquals("1000113200000000001", CommonUtil.getUser().getOilcard1());

        // The fuel card may be paid with coins (财币 among the pay types).
        me.rich = new BigDecimal("500.00");
        pay.findViewById(R.id.paytypeView).performClick();
        View coins = ShadowDialog.getLatestDialog().findViewById(R.id.treasurepay);
        assertTrue(coins.isShown());
        coins.performClick();
        pay.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("paid with coins", oil::isFinishing);
        // 500.00 - 306.00 = 194.00 coins, while the balance stays at 1000.00.
        assertMoney("194.00", me.rich);
        assertMoney("1000.00", me.userMoney);
    }

    /** A new number reloads the data packs: its first pack and the first plan are then the ones priced and ordered. */
    @Test
    public void dataPackOfANewNumberIsTheOneOrdered() {
        RechargeActivity phone = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class).putExtra("type", RechargeActivity.RECHARGE_PHONE)).setup().get();
        clickText(phone.findViewById(R.id.tabs), "流量充值");
        View data = loadedTab(phone, 1);
        row(data, R.id.amount, 1).performClick();
        row(data, R.id.subsiby, 1).performClick();
        // 50 x 3 x 1.02 = 153.00元 before the number changes.
        assertEquals(total("50", 1), text(data, R.id.price));

        ((EditText) data.findViewById(R.id.phone)).setText("18655500001");
        Backend.waitFor("unicom packs", () -> "28元".equals(rowText(data, 0, R.id.info)));
        Backend.waitForAnswers("plans");
        idle();
        // After the reload, the first pack with plan 0 is priced: 28 x 1 x 1 = 28.00元, replacing
        // the earlier pack and plan.
        assertEquals(total("28", 0), text(data, R.id.price));
        data.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("order", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.details) != null);
        // The order placed carries that same 28.00.
        assertEquals("¥28.00", text(ShadowDialog.getLatestDialog(), R.id.price));
    }

    // ---- helpers ----

    /** The test's scanner: ScanActivity with its four hooks (com.albenia's ScanUserActivity opens screens there) recorded. */
    public static class RecordingScan extends ScanActivity {
        /**
         * Filled in call order by the four overrides, so a test can check both which hook ran and
         * with what arguments.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        public void scanRegisterUser(String result) {
            hooks.add("scanRegisterUser " + result);
        }

        @Override
        public void scanQun(String groupid, String code) {
            hooks.add("scanQun " + groupid + " " + code);
        }

        @Override
        public void scanUser(String phone) {
            hooks.add("scanUser " + phone);
        }

        @Override
        public void scanStore() {
            hooks.add("scanStore");
        }
    }

    private RecordingScan scanned(String code, Integer type) throws Exception {
        // A null type starts the scanner with no "type" extra, as the home tab does.
        Intent intent = new Intent(app, RecordingScan.class);
        if (type != null) intent.putExtra("type", type);
        RecordingScan scan = Robolectric.buildActivity(RecordingScan.class, intent).setup().get();
        pickImage(scan, code);
        return scan;
    }

    /** Taps 相册 and hands back a picked image holding the QR code of text, as the system picker does. */
    private void pickImage(ScanActivity scan, String text) throws Exception {
        // Granted so the album tap is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        scan.findViewById(R.id.album).performClick();
        // The picker intent is taken and then cleared, so a later getNextStartedActivity sees only
        // what the scanner starts after decoding.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).clearNextStartedActivities();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Encoded as the app's ZxingUtil makes its codes.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        // A 300 x 300 matrix is copied pixel by pixel into an RGB image, with set modules black
        // and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File file = File.createTempFile("qrcode", ".png", app.getCacheDir());
        ImageIO.write(img, "png", file);
        // Delivers the file URI as the picker's result, then idles the looper so the scanner
        // decodes and routes the code.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private State.Account verifiedPayee() {
        // The nickname, real name and idcardStatus of "1" set here lead the lookups to show 小王,
        // while the transfer success text uses 王五.
        State.Account payee = Backend.state().addAccount(nextPhone());
        payee.nickname = "小王";
        payee.realname = "王五";
        payee.idcardStatus = "1";
        payee.headPic = HttpUrl.index + "Public/upload/head.png";
        return payee;
    }

    /** TurnPriceActivity with the extras its callers put, once its own lookup of the payee has answered. */
    private TurnPriceActivity transferScreen(String phone, String nickname, String head) {
        Intent intent = new Intent(app, TurnPriceActivity.class).putExtra("type", 1).putExtra("title", "转到招财汇宝账户")
                .putExtra("phone", phone).putExtra("nickname", nickname).putExtra("head", head);
        TurnPriceActivity turn = Robolectric.buildActivity(TurnPriceActivity.class, intent).setup().get();
        // The info view turns visible once the screen's own payee lookup has answered, so callers
        // can read the looked-up name.
        Backend.waitFor("payee lookup", () -> turn.findViewById(R.id.info).getVisibility() == View.VISIBLE);
        return turn;
    }

    private static TurnRecordData payeeRecord(String nickname, String mobile) {
        TurnRecordData record = new TurnRecordData();
        record.setNickname(nickname);
        record.setMobile(mobile);
        record.setHead_pic("");
        return record;
    }

    /** The recent payees as TurnActivity reads them. */
    private List<TurnRecordData> recentPayees() {
        TurnRecordListData data = new APPUserData<TurnRecordListData>(app).getModel(new TurnRecordListData());
        // When nothing has been saved yet, datas is null and is returned as an empty list.
        return data.getDatas() == null ? new ArrayList<>() : data.getDatas();
    }

    /** The tab's page once its amounts, plans and default total have loaded. */
    private static View loadedTab(RechargeActivity screen, int index) {
        Fragment tab = screen.getSupportFragmentManager().getFragments().get(index);
        // Ready once the fragment has a view and its plan list has an adapter; the idle that
        // follows lays out the rows.
        Backend.waitFor("tab " + index, () -> tab.getView() != null && list(tab.getView(), R.id.subsiby).getAdapter() != null);
        idle();
        return tab.getView();
    }

    private static String total(String amount, int plan) {
        // The plan index picks a count and a rate: 0 is 1 at 0%, 1 is 3 at 2%, and 2 is 6 at 3%.
        // For example, total("100", 1) = 100 x 3 x 1.02 = 306.00元. HALF_UP at scale 2 with
        // toPlainString gives the two-decimal form the screen shows.
        int[] num = {1, 3, 6};
        String[] rate = {"0", "0.02", "0.03"};
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(num[plan])).multiply(BigDecimal.ONE.add(new BigDecimal(rate[plan])))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() + "元";
    }

    /** A logged-in form post straight to the stand-in server; fails the test unless status is 1. */
    private JsonObject api(String url, String... params) throws Exception {
        // params are name/value pairs in turn, so their count must be even. token and user_id are
        // those of the logged-in account.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken()).add("user_id", me.userId);
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole body is used as the failure message, so a rejected call shows the server's
            // answer.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    private static String nextPhone() {
        // %04d pads seq to four digits, so seq 1 gives 13760000001.
        return String.format("1376000%04d", ++seq);
    }

    private static void assertMoney(String expected, BigDecimal actual) {
        // compareTo ignores scale, so 88.00 and 88 count as equal.
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms, running anything posted in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Fails if nothing was started or if a different activity was; otherwise builds and sets
        // up next.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static View row(View root, int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, and this
        // reports it by position.
        RecyclerView.ViewHolder holder = list(root, listId).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    private static String rowText(View root, int position, int id) {
        // Always reads rows of the amount list. It returns null instead of failing, so waitFor
        // lambdas can poll it until the rows reload.
        RecyclerView.ViewHolder holder = list(root, R.id.amount).findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Clicks the first view under root whose text is exactly text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        // Searches children depth-first, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
