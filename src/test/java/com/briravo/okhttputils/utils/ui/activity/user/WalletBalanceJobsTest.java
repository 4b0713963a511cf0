/*
 * Drives the wallet screens under Robolectric against the Backend server, and asserts on shown
 * text, started intents, dialogs, toasts and the server account's userMoney. Each test starts from
 * a newly logged-in account whose real name, id card, balance and pay password setUp writes
 * straight onto the State.Account, so setUp must run before any helper that reads account or
 * phone. Server state is arranged in two ways. The api and send helpers post forms with a plain
 * OkHttpClient to bind cards, withdraw or approve recharges. loadBalance goes through the app's
 * own CommonAccess so the stored user holds the balance before a balance screen is built.
 * Asynchronous answers are awaited with Backend.waitFor, and queued main-looper work is run with
 * idle.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.ui.fragment.transaction.RechargeOfflineFragment;
import com.briravo.okhttputils.utils.ui.fragment.transaction.RechargeOfflineStepSecondFragment;
import com.briravo.okhttputils.utils.ui.fragment.transaction.RechargeOfflineStepThirdFragment;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Wallet jobs W1-W5 (balance, online and offline recharge, withdrawal, bills) run through their screens against the
 * stand-in server, then the withdrawal amount limits as the withdrawal screen checks them.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceJobsTest {
    /** A debit card number of the seeded ICBC bin (622202) with a valid Luhn digit. */
    private static final String CARD = "6222020000000007";
    /**
     * The plain digits typed on the pay keypad in w4; setUp stores only the Md5Utils value of the
     * same string, so the two stay tied to this one constant.
     */
    private static final String PAY_PWD = "135790";

    /**
     * Context for every Intent, for CommonAccess and callbacks, and for the files directory the
     * receipt is written to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server-side record of the logged-in user; tests set its fields before a screen loads and
     * read userMoney afterwards to see whether money moved.
     */
    private State.Account account;
    /**
     * The login number; w3 also expects it as the prefilled offline account number and as the
     * phone shown on step 3.
     */
    private String phone;

    @Before
    public void setUp() {
        Backend.server();
        // "139" plus eight digits of nanoTime modulo 10^8 gives an 11-digit number; for example, a
        // nanoTime ending in 00000042 gives "13900000042". Repeated setUp calls get different
        // numbers unless the low eight digits repeat.
        phone = "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
        // The returned Account is mutated directly below; later answers from the server read these
        // fields.
        account = Backend.login(phone, "secret12");
        account.realname = "张三";
        account.idcard = "11010519491231002X";
        account.idcardStatus = "1";
        // The baseline that w2, w3 and the limits test assert is untouched, and that w4 reduces to
        // 700.00 after a withdrawal of 300.
        account.userMoney = new BigDecimal("1000.00");
        // Only the Md5Utils form is kept; w5 posts this stored value as paypwd, while w4 types the
        // plain PAY_PWD on the keypad.
        account.paypwd = Md5Utils.getMd5Value(PAY_PWD);
    }

    @Test
    public void w1_balanceScreenShowsBalanceAndOpensRechargeWithdrawalAndBills() {
        // Set before loadBalance so the server answers 1234.50; the screen then shows it with a ¥
        // prefix and two decimals.
        account.userMoney = new BigDecimal("1234.50");
        loadBalance();
        UserBalanceActivity screen = Robolectric.buildActivity(UserBalanceActivity.class, new Intent(app, UserBalanceActivity.class)).setup().get();

        assertEquals("¥1234.50", text(screen, R.id.balance));
        assertEquals("余额", text(screen, R.id.title_tv));
        // Each click pops the next started intent from the shadow queue, so every button's intent
        // is read right after its own click.
        assertEquals(UserBalanceRechargeActivity.class.getName(), click(screen, R.id.sumbit).getComponent().getClassName());
        assertEquals(UserBalanceWithdrawalsActivity.class.getName(), click(screen, R.id.withdrawals).getComponent().getClassName());
        // The bills intent carries fixed extras (type 0, notall "balance"); w5 opens the same
        // intent to check that the statement hides the filter.
        Intent bills = click(screen, R.id.top_right_tv);
        assertEquals(RecordActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals("余额明细", bills.getStringExtra("title"));
        assertEquals(0, bills.getIntExtra("type", -1));
        assertEquals("balance", bills.getStringExtra("notall"));
    }

    @Test
    public void w2_onlineRechargeOpensWeixinAndAlipayOrdersThatStayUnpaid() {
        UserBalanceRechargeActivity screen = openRecharge();
        // Fragment 0 of the pager is the online tab; its price field and submit button open the
        // pay dialog.
        View online = screen.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) online.findViewById(R.id.price)).setText("200");
        online.findViewById(R.id.sumbit).performClick();
        // The pay dialog comes up with the first pay type already chosen, as the paytype assertion
        // shows.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥200", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        assertEquals("微信支付", ((TextView) pay.findViewById(R.id.paytype)).getText().toString());

        pay.findViewById(R.id.sumbit).performClick();
        // waitFor polls until the toast shows the answer for the first pay type; no activity or
        // balance change follows.
        Backend.waitFor("WeChat answer", () -> "未安装微信，无法支付".equals(ShadowToast.getTextOfLatestToast()));

        // A second submit builds a fresh pay dialog, and the pay type is switched on that one.
        online.findViewById(R.id.sumbit).performClick();
        pay = ShadowDialog.getLatestDialog();
        // paytypeView opens a further dialog, so getLatestDialog now returns the type chooser
        // while pay still refers to the pay dialog whose label is then checked.
        pay.findViewById(R.id.paytypeView).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.alpay).performClick();
        assertEquals("支付宝支付", ((TextView) pay.findViewById(R.id.paytype)).getText().toString());
        pay.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Neither pay type gets past its refusal: nothing starts, the screen stays open and the
        // server balance is still 1000.00.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("1000.00"), account.userMoney);
    }

    @Test
    public void w3_offlineRechargeUploadsTheReceiptAndShowsTheOrder() throws IOException {
        // The permission is granted before the screen is built; the step-1 image tap is then
        // expected to start a GET_CONTENT pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        UserBalanceRechargeActivity screen = openRecharge();
        // The tab is found by its label and clicked; the pager must then sit on item 1.
        clickText(screen.findViewById(R.id.tabs), "线下充值");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        // Fragment 1 is the offline container; its imgFile field is what the receipt wait polls.
        RechargeOfflineFragment offline = (RechargeOfflineFragment) screen.getSupportFragmentManager().getFragments().get(1);
        // Step fragments are swapped by hiding, so visibleStep picks the one that is not hidden.
        View step1 = visibleStep(screen).getView();
        assertEquals("中国工商银行南宁分行", ((TextView) step1.findViewById(R.id.accountBanks)).getText().toString());

        // Submitting before a receipt is chosen only raises a toast and leaves step 1 showing.
        step1.findViewById(R.id.sumbit).performClick();
        assertEquals("请上传您的银行汇款凭证", ShadowToast.getTextOfLatestToast());
        step1.findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker's result is fed back as if a file were chosen; compression runs
        // asynchronously, hence the wait on imgFile.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt())));
        Backend.waitFor("compressed receipt", () -> offline.imgFile != null);
        step1.findViewById(R.id.sumbit).performClick();
        // The move to step 2 is queued on the main looper, so it is run before the instance check.
        idle();
        assertTrue(visibleStep(screen) instanceof RechargeOfflineStepSecondFragment);

        View step2 = visibleStep(screen).getView();
        assertEquals(phone, ((TextView) step2.findViewById(R.id.accountBanknum)).getText().toString());
        ((EditText) step2.findViewById(R.id.money)).setText("500");
        // Counted first so the upload can be checked as exactly one new server file.
        int filesBefore = Backend.state().files.size();
        step2.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("offline recharge order", () -> RechargeOfflineStepThirdFragment.class.isInstance(visibleStep(screen)));

        View step3 = visibleStep(screen).getView();
        assertEquals("¥500", ((TextView) step3.findViewById(R.id.money)).getText().toString());
        assertEquals(phone, ((TextView) step3.findViewById(R.id.phone)).getText().toString());
        // The order number is shown as exactly 18 digits.
        assertTrue(((TextView) step3.findViewById(R.id.order)).getText().toString().matches("\\d{18}"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(filesBefore + 1, Backend.state().files.size());
        // An offline order awaits review, so the balance does not move.
        assertEquals(new BigDecimal("1000.00"), account.userMoney);
        step3.findViewById(R.id.sumbit).performClick();
        // The step-3 button closes the whole recharge screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void w4_withdrawalToTheBoundCardShowsTheResult() throws IOException {
        // A bound card must exist before the screen opens, because openWithdrawals waits for its
        // tail digits.
        bindCard();
        loadBalance();
        UserBalanceWithdrawalsActivity screen = openWithdrawals();
        assertEquals("可提现余额：1000.00元", text(screen, R.id.balance));

        screen.getEditText(R.id.price).setText("300");
        screen.findViewById(R.id.btn2).performClick();
        screen.findViewById(R.id.sumbit).performClick();
        // Nothing is clicked after the last digit, so the request goes out from the keypad itself,
        // and waitFor then expects the screen to finish.
        typePin(ShadowDialog.getLatestDialog(), PAY_PWD);
        Backend.waitFor("withdrawal", screen::isFinishing);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserBalanceWithdrawalsResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the very intent the withdrawal started, so its text
        // comes from those extras.
        UserBalanceWithdrawalsResultActivity result = Robolectric.buildActivity(UserBalanceWithdrawalsResultActivity.class, next).setup().get();
        assertEquals("中国工商银行(尾号0007)", text(result, R.id.bank));
        assertEquals("300元", text(result, R.id.price));
        assertEquals("提现申请已提交，预计2小时内到账", text(result, R.id.msg));
        // 1000.00 − 300 = 700.00 on the server.
        assertEquals(new BigDecimal("700.00"), account.userMoney);
    }

    @Test
    public void w5_billsLoadTheNextPageFilterByTypeAndTheBalanceStatementKeepsToItsType() throws IOException {
        // 2000.00 covers 16 withdrawals of 100: 2000 − 1600 = 400, and with the approved 88 that
        // gives the 488.00 in row 0.
        account.userMoney = new BigDecimal("2000.00");
        String card = bindCard();
        // 16 withdrawals plus one recharge make 17 bills, so the list fills one page of 15 and a
        // second page of 2.
        for (int i = 0; i < 16; i++) {
            api(HttpUrl.USER_WITHDRAWALS_URL, "cardbind_id", card, "mode", "2", "money", "100", "paypwd", account.paypwd);
        }
        offlineRechargeApproved("88");
        // The User tab's bills button (userBtn5) opens the list with no type: the filter button shows.
        RecordActivity screen = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.waitFor("first page", () -> list.getAdapter() != null);
        idle();
        assertEquals("筛选", text(screen, R.id.top_right_tv));
        assertEquals(15, list.getAdapter().getItemCount());
        // The recharge was made last and is listed first, under the current-month header.
        assertEquals("本月", rowText(list, 0, R.id.mouth));
        assertEquals("线下充值", rowText(list, 0, R.id.info));
        assertEquals("+88.00", rowText(list, 0, R.id.price));
        assertEquals("余额：488.00", rowText(list, 0, R.id.msg));
        assertEquals("提现到中国工商银行(尾号0007)", rowText(list, 1, R.id.info));
        assertEquals("-100.00", rowText(list, 1, R.id.price));

        // Scrolling far past the end brings on the load of the next page; waitFor expects all 17
        // rows.
        list.scrollBy(0, 100_000);
        Backend.waitFor("second page", () -> list.getAdapter().getItemCount() == 17);

        // 筛选 drops the bill types (ItemHelpTypeBinding rows) over a dim cover; a pick reloads page 1 of that type only.
        screen.findViewById(R.id.top_right_tv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // cont is the dim cover that shows with the popup and is hidden again after a pick.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cont).getVisibility());
        // Lets the popup lay out its type rows before they are searched by text.
        idle();
        clickText(popup.getContentView(), "线下充值");
        // Only one offline recharge exists, so the filtered reload holds one row.
        Backend.waitFor("offline recharges only", () -> list.getAdapter().getItemCount() == 1);
        idle();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.cont).getVisibility());
        assertEquals("线下充值", rowText(list, 0, R.id.info));
        assertEquals("+88.00", rowText(list, 0, R.id.price));

        // The balance screen's 明细 fixes the type (0) and the purse (balance): no filter button.
        loadBalance();
        UserBalanceActivity balance = Robolectric.buildActivity(UserBalanceActivity.class, new Intent(app, UserBalanceActivity.class)).setup().get();
        // The statement is built from the balance screen's own bills intent, so the fixed type and
        // purse come from there.
        RecordActivity statement = Robolectric.buildActivity(RecordActivity.class, click(balance, R.id.top_right_tv)).setup().get();
        RecyclerView rows = statement.findViewById(R.id.recyclerview);
        Backend.waitFor("balance statement", () -> rows.getAdapter() != null);
        assertEquals("余额明细", text(statement, R.id.title_tv));
        assertEquals(View.GONE, statement.findViewById(R.id.top_right_tv).getVisibility());
        // With type 0 and the balance purse the first page is again full at 15 rows.
        assertEquals(15, rows.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalAmountLimitsAsTheScreenChecksThem() throws IOException {
        bindCard();
        loadBalance();
        UserBalanceWithdrawalsActivity screen = openWithdrawals();
        EditText price = screen.getEditText(R.id.price);

        // Below the minimum of 100: only a toast, nothing sent.
        price.setText("50");
        screen.findViewById(R.id.sumbit).performClick();
        assertEquals("提现至少100元", ShadowToast.getTextOfLatestToast());

        // 150 passes the minimum but is not a multiple of 100.
        price.setText("150");
        screen.findViewById(R.id.sumbit).performClick();
        assertEquals("提现金额必须是100的整数倍", ShadowToast.getTextOfLatestToast());

        // Input above the balance is replaced by the loaded balance as text, "1000.00".
        price.setText("5000");
        assertEquals("1000.00", price.getText().toString());
        price.setText("");
        // The all-in button fills the balance as "1000", without decimals.
        screen.findViewById(R.id.allin).performClick();
        assertEquals("1000", price.getText().toString());

        // None of these attempts opened the pay keypad, so the latest dialog has no keyboard view
        // and the server balance is unchanged.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.KeyboardView_pays));
        assertEquals(new BigDecimal("1000.00"), account.userMoney);
    }

    // ---- helpers ----

    /** The balance the User tab loads (USER_TREASURE_URL) into the stored user, as UserFragment does. */
    private void loadBalance() {
        // A one-element array lets the anonymous callback flag completion for waitFor to poll.
        final boolean[] done = {false};
        CommonAccess<User> common = new CommonAccess<>(app);
        common.setCallback(new HttpObjectCallback<User>(app) {
            @Override
            public void onSuccess(User object, String msg) {
                User user = CommonUtil.getUser();
                // Only user_money is copied into the stored user; the rest of the stored user is
                // kept and committed back.
                user.setUser_money(object.getUser_money());
                CommonUtil.commitUser(user);
                done[0] = true;
            }

            @Override
            public void onFail(int status, String msg) {
                // Any failure answer ends the test at once with the server's message.
                fail(msg);
            }
        });
        common.userLoadBalance();
        Backend.waitFor("balance", () -> done[0]);
    }

    private UserBalanceRechargeActivity openRecharge() {
        UserBalanceRechargeActivity screen = Robolectric.buildActivity(UserBalanceRechargeActivity.class,
                new Intent(app, UserBalanceRechargeActivity.class)).setup().get();
        // The limits load asynchronously after setup; idle then runs the UI work queued from that
        // answer.
        Backend.waitFor("recharge limits", () -> screen.rechargeData != null);
        idle();
        return screen;
    }

    private UserBalanceWithdrawalsActivity openWithdrawals() {
        UserBalanceWithdrawalsActivity screen = Robolectric.buildActivity(UserBalanceWithdrawalsActivity.class,
                new Intent(app, UserBalanceWithdrawalsActivity.class)).setup().get();
        // Both the card tail and the ksmsg text must be filled, so the card load and the settings
        // load have both finished before the assertions.
        Backend.waitFor("card and withdrawal settings", () -> text(screen, R.id.bankaccount).equals("尾号0007")
                && !text(screen, R.id.ksmsg).isEmpty());
        assertEquals("中国工商银行", text(screen, R.id.bankname));
        return screen;
    }

    /** Binds CARD through Bank/add and Bank/save, as the add-card screens do; returns the card id. */
    private String bindCard() throws IOException {
        // Bank add returns the new card's id, and the sure call confirms it; the card is only
        // usable after both.
        String id = api(HttpUrl.USER_BANK_ADD_URL, "account", CARD, "mobile", phone).getAsJsonObject("result").get("id").getAsString();
        api(HttpUrl.USER_BANK_SURE_URL, "id", id);
        return id;
    }

    /** An offline recharge with an uploaded receipt, approved by the back office. */
    private void offlineRechargeApproved(String money) throws IOException {
        // A three-byte body sent as image/jpeg; the server only needs an upload to return a
        // urlpath.
        RequestBody file = RequestBody.create(MediaType.get("image/jpeg"), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", CommonUtil.getToken())
                .addFormDataPart("type", "receipt.jpg", file).build();
        // The first entry of the result array gives the stored path that the recharge order refers
        // to.
        String img = send(new Request.Builder().url(HttpUrl.IMG_UPLOAD).post(upload).build())
                .getAsJsonArray("result").get(0).getAsJsonObject().get("urlpath").getAsString();
        String sn = api(HttpUrl.USER_RECHARGE_OFFLINE_SUMBIT_URL, "account", phone, "money", money, "img", img)
                .getAsJsonObject("result").get("order_sn").getAsString();
        // Approving with pass "1" credits the order; w5 then sees +88.00 and a balance of 488.00.
        api(HttpUrl.indexUrl + "m=Api&c=Admin&a=checkRecharge", "order_sn", sn, "pass", "1");
    }

    /** A logged-in form post straight to the stand-in server; fails the test unless status is 1. */
    private JsonObject api(String url, String... params) throws IOException {
        // token and user_id are always added first; params must come as name, value pairs, and an
        // odd count throws on params[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken()).add("user_id", account.userId);
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        return send(new Request.Builder().url(url).post(form.build()).build());
    }

    private static JsonObject send(Request request) throws IOException {
        // try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any status other than 1 fails the test, with the whole body as the message.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    /** A receipt photo: a small bitmap compressed to a JPEG file. */
    private File receipt() throws IOException {
        // A 120×80 bitmap filled with one colour gives a small valid JPEG for the picker result.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 220, 240));
        File file = new File(app.getFilesDir(), "receipt.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false on failure, so a bad receipt fails here rather than later in
            // the upload.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        return file;
    }

    private static void idle() {
        // Advances the paused main looper by 100 ms, running posted work that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types the digits on the pay-password keyboard of the dialog. */
    private static void typePin(Dialog dialog, String digits) {
        View keyboard = dialog.findViewById(R.id.KeyboardView_pays);
        // Each digit is found by its key label under the keyboard view and clicked in order.
        for (char c : digits.toCharArray()) clickText(keyboard, String.valueOf(c));
    }

    /** The step fragment the offline tab shows. */
    private static android.support.v4.app.Fragment visibleStep(UserBalanceRechargeActivity screen) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Matches by class-name prefix and not hidden; returns null while no step is shown.
            if (f.getClass().getSimpleName().startsWith("RechargeOfflineStep") && !f.isHidden()) return f;
        }
        return null;
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null when the click started nothing, since the shadow queue is then empty.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no holder, so the assertion names the position instead of
        // throwing a NullPointerException.
        assertNotNull("row " + position + " is not laid out", row);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Clicks the first view under root whose text is exactly text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /**
     * Depth-first search in child order, returning the first exact text match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
