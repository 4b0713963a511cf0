/*
 * Walks the account screens under Robolectric against a backend started before each test, checking
 * both what each screen shows and what the backend's State holds afterwards. A test builds its
 * first activity, then moves on with follow, which takes the intent the last screen started and
 * builds that activity from it, so extras carry from screen to screen. Answers arrive
 * asynchronously, so each step waits with Backend.waitFor on something visible before asserting.
 * Image and SMS codes are read from a ServerLog opened per test. Phone numbers come from a shared
 * counter, so accounts made by different tests never share a number.
 */
package com.albenia.activity.activitys.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.activity.R;
import com.albenia.activity.activitys.MainActivity;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import org.junit.After;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.Backend;
import standin.server.Screens;
import standin.server.ServerLog;
import standin.server.State;

/**
 * Jobs U1-U9: logging in by phone and by WeChat, registering (with and without a referrer),
 * resetting and changing the login password, and the profile screen (view, avatar, nickname, sex).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static because JUnit makes a new instance for each test; only nextPhone advances it, so each
     * number handed out in a run is new.
     */
    private static int lastPhone;
    /** The server log as a user reads it (the SMS gateway and the image code write there). */
    private ServerLog log;

    /**
     * Starts the backend first, then opens the log the gateway and image code write to for this
     * test.
     */
    @Before
    public void setUp() {
        Backend.server();
        log = new ServerLog();
    }

    /**
     * Closes the log opened in setUp so the next test reads only its own lines.
     */
    @After
    public void tearDown() {
        log.close();
    }

    @Test
    public void u1_loginWithPhoneFromAGatedButtonOrTheChatTab() {
        // The backend holds the MD5 of "secret88", while the screen below is given the plain text.
        State.Account account = registered("secret88");
        account.nickname = "小明";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the chat tab while logged out; its first request is refused, which the next line
        // waits out.
        main.findViewById(main.getIdFromXML("footbtn5")).performClick();
        // The tab's summary request, refused before the login, is answered first.
        Backend.waitForAnswers("the tab's requests");
        // A gated button used while logged out starts LoginActivity instead of its own screen.
        main.findViewById(main.getIdFromXML("userBtn1")).performClick();
        // getNextStartedActivity removes the intent it returns, so the follow after the next click
        // sees only the intent the chat tab started.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(main.getIdFromXML("footbtn4")).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals("用户登录", text(login, R.id.title));

        ((EditText) login.findViewById(R.id.phone)).setText(account.mobile);
        ((EditText) login.findViewById(R.id.password)).setText("secret88");
        login.findViewById(R.id.sumbit).performClick();
        // The login screen finishes only after a successful answer, so finishing marks the end of
        // the request.
        Backend.waitFor("login", login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        User user = CommonUtil.getUser();
        assertEquals(account.userId, user.getUser_id());
        // The token cached on the device must be a live backend session mapped to this user's id.
        assertEquals(account.userId, Backend.state().sessions.get(user.getToken()));
        assertEquals("小明", user.getNickname());
    }

    @Test
    public void u2_loginWithWeChatCompletesTheProfileFirst() {
        // The WeChat login reads the openid and name from these properties; the finally block
        // clears them so later tests do not inherit them.
        System.setProperty("umeng.weixin.openid", "wx-open-u2");
        System.setProperty("umeng.weixin.name", "微信小红");
        try {
            String phone = nextPhone();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.registerwx).performClick();
            // An openid with no bound phone starts the profile screen instead of finishing, so the
            // wait is on a started activity.
            Backend.waitFor("WeChat login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals("该微信尚未绑定手机号，请完善个人信息", ShadowToast.getTextOfLatestToast());
            RegisterPhoneActivity complete = follow(login, RegisterPhoneActivity.class);
            assertEquals("完善个人信息", text(complete, R.id.title));
            // The image code and then the SMS code must both pass before the password screen
            // appears.
            RegisterActivity register = codeChecked(passImageCode(complete, phone));
            // The nickname is filled in from the WeChat name.
            assertEquals("微信小红", text(register, R.id.nickname));
            ((EditText) register.findViewById(R.id.password)).setText("wxpass66");
            register.findViewById(R.id.sumbit).performClick();
            // Registration also sends the WeChat avatar; its answer comes before the login below.
            Backend.waitFor("register", () -> shadowOf(register).peekNextStartedActivity() != null);
            Backend.waitForAnswers("the avatar's answer");
            // Registering through WeChat binds the openid to the new account in the backend.
            assertEquals("wx-open-u2", Backend.state().accountsByPhone.get(phone).openid);

            // The same openid now matches a bound account, so this second WeChat login finishes
            // the screen and logs in.
            LoginActivity again = follow(register, LoginActivity.class);
            again.findViewById(R.id.registerwx).performClick();
            Backend.waitFor("WeChat login", again::isFinishing);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Backend.state().accountsByPhone.get(phone).userId, CommonUtil.getUser().getUser_id());
            assertEquals("微信小红", CommonUtil.getUser().getNickname());
        } finally {
            System.clearProperty("umeng.weixin.openid");
            System.clearProperty("umeng.weixin.name");
        }
    }

    @Test
    public void u3_registerThenTheLoginScreen() {
        String phone = nextPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterPhoneActivity first = follow(login, RegisterPhoneActivity.class);
        RegisterActivity register = codeChecked(passImageCode(first, phone));
        ((EditText) register.findViewById(R.id.nickname)).setText("新用户");
        ((EditText) register.findViewById(R.id.password)).setText("newpass1");
        register.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("register", register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        follow(register, LoginActivity.class);
        State.Account account = Backend.state().accountsByPhone.get(phone);
        assertEquals("新用户", account.nickname);
        // The backend stores the MD5 of the typed password, never the text itself.
        assertEquals(Md5Utils.getMd5Value("newpass1"), account.password);
    }

    @Test
    public void u3_registerWithAReferrerShowsTheRegisterRedPacket() {
        State.Account parent = registered("parent11");
        String phone = nextPhone();
        // ScanUserActivity.scanRegisterUser puts the inviter of a ".../parentid/<id>" code under "recommend".
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneActivity.class)
                .putExtra("recommend", parent.userId);
        RegisterPhoneActivity first = Robolectric.buildActivity(RegisterPhoneActivity.class, scanned).setup().get();
        assertEquals("推荐人：" + parent.userId, text(first, R.id.recommend));
        RegisterActivity register = codeChecked(passImageCode(first, phone));
        ((EditText) register.findViewById(R.id.nickname)).setText("受邀人");
        ((EditText) register.findViewById(R.id.password)).setText("newpass2");
        register.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("register", register::isFinishing);

        RegisterRedActivity red = follow(register, RegisterRedActivity.class);
        State.Account account = Backend.state().accountsByPhone.get(phone);
        assertEquals(parent.userId, account.parentId);
        // The red packet shows the account's bonus with two decimals, for example 5 shown as
        // "5.00".
        assertEquals(account.bonus.setScale(2).toPlainString(), text(red, R.id.price));
        // A positive bonus shows that the referral earned something.
        assertTrue(account.bonus.signum() > 0);
        red.findViewById(R.id.sumbit).performClick();
        follow(red, LoginActivity.class);
    }

    @Test
    public void u4_resetForgottenPassword() {
        State.Account account = registered("oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        PasswordForgetActivity forget = follow(login, PasswordForgetActivity.class);
        ((EditText) forget.findViewById(R.id.phone)).setText(account.mobile);
        forget.findViewById(R.id.sumbit).performClick();

        // The SMS for a forgotten password is logged with scene 2; followCodeCheck waits for that
        // exact line.
        PasswordResetActivity reset = followCodeCheck(forget, account.mobile, "2");
        newPassword(reset, "fresh123", "fresh123");
        Backend.waitFor("reset", reset::isFinishing);

        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The account object is the one the backend keeps, so its password field shows the reset
        // without a new lookup.
        assertEquals(Md5Utils.getMd5Value("fresh123"), account.password);
    }

    @Test
    public void u5_changeLoginPasswordFromTheProfile() {
        // A logged-in account on a fresh phone, with the MD5 of "oldpass1" as its password.
        State.Account me = Backend.login(nextPhone(), Md5Utils.getMd5Value("oldpass1"));
        UserEditActivity edit = profile(me);
        edit.findViewById(R.id.editBtn8).performClick();
        // editBtn8 asks for confirmation in a dialog before any code is sent.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否需要修改登录密码？", text(confirm, R.id.text));
        confirm.findViewById(R.id.sumbit).performClick();

        // Changing the password from the profile logs its SMS with scene 4, not 2.
        PasswordResetActivity reset = followCodeCheck(edit, me.mobile, "4");
        newPassword(reset, "later456", "later456");
        Backend.waitFor("change", reset::isFinishing);

        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.getMd5Value("later456"), me.password);
    }

    @Test
    public void u6_viewAndRefreshTheProfile() {
        State.Account me = Backend.login(nextPhone(), "pw");
        me.nickname = "老王";
        me.sex = "2";
        // A review status of "0" is shown as awaiting review; the wait below uses that text as the
        // sign the profile has loaded.
        me.idcardReview.addProperty("status", "0");
        ActivityController<UserEditActivity> controller = Robolectric.buildActivity(UserEditActivity.class).setup();
        UserEditActivity edit = controller.get();
        Backend.waitFor("profile", () -> "待审核".equals(text(edit, R.id.infomation)));
        assertEquals("个人资料", text(edit, R.id.title));
        assertEquals("老王", text(edit, R.id.nickname));
        assertEquals("女", text(edit, R.id.sex));
        assertEquals("未绑定", text(edit, R.id.wxauth));

        me.nickname = "老王2";
        me.openid = "wx-bound";
        me.idcardStatus = "1";
        // Pausing and resuming makes the screen ask the server again, so the values changed just
        // above must appear.
        controller.pause().resume();
        Backend.waitFor("refresh", () -> "老王2".equals(text(edit, R.id.nickname)));
        assertEquals("已绑定", text(edit, R.id.wxauth));
        assertEquals("已认证", text(edit, R.id.infomation));
        // The refresh also updates the user cached on the device, not only the screen.
        assertEquals("老王2", CommonUtil.getUser().getNickname());
    }

    @Test
    public void u7_changeTheAvatar() throws Exception {
        State.Account me = Backend.login(nextPhone(), "pw");
        // The camera permission is granted first so the avatar button goes straight on to picking
        // a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserEditActivity edit = profile(me);
        edit.findViewById(R.id.editBtn1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns a picked local file to the screen as the result of its ACTION_GET_CONTENT
        // request.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screens.photo("me.jpg", 5))));
        // Waits until the backend has a non-empty avatar address and the cached user holds the
        // same one.
        Backend.waitFor("avatar uploaded", () -> !me.headPic.isEmpty() && me.headPic.equals(CommonUtil.getUser().getHead_pic()));

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Backend.state().files.get(me.headPic.replaceFirst("^https?://[^/]+/+", "")));
        // A sex change on the same screen afterwards sends the sex, not the avatar again.
        edit.findViewById(R.id.editBtn4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.girl).performClick();
        Backend.waitFor("sex saved", () -> "女".equals(text(edit, R.id.sex)));
        assertEquals("2", me.sex);
    }

    @Test
    public void u8_changeTheNickname() {
        State.Account me = Backend.login(nextPhone(), "pw");
        me.nickname = "旧名字";
        UserEditActivity edit = profile(me);
        edit.findViewById(R.id.editBtn2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // 666 is the request code; the nickname screen returns 666 as its result code as well.
        assertEquals(666, started.requestCode);
        // Builds the nickname screen from the started intent, so it gets the current nickname from
        // the extras.
        UserEditNickActivity nick = Robolectric.buildActivity(UserEditNickActivity.class, started.intent).setup().get();
        assertEquals("旧名字", text(nick, R.id.nick));
        ((EditText) nick.findViewById(R.id.nick)).setText("新名字");
        nick.findViewById(R.id.righttext).performClick();
        Backend.waitFor("nickname saved", nick::isFinishing);

        assertEquals(666, shadowOf(nick).getResultCode());
        assertEquals("新名字", me.nickname);
        // Passing result 666 back to the profile screen makes it reload the nickname from the
        // server.
        shadowOf(edit).receiveResult(started.intent, 666, null);
        Backend.waitFor("reload", () -> "新名字".equals(text(edit, R.id.nickname)));
    }

    @Test
    public void u9_changeTheSex() {
        State.Account me = Backend.login(nextPhone(), "pw");
        me.sex = "1";
        UserEditActivity edit = profile(me);
        // editBtn4 opens a sex dialog; its "girl" option saves "2", shown as 女.
        edit.findViewById(R.id.editBtn4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.girl).performClick();
        Backend.waitFor("sex saved", () -> "女".equals(text(edit, R.id.sex)));

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", me.sex);
    }

    /** Rules of the login and register screens for the phone and password, and the server's phone checks. */
    @Test
    public void phoneAndPasswordChecks() {
        State.Account account = registered("right123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A 10-digit phone is refused on the device before any request is sent.
        loginWith(login, "1380000000", "right123");
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast());
        // Login needs 4 to 16 characters, so "abc" is refused; registration below needs 6 to 16.
        loginWith(login, account.mobile, "abc");
        assertEquals("请输入4-16位密码", ShadowToast.getTextOfLatestToast());
        loginWith(login, account.mobile, "wrong123");
        // Only the server can reject a wrong password, so this waits for the toast instead of
        // reading it at once.
        Backend.waitFor("wrong password refused", () -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(login.isFinishing());
        // An empty cached user id means no login was stored.
        assertTrue(CommonUtil.getUser().getUser_id().isEmpty());

        RegisterPhoneActivity first = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.phone)).setText("1390000000");
        ((EditText) first.findViewById(R.id.code)).setText("1234");
        first.findViewById(R.id.sumbit).performClick();
        // The 10-digit phone stops the register screen from starting the code screen.
        assertNull("short phone: no next step", shadowOf(first).getNextStartedActivity());
        // A phone that has an account already: the SMS step refuses it and the code screen closes.
        CodeCheckAppActivity check = follow(passImageCode(first, account.mobile), CodeCheckAppActivity.class);
        Backend.waitFor("registered phone refused", () -> ShadowToast.showedToast("该手机号已注册"));
        assertTrue(check.isFinishing());

        String phone = nextPhone();
        // A fresh phone passes both code steps, which reaches the register screen with the name
        // and password still empty.
        RegisterActivity register = codeChecked(passImageCode(Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get(), phone));
        register.findViewById(R.id.sumbit).performClick();
        // The empty nickname is checked before the password.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.nickname)).setText("某人");
        ((EditText) register.findViewById(R.id.password)).setText("12345");
        register.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt created an account for the phone.
        assertNull(Backend.state().accountsByPhone.get(phone));
    }

    /** Rules of the code-check step: a wrong code clears the boxes; the resend countdown resumes and then offers a new code. */
    @Test
    public void codeCheckSteps() {
        State.Account account = registered("oldpass1");
        CodeCheckAppActivity check = codeScreen(account.mobile);
        // Opening the code screen sends exactly one SMS.
        Backend.waitFor("SMS sent", () -> smsCount(account.mobile) == 1);
        Backend.waitFor("countdown", () -> text(check, R.id.info).startsWith("重新发送验证码("));
        String right = log.smsCode(account.mobile);
        // Any value other than the real code works; it is chosen so it can never equal it.
        String wrong = right.equals("0000") ? "1111" : "0000";
        typeCode(check, wrong);
        Backend.waitFor("wrong code refused", () -> ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(check.isFinishing());
        // A refused code clears the digit boxes so the user types it again.
        assertEquals("", text(check, R.id.code1));
        assertEquals("", text(check, R.id.code4));

        // Reopened 58 s after the send: the countdown goes on (2 s left) and no new code is sent.
        User user = CommonUtil.getUser();
        user.setCodesecand(System.currentTimeMillis() - 58_000);
        CommonUtil.commitUser(user);
        CodeCheckAppActivity again = codeScreen(account.mobile);
        // With 2 s left, the countdown ends quickly and the label goes back to the plain resend
        // text.
        Backend.waitFor("countdown ends", () -> "重新发送验证码".equals(text(again, R.id.info)));
        // Reopening the screen within the countdown sends no new SMS.
        assertEquals(1, smsCount(account.mobile));
        // Once the countdown has ended, tapping the label sends a second code.
        again.findViewById(R.id.info).performClick();
        Backend.waitFor("code resent", () -> smsCount(account.mobile) == 2);
        typeCode(again, log.smsCode(account.mobile));
        Backend.waitFor("new code accepted", again::isFinishing);
        follow(again, PasswordResetActivity.class);
    }

    // ---- helpers ----

    private static String nextPhone() {
        // Makes an 11-digit number from the counter, for example the first call gives
        // "13688000001".
        return String.format("1368800%04d", ++lastPhone);
    }

    /** An account made the way registration leaves it: the password stored as its MD5. */
    private static State.Account registered(String password) {
        // Adds the account straight into the backend state, without going through any screen.
        State.Account account = Backend.state().addAccount(nextPhone());
        account.password = Md5Utils.getMd5Value(password);
        return account;
    }

    /** UserEditActivity (the User tab's userBtn1) once its profile has loaded from the server. */
    private static UserEditActivity profile(State.Account me) {
        // The cached user's mobile changes to the account's only after the profile answer, which
        // shows the screen has its data.
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        Backend.waitFor("profile loaded", () -> me.mobile.equals(CommonUtil.getUser().getMobile()));
        return edit;
    }

    /**
     * Fills the login form and submits it; the callers check the outcome.
     */
    private static void loginWith(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sumbit).performClick();
    }

    /**
     * Reads the image code as the user does: does what the WebView does with the loaded address (GET it
     * with the cookie manager's cookies, keep the cookie it sets, tell the WebViewClient), then reads the
     * digits from the server log; types phone and code and goes on.
     */
    private RegisterPhoneActivity passImageCode(RegisterPhoneActivity screen, String phone) {
        // The register screen loads the image code into this WebView; the URL it loaded is what
        // gets fetched.
        WebView web = screen.findViewById(R.id.imgcode);
        Backend.waitFor("image code address", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        CookieManager cookies = CookieManager.getInstance();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            String sent = cookies.getCookie(url);
            // Sends the session cookie if there is one, so the image code is tied to the same
            // session as the later submit.
            if (sent != null) c.setRequestProperty("Cookie", sent);
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
            // Keeps every Set-Cookie the answer carries, under the same URL, so the screen's next
            // request has the session.
            c.getHeaderFields().forEach((k, v) -> {
                if ("Set-Cookie".equalsIgnoreCase(k)) v.forEach(set -> cookies.setCookie(url, set));
            });
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Tells the screen's WebViewClient about the load, as a real WebView would.
        shadowOf(web).getWebViewClient().onLoadResource(web, url);
        // Takes the session id from the cookie string, for example "a=1; PHPSESSID=3fa9" gives
        // "3fa9".
        String sid = cookies.getCookie(url).replaceAll(".*PHPSESSID=([0-9a-f]+).*", "$1");
        // Only lines for this session count, and the loop keeps the last match, so the newest code
        // for the session wins.
        Matcher m = Pattern.compile("image code for PHPSESSID=" + sid + ": (\\d{4})").matcher(log.text());
        String code = null;
        while (m.find()) code = m.group(1);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.code)).setText(code);
        // Submits phone and image code; the caller follows whatever screen this starts.
        screen.findViewById(R.id.sumbit).performClick();
        return screen;
    }

    /** The code screen after RegisterPhoneActivity: the SMS code typed, on to RegisterActivity. */
    private RegisterActivity codeChecked(RegisterPhoneActivity from) {
        // passImageCode already typed the phone into this field, so it is read back from there.
        String phone = text(from, R.id.phone);
        CodeCheckAppActivity check = follow(from, CodeCheckAppActivity.class);
        // Waits for the device's confirmation toast before reading the code from the log.
        Backend.waitFor("SMS sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        typeCode(check, log.smsCode(phone));
        Backend.waitFor("code check", check::isFinishing);
        return follow(check, RegisterActivity.class);
    }

    /**
     * scene is the value the SMS line in the log must carry for this flow.
     */
    private PasswordResetActivity followCodeCheck(Activity from, String phone, String scene) {
        CodeCheckAppActivity check = follow(from, CodeCheckAppActivity.class);
        // The code screen must show the phone it was given.
        assertEquals(phone, text(check, R.id.phone));
        Backend.waitFor("SMS sent", () -> log.text().contains("SMS to " + phone + " (scene " + scene + ")"));
        typeCode(check, log.smsCode(phone));
        Backend.waitFor("code check", check::isFinishing);
        return follow(check, PasswordResetActivity.class);
    }

    /** CodeCheckAppActivity for a forgotten password, as PasswordForgetActivity starts it. */
    private static CodeCheckAppActivity codeScreen(String phone) {
        // Type 2 is the extra PasswordForgetActivity puts, so success leads to
        // PasswordResetActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeCheckAppActivity.class)
                .putExtra("phone", phone).putExtra("type", 2);
        return Robolectric.buildActivity(CodeCheckAppActivity.class, intent).setup().get();
    }

    /**
     * Fills both password fields and submits; the callers wait for the result.
     */
    private static void newPassword(PasswordResetActivity reset, String pwd, String again) {
        ((EditText) reset.findViewById(R.id.password)).setText(pwd);
        ((EditText) reset.findViewById(R.id.repassword)).setText(again);
        reset.findViewById(R.id.sumbit).performClick();
    }

    /**
     * Puts one digit into each box code1, code2, and so on, found by resource name; "1234" puts
     * "1" into code1 and "4" into code4.
     */
    private static void typeCode(Activity screen, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            int id = screen.getResources().getIdentifier("code" + (i + 1), "id", screen.getPackageName());
            ((EditText) screen.findViewById(id)).setText(digits.substring(i, i + 1));
        }
    }

    /**
     * Takes the next started intent, fails if there is none or it names another class, then builds
     * that activity from the intent so its extras arrive.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /**
     * Reads the text of any TextView, EditText included.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A login kept on the device stores the password salted: neither its text nor its plain MD5, and never twice alike. */
    @Test
    public void cachedLoginKeepsPasswordSalted() {
        // Saves the same user twice through each of two cache utilities: kept[0] and kept[1] come
        // from the first, kept[2] and kept[3] from the second.
        android.content.Context context = RuntimeEnvironment.getApplication();
        String[] kept = new String[4];
        for (int i = 0; i < 2; i++) {
            User user = new User();
            user.setIslogin(true);
            user.setPassword("123456");
            com.example.jd.utils.CacheUtils.setSaveUser(context, user);
            kept[i] = context.getSharedPreferences(com.example.jd.utils.CacheUtils.USER, 0).getString("password", null);
            xxx.android.example.com.mainlibrary.User libraryUser = new xxx.android.example.com.mainlibrary.User();
            libraryUser.setPassword("123456");
            xxx.android.example.com.mainlibrary.Utils.CacheUtils.setSaveUser(context, libraryUser);
            kept[2 + i] = context.getSharedPreferences(xxx.android.example.com.mainlibrary.Utils.CacheUtils.USER, 0)
                    .getString("password", null);
        }
        for (String value : kept) {
            // The stored value must contain neither the password nor its plain MD5.
            assertFalse(value, value.contains("123456") || value.contains(Md5Utils.getMd5Value("123456")));
        }
        // Two saves of the same password must store different values, which shows a fresh salt
        // each time.
        assertFalse(kept[0].equals(kept[1]) || kept[2].equals(kept[3]));
    }

    /**
     * Same as the Activity version, for views inside a dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Counts the log lines for this phone; the space after the number keeps another number that
     * merely starts with it from counting.
     */
    private int smsCount(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + " ").matcher(log.text());
        int n = 0;
        while (m.find()) n++;
        return n;
    }

}
