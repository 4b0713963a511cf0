package com.briravo.okhttputils.utils.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.typePayPassword;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.ui.activity.common.CodeCheckCommonActivity;
import com.briravo.okhttputils.utils.ui.activity.common.StatusActivity;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.TurnPriceActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.server.Backend;
import standin.server.Screens;
import standin.server.ServerLog;
import standin.server.State;

/**
 * Jobs W10-W14: setting, changing and resetting the pay password, real-name verification with three
 * photos, and paying from the balance through PaymentDialog (a transfer from TurnPriceActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPasswordJobsTest {
    /**
     * Counter behind nextPhone. It only grows, so each phone it builds while the class stays
     * loaded differs from the ones before it.
     */
    private static int lastPhone;
    /**
     * The account logged in by setUp. Tests set its fields (pay password hash, balance, identity)
     * directly to arrange server state, and read them back to see what the screens changed.
     */
    private State.Account me;
    /** The server log as a user reads it (the SMS gateway writes its codes there). */
    private ServerLog log;

    @Before
    public void setUp() {
        // The server must be up before the log is opened and before login posts to it.
        Backend.server();
        log = new ServerLog();
        // A new phone for each test keeps an earlier test's pay password, balance or identity off
        // this account.
        me = Backend.login(nextPhone(), "pw123456");
    }

    @After
    public void tearDown() {
        // Closes the log that setUp opened for this test, so the next test starts with its own.
        log.close();
    }

    @Test
    public void w10_setPayPassword() {
        UserEditPaypasswordSetNewActivity setNew = Robolectric.buildActivity(UserEditPaypasswordSetNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEditPaypasswordSetNewActivity.class)).setup().get();
        // Six digits, one per box. The server keeps the MD5 of the digit string, which the last
        // assertion compares.
        typeCode(setNew, "135790");
        setNew.findViewById(R.id.sumbit).performClick();
        // Submitting is asynchronous and the screen finishes only after the server accepts. The
        // wait must come before follow looks for the status screen, or no intent would be recorded
        // yet.
        Backend.waitFor("set pay password", setNew::isFinishing);

        StatusActivity status = follow(setNew, StatusActivity.class);
        assertEquals("设置成功", text(status, R.id.title_tv));
        assertEquals("您已成功设置支付密码", text(status, R.id.info));
        assertEquals(Md5Utils.getMd5Value("135790"), me.paypwd);
    }

    @Test
    public void w11_changePayPassword() {
        // The stored hash stands for an existing password, so the update path asks for the old
        // one, which changeTo types.
        me.paypwd = Md5Utils.getMd5Value("111111");
        UserEditPaypasswordSetNewActivity setNew = changeTo("111111", "246802");
        Backend.waitFor("change pay password", setNew::isFinishing);

        // This is the same status screen as in w10, but the title reports a change rather than a
        // first setting.
        assertEquals("修改成功", text(follow(setNew, StatusActivity.class), R.id.title_tv));
        assertEquals(Md5Utils.getMd5Value("246802"), me.paypwd);
    }

    @Test
    public void w12_forgotPayPassword() {
        // The stored name and card must match what the forgot form types below; they are set on
        // the account before the screen reads anything.
        me.realname = "李四";
        me.idcard = "110105198001010032";
        me.idcardStatus = "1";
        me.paypwd = Md5Utils.getMd5Value("111111");
        GodLeftHandBaseActivity entry = Robolectric.buildActivity(UserEditPaypasswordActivity.class).setup().get();
        entry.findViewById(R.id.forget).performClick();
        UserEditPaypasswordForgetActivity forget = follow(entry, UserEditPaypasswordForgetActivity.class);
        // The forget screen shows the logged-in phone, which is also where the SMS code goes.
        assertEquals(me.mobile, text(forget, R.id.phone));
        ((TextView) forget.findViewById(R.id.name)).setText("李四");
        ((TextView) forget.findViewById(R.id.card)).setText("110105198001010032");
        forget.findViewById(R.id.sumbit).performClick();

        CodeCheckCommonActivity check = follow(forget, CodeCheckCommonActivity.class);
        // The code is in the log only after the send is acknowledged, so the toast is awaited
        // before reading it.
        Backend.waitFor("SMS sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // log.smsCode takes the code sent to this phone. Filling every box is what submits the
        // check, and the screen finishes once the server accepts it.
        typeCode(check, log.smsCode(me.mobile));
        Backend.waitFor("code check", check::isFinishing);

        UserEditPaypasswordSetNewActivity setNew = follow(check, UserEditPaypasswordSetNewActivity.class);
        typeCode(setNew, "864200");
        setNew.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("reset pay password", setNew::isFinishing);

        assertEquals("您已成功重置支付密码", text(follow(setNew, StatusActivity.class), R.id.info));
        // The reset also stores only the hash of the new digits.
        assertEquals(Md5Utils.getMd5Value("864200"), me.paypwd);
    }

    @Test
    public void w13_realNameWithThreePhotos() throws Exception {
        // The photo slots need the camera permission granted before they start the content pick
        // this test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserEditRealnameActivity screen = Robolectric.buildActivity(UserEditRealnameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText("张三");
        // A new valid number on each run; see idcard.
        String idcard = idcard();
        ((EditText) screen.findViewById(R.id.card)).setText(idcard);
        int[] images = {R.id.image1, R.id.image2, R.id.image3};
        for (int i = 0; i < 3; i++) {
            // A copy of i for the lambda, which can only capture an effectively final variable.
            int slot = i;
            screen.findViewById(images[i]).performClick();
            // No picker runs under Robolectric. The test takes the started intent and replies with
            // a file URI, as the system picker would.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screens.photo("idcard" + i + ".jpg", i))));
            // An upload ends by filling the screen's imgN field for that slot. The next slot is
            // clicked only after that field is set.
            Backend.waitFor("photo " + (i + 1) + " uploaded", () -> uploaded(screen, slot) != null);
        }
        screen.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("real-name submit", screen::isFinishing);

        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // 666 is compared just as the screen sets it; the caller gets it through onActivityResult.
        assertEquals(666, shadowOf(screen).getResultCode());
        // The cached user changes its status too, not only the server record.
        assertEquals("审核中", CommonUtil.getUser().getIdcard_status());
        assertEquals("张三", me.realname);
        assertEquals(idcard, me.idcard);
        for (int i = 1; i <= 3; i++) {
            // Stored image values are URLs. The regex removes the scheme, the host and the slashes
            // after it, and the remaining path is the key into the server's file map.
            String path = me.idcardReview.get("img" + i).getAsString().replaceFirst("^https?://[^/]+/+", "");
            assertNotNull("img" + i + " stored", Backend.state().files.get(path));
        }
    }

    @Test
    public void w14_payFromBalanceThroughPaymentDialog() {
        // The hash of 123456 matches the digits the keyboard types below. The 500.00 balance
        // covers the 120.50 transfer.
        me.paypwd = Md5Utils.getMd5Value("123456");
        me.userMoney = new BigDecimal("500.00");
        State.Account payee = Backend.state().addAccount(nextPhone());
        TurnPriceActivity turn = transferScreen(payee, "120.50");
        turn.findViewById(R.id.sumbit).performClick();
        // typePayPassword returns the pay dialog once the digits are in. Its text field later
        // carries the server's answer.
        Dialog keyboard = typePayPassword("123456");
        Backend.waitFor("transfer paid", turn::isFinishing);

        assertEquals("支付成功", text(keyboard, R.id.pay_typeText_ids));
        StatusPriceActivity done = follow(turn, StatusPriceActivity.class);
        assertEquals("转账成功", text(done, R.id.status));
        assertEquals("120.50元", text(done, R.id.price));
        // 500.00 − 120.50 = 379.50. BigDecimal.equals also compares scale, so the server must keep
        // two decimals for both of these assertions to hold.
        assertEquals(new BigDecimal("379.50"), me.userMoney);
        // The new payee starts with nothing, so its balance equals the amount sent.
        assertEquals(new BigDecimal("120.50"), payee.userMoney);
    }

    /** A pay password has six digits (the pay keyboard takes six): with fewer typed, nothing is set. */
    @Test
    public void w10_payPasswordNeedsAllSixDigits() {
        UserEditPaypasswordSetNewActivity setNew = Robolectric.buildActivity(UserEditPaypasswordSetNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEditPaypasswordSetNewActivity.class)).setup().get();
        // Only three of the boxes are filled, and the screen refuses before sending anything.
        typeCode(setNew, "135");
        setNew.findViewById(R.id.sumbit).performClick();
        Backend.waitForAnswers("set pay password");

        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        assertFalse(setNew.isFinishing());
        // A new account has the empty hash, so this shows nothing was stored.
        assertEquals("", me.paypwd);
    }

    /** Rules: the old password must match; the screen asks for the new one once, with no confirmation to compare. */
    @Test
    public void payPasswordChecks() {
        me.paypwd = Md5Utils.getMd5Value("111111");
        // The wrong old password gets through to the set-new screen, because changeTo does not
        // wait for a server answer. It is refused on the final submit, and that screen stays open.
        UserEditPaypasswordSetNewActivity setNew = changeTo("222222", "333333");
        Backend.waitFor("wrong old password refused", () -> ShadowToast.showedToast("原支付密码错误"));
        assertFalse(setNew.isFinishing());

        // Old and new are the same: this is refused, no status screen starts, and the hash is
        // unchanged.
        setNew = changeTo("111111", "111111");
        Backend.waitFor("same password refused", () -> ShadowToast.showedToast("新密码不能与原密码相同"));
        assertNull(shadowOf(setNew).getNextStartedActivity());
        assertEquals(Md5Utils.getMd5Value("111111"), me.paypwd);
    }

    /** Rules of the pay step: balance asks for the pay password, the server refuses a wrong one or too little money; an outside pay type goes to its provider, which answers unpaid. */
    @Test
    public void paymentDialogPayTypes() {
        me.paypwd = Md5Utils.getMd5Value("123456");
        // 100.00 makes the 150 transfer too large and the 50 ones affordable.
        me.userMoney = new BigDecimal("100.00");
        State.Account payee = Backend.state().addAccount(nextPhone());

        TurnPriceActivity turn = transferScreen(payee, "50");
        turn.findViewById(R.id.sumbit).performClick();
        // These digits do not match the stored hash, so the dialog shows the server's refusal.
        Dialog keyboard = typePayPassword("654321");
        Backend.waitFor("wrong pay password", () -> "支付密码错误".equals(text(keyboard, R.id.pay_typeText_ids)));

        // 150 is more than the 100.00 balance. The assertion after the wait shows that nothing was
        // taken.
        turn = transferScreen(payee, "150");
        turn.findViewById(R.id.sumbit).performClick();
        Dialog keyboard2 = typePayPassword("123456");
        Backend.waitFor("too little money", () -> "余额不足".equals(text(keyboard2, R.id.pay_typeText_ids)));
        assertEquals(new BigDecimal("100.00"), me.userMoney);

        turn = transferScreen(payee, "50");
        // change opens the pay-type chooser. Picking the alipay row rewrites the info line the
        // test checks.
        turn.findViewById(R.id.change).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.alpay).performClick();
        assertEquals("使用支付宝支付支付，", text(turn, R.id.info));
        turn.findViewById(R.id.sumbit).performClick();
        // With an outside pay type, the latest dialog has no pay keyboard view, so no password is
        // asked.
        assertNull("no pay password asked", ShadowDialog.getLatestDialog().findViewById(R.id.KeyboardView_pays));
        Backend.waitFor("Alipay answers unpaid", () -> ShadowToast.showedToast("支付失败"));
        assertNull(shadowOf(turn).getNextStartedActivity());
        assertEquals(new BigDecimal("100.00"), me.userMoney);
        // BigDecimal.ZERO has scale 0, so this holds only if the payee's balance was never touched
        // by any of the three attempts.
        assertEquals(BigDecimal.ZERO, payee.userMoney);
    }

    // ---- helpers ----

    private static String nextPhone() {
        // The first call returns 13912340001. %04d only pads, so past 9999 the number gains a
        // digit.
        return String.format("1391234%04d", ++lastPhone);
    }

    /** UserEditPaypasswordActivity -> "update" -> old password -> the set-new screen with the new one typed and submitted. */
    private UserEditPaypasswordSetNewActivity changeTo(String old, String pwd) {
        // Starts at the pay-password entry screen and takes its update path.
        GodLeftHandBaseActivity entry = Robolectric.buildActivity(UserEditPaypasswordActivity.class).setup().get();
        entry.findViewById(R.id.update).performClick();
        UserEditPaypasswordSetOldActivity setOld = follow(entry, UserEditPaypasswordSetOldActivity.class);
        assertEquals("请输入原支付密码", text(setOld, R.id.info));
        typeCode(setOld, old);
        setOld.findViewById(R.id.sumbit).performClick();
        // The set-new screen comes straight after the old password is submitted, with no server
        // answer awaited; the old password is judged together with the new one.
        UserEditPaypasswordSetNewActivity setNew = follow(setOld, UserEditPaypasswordSetNewActivity.class);
        typeCode(setNew, pwd);
        setNew.findViewById(R.id.sumbit).performClick();
        return setNew;
    }

    /** TurnPriceActivity with the extras TurnUserActivity hands it, and the amount typed. */
    private static TurnPriceActivity transferScreen(State.Account payee, String amount) {
        // The payee's phone serves as both phone and nickname, with type 1 and an empty head.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnPriceActivity.class)
                .putExtra("title", "转账").putExtra("type", 1).putExtra("phone", payee.mobile)
                .putExtra("nickname", payee.mobile).putExtra("head", "");
        TurnPriceActivity turn = Robolectric.buildActivity(TurnPriceActivity.class, intent).setup().get();
        ((EditText) turn.findViewById(R.id.price)).setText(amount);
        return turn;
    }

    /** Types digits one per box (code1, code2, ...) as the user does. */
    private static void typeCode(GodLeftHandBaseActivity screen, String digits) {
        // Box ids are looked up by name from code1 upward, so a shorter string leaves the later
        // boxes empty.
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) screen.findViewById(screen.getIdFromXML("code" + (i + 1)))).setText(digits.substring(i, i + 1));
        }
    }

    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Takes the next recorded intent and checks its target class. It then builds that activity
        // from the same intent, so extras reach the new screen. It fails if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String uploaded(UserEditRealnameActivity screen, int slot) {
        // Slot 0 maps to img1, slot 1 to img2, and any other slot to img3.
        return slot == 0 ? screen.img1 : slot == 1 ? screen.img2 : screen.img3;
    }

    /** A valid ID card number that no other account holds (the server takes each number once). */
    private static String idcard() {
        // A fixed region code and birth date, followed by three digits from the clock's
        // microseconds, give the 17 digits the checksum runs over.
        String base = "11010519800101" + String.format("%03d", System.nanoTime() / 1000 % 1000);
        // Per-position weights of the 18-digit national ID checksum.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (base.charAt(i) - '0') * weights[i];
        // The check character is chosen by the weighted sum mod 11. Example: suffix 000 gives the
        // digits 11010519800101000, a sum of 114, and 114 mod 11 = 4. Index 4 of the table is '8'.
        return base + "10X98765432".charAt(sum % 11);
    }

}
