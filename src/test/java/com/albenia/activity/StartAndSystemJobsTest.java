/*
 * Robolectric tests that walk the app from launch to the main tabs and through its start-up and
 * system jobs: the update and notice dialogs, the stored region list and push id, back-to-exit,
 * the WeChat callback screens, the AIDL token service and the debug server switch. Each test
 * builds real activities against the Backend server started in setUp, advances the main looper so
 * posted work and delays run, and reads started intents, toasts, dialogs, broadcasts and alarms
 * through Robolectric shadows. setUp copies the seed's versions and articles and restoreSeed puts
 * the copies back, so serverVersion's edits to the shared seed do not reach later tests.
 */
package com.albenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.activity.AIDL.FDService;
import com.albenia.activity.AIDL.IMyService;
import com.albenia.activity.activitys.InitActivity;
import com.albenia.activity.activitys.MainActivity;
import com.albenia.activity.activitys.WelcomeActivity;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.bean.AddrAreaData;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AddrProvinceData;
import com.albenia.activity.fragment.HomeFragment;
import com.albenia.activity.fragment.NearbyFragment;
import com.albenia.activity.fragment.UserFragment;
import com.albenia.activity.utils.AddrUtil;
import com.albenia.activity.wxapi.WXEntryActivity;
import com.albenia.activity.wxapi.WXPayEntryActivity;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.dialog.InformDialog;
import com.briravo.okhttputils.utils.ui.dialog.UpdateDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.Backend;
import standin.server.State;

/** S1-S8: the launch to the main tabs, what MainActivity does on start, exit, the WeChat callbacks, FDService, the server switch. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSystemJobsTest {
    /**
     * Static so it keeps counting across the per-test instances; phone() turns it into a fresh
     * number on every call, e.g. the first call gives "13750000001".
     */
    private static int users;
    private Application app;
    private JsonObject seed;
    private JsonElement versions, articles;

    /**
     * Runs before every test; seed is the live object the server answers from, so edits to it
     * change what the app is served.
     */
    @Before
    public void setUp() {
        Backend.server();
        app = RuntimeEnvironment.getApplication();
        seed = Backend.state().seed;
        // Deep copies are needed because serverVersion edits the first version object in place; a
        // plain reference would be edited along with it and could not restore it.
        versions = seed.get("versions").deepCopy();
        articles = seed.get("articles").deepCopy();
    }

    /**
     * seed.add replaces each property with the copy taken in setUp, so every test starts from the
     * same versions and articles.
     */
    @After
    public void restoreSeed() {
        seed.add("versions", versions);
        seed.add("articles", articles);
    }

    @Test
    public void launchGoesThroughWelcomeToTheMainTabs() {
        // setupActivity runs create, start and resume; InitActivity finishes itself at once and
        // hands on to WelcomeActivity.
        Activity init = Robolectric.setupActivity(InitActivity.class);
        assertTrue(init.isFinishing());
        Intent toWelcome = shadowOf(init).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        // Two looper advances bound the cover's delay: nothing has started after 1400 ms, and the
        // main screen has started by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(welcome).getNextStartedActivity());          // still on the cover
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals("首页", text(main, R.id.foottext1));
        assertEquals("附近", text(main, R.id.foottext2));
        assertEquals(View.GONE, main.findViewById(R.id.footbtn3).getVisibility());   // slot 3 has no fragment
        assertEquals("消息", text(main, R.id.foottext4));
        assertEquals("我的", text(main, R.id.foottext5));
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.footbtn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof NearbyFragment);
        main.findViewById(R.id.footbtn5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof UserFragment);
        assertEquals("未登录", text(main, R.id.nickname));
        main.findViewById(R.id.footbtn4).performClick();                // chat needs a login
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void startOffersTheNewerVersionThenShowsTheNotice() {
        // Version code 2 is newer than the installed 1, so the check asks for storage permission
        // first; true also publishes notice article 70.
        serverVersion("2", "2.0", true);
        MainActivity main = openMain();
        Backend.waitFor("the version check", () -> shadowOf(main).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The user allows it; the system hands the answer back and the check runs again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the test grants on the application
        // shadow and then delivers the result itself with request code 111.
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Backend.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog text joins the version name and the content that serverVersion wrote into the
        // seed.
        assertEquals("版本号：2.0 \n修复已知问题", text(update, R.id.text));
        update.findViewById(R.id.sumbit).performClick();                  // download: the system opens the APK address
        Intent download = next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/Public/app/app-release.apk"));
        assertFalse(update.isShowing());

        // Once the update dialog closes, the newest dialog is the InformDialog for the published
        // notice.
        Dialog notice = ShadowDialog.getLatestDialog();                    // the notice follows the update dialog
        assertTrue(notice instanceof InformDialog && notice.isShowing());
        assertEquals("系统维护公告", text(notice, R.id.title));
        notice.findViewById(R.id.sumbit).performClick();
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("系统维护公告", web.getStringExtra("title"));
        // The address ends with the id of the article that serverVersion added.
        assertTrue(web.getStringExtra("url").endsWith("article_id/70"));
    }

    @Test
    public void versionCheckBranches() {
        // Permission refused: the update is not shown, the user is told why.
        serverVersion("2", "2.0", false);
        MainActivity main = openMain();
        Backend.waitFor("the version check", () -> shadowOf(main).getLastRequestedPermission() != null);
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("检测到新版本,需要文件读写权限,请手动开启", ShadowToast.getTextOfLatestToast());
        // Neither dialog shows: the update was refused with the permission, and notice false left
        // no notice article.
        assertNull(ShadowDialog.getLatestDialog());

        // No newer version (the installed one, versionCode 1): a notice alone is shown, no permission asked.
        serverVersion("1", "1.0", true);
        MainActivity again = openMain();
        // The notice loads after the start, so the test polls for it instead of checking once.
        Backend.waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof InformDialog);
        assertEquals("系统维护公告", text(ShadowDialog.getLatestDialog(), R.id.title));
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void startStoresTheRegionListForTheAreaPickers() {
        MainActivity main = openMain();
        // The region list arrives from the server after start-up; the test polls until it is
        // stored on the user, then checks it equals the seed's regions as JSON.
        Backend.waitFor("the region list", () -> CommonUtil.getUser().getAddr() != null);
        assertEquals(seed.get("regions"), JsonParser.parseString(CommonUtil.getUser().getAddr()));

        final List<String> picked = new ArrayList<>();
        AddrUtil picker = new AddrUtil(main);
        // The short names resolve to the stored entries, whose names carry the suffixes, as the
        // picked string "广东省广州市越秀区" shows.
        picker.setSelectedItem("广东", "广州", "越秀");
        picker.setOnAddressPickListener(new AddrUtil.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddrProvinceData province, AddrCityData city, AddrAreaData county) {
                picked.add(province.getName() + city.getName() + county.getName());
            }
        });
        picker.show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work the dialog button posted reach the listener before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[广东省广州市越秀区]", picked.toString());
    }

    @Test
    public void startStoresThePushIdWhichEveryRequestSends() {
        MainActivity main = openMain();
        // The id is 19 lowercase hex characters; the same value sits on the stored user and in the
        // parameters HttpMap builds for a request.
        String id = JPushInterface.getRegistrationID(app);
        assertTrue(id, id.matches("[0-9a-f]{19}"));
        assertEquals(id, CommonUtil.getUser().getRegistration_id());
        assertEquals(id, new HttpMap(main).get("registration_id"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = openMain();
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);                                              // too slow: asks again
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        assertEquals(Integer.valueOf(0), exitStatus(() -> back(main)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void weChatPayCallbackToastsAndBroadcastsTheResult() {
        // Codes and toasts pair by index; 3 is outside the handled codes, so its toast is the
        // fallback and the broadcast carries no errCode extra, leaving getIntExtra's -99 default.
        int[] codes = {0, -2, -1, -4, 3};
        String[] toasts = {"支付成功", "支付取消", "支付失败", "支付被拒绝", "支付返回"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, resp))
                    .setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Only the newest broadcast belongs to this round of the loop.
            Intent result = sent.get(sent.size() - 1);
            assertEquals("weixin", result.getAction());
            // The result broadcast is limited to the app's own package.
            assertEquals(app.getPackageName(), result.getPackage());
            assertEquals(codes[i] == 3 ? -99 : codes[i], result.getIntExtra("errCode", -99));
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void weChatAuthCallbackAndAppRegister() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code";
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, auth)).setup().get();
        assertTrue(entry.isFinishing());                                 // the sign-in went through Umeng: nothing to hand on

        // WeChat asks installed apps to register again: AppRegister registers the app id, which needs WeChat
        // itself (its signature is checked); with no WeChat installed nothing is sent to it.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sdkLog = new ArrayList<>();
        // The SDK logs why registration was refused, and the test reads its log tag to confirm
        // that.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) sdkLog.add(item.msg);
        assertTrue(sdkLog.toString(), sdkLog.contains("register app failed for wechat app signature check failed"));
        for (Intent sent : shadowOf(app).getBroadcastIntents()) assertFalse("com.tencent.mm".equals(sent.getPackage()));
    }

    @Test
    public void fdServiceHandsTheLoginTokenToABoundClient() throws RemoteException {
        // Logs an account in on the server, which leaves its token in CommonUtil.
        State.Account account = Backend.login(phone(), "123456");
        Intent bind = new Intent().setClassName(app, FDService.class.getName());
        // onBind returns the service's AIDL stub for the bind intent.
        final IBinder binder = Robolectric.buildService(FDService.class, bind).create().get().onBind(bind);
        // Another process sees only the binder: calls go through the proxy and parcels.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
        String token = IMyService.Stub.asInterface(remote).getValue();
        assertEquals(CommonUtil.getToken(), token);
        // The handed-out token is the live session the server maps to the logged-in user.
        assertEquals(account.userId, Backend.state().sessions.get(token));
        // On the unwrapped binder asInterface returns the stub itself, and the answer is the same.
        assertEquals(token, IMyService.Stub.asInterface(binder).getValue());
    }

    @Test
    public void switchingTheServerForgetsTheLoginAndRestarts() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;  // the switch is offered in debug builds
        // The stored password is the MD5 digest of "123456", so typing "123456" on the login
        // screen is accepted.
        State.Account account = Backend.state().addAccount(phone());
        account.password = Md5Utils.getMd5Value("123456");
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(account.mobile);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.sumbit).performClick();
        // The login goes over the network, so the test waits for the screen to finish instead of
        // checking once.
        Backend.waitFor("the login", login::isFinishing);
        MainActivity main = openMain();
        main.findViewById(R.id.footbtn5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof UserFragment);
        assertEquals("当前服务器：正式服", text(main, R.id.service));
        assertEquals(account.userId, CommonUtil.getUser().getUser_id());
        main.findViewById(R.id.changeService).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否切换服务器,将重启APP", text(confirm, R.id.text));
        // Confirming the switch ends with System.exit(0), which exitStatus catches so the test can
        // go on.
        assertEquals(Integer.valueOf(0), exitStatus(() -> confirm.findViewById(R.id.sumbit).performClick()));

        // After the switch the stored user has the debug flag set and an empty user id, so the
        // login is gone.
        User stored = CommonUtil.getUser();
        assertTrue(stored.isDEBUG());
        assertEquals("", stored.getUser_id());
        // The restart is an RTC alarm whose PendingIntent opens InitActivity again.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(InitActivity.class.getName(), restart.getComponent().getClassName());
        // The restart: the app comes up again, logged out, on the test server.
        Activity init = Robolectric.buildActivity(InitActivity.class, restart).setup().get();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next(init)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next(welcome)).setup().get();
        again.findViewById(R.id.footbtn5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前服务器：测试服", text(again, R.id.service));
        assertEquals("未登录", text(again, R.id.nickname));
    }

    @Test
    public void nearbyTabTellsWhyWhenTheLocationIsRefused() {
        // Opening the nearby tab asks for coarse location first.
        MainActivity main = openMain();
        main.findViewById(R.id.footbtn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // The user refuses; the system hands the answer back.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取位置权限失败，请手动开启", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The seeded version for android, and whether the notice article 70 is published. */
    private void serverVersion(String version, String name, boolean notice) {
        // Only the first entry of versions is edited, in place.
        JsonObject v = seed.getAsJsonArray("versions").get(0).getAsJsonObject();
        v.addProperty("version", version);
        v.addProperty("musetversion", name);
        v.addProperty("content", "修复已知问题");
        // articles is reset from the setUp copy on every call, so a notice added by an earlier
        // call in the same test does not stay; versionCheckBranches relies on this when it calls
        // once with false and then with true.
        seed.add("articles", articles.deepCopy());
        if (notice) {
            JsonObject article = JsonParser.parseString("{\"article_id\": \"70\", \"cat_id\": \"59\", \"title\": \"系统维护公告\","
                    + " \"keywords\": \"公告\", \"thumb\": \"\", \"add_time\": \"1500100000\", \"notice\": true,"
                    + " \"content\": \"今晚22:00至23:00系统维护。\"}").getAsJsonObject();
            seed.getAsJsonArray("articles").add(article);
        }
    }

    /** MainActivity as WelcomeActivity opens it (empty extras). */
    private MainActivity openMain() {
        // WelcomeActivity opens the main screen with an empty extras Bundle, and this intent
        // repeats that.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(new Bundle()))
                .setup().get();
    }

    /**
     * The tabs are shown and hidden rather than replaced, so the first fragment that is not hidden
     * is the visible tab; null when there is none.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    private static void back(Activity activity) {
        // Only ACTION_DOWN is dispatched; a single key-down is enough for the activity to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The intent WeChat sends back to the app's wxapi screen, through the SDK's own channel. */
    private Intent fromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        // The response is serialised into the bundle the SDK expects, then sent through
        // MMessageActV2 to the target screen; send must report success, and the launched intent is
        // taken from the application shadow's started-activity queue.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the action and returns the status it passed to System.exit, or null when it did not exit. */
    private static Integer exitStatus(Runnable action) {
        // A SecurityException subtype, because checkExit vetoes System.exit by throwing; the
        // status rides along so the caller can read it.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        // The previous manager is saved and restored in finally, so the override lasts only for
        // this action.
        SecurityManager before = System.getSecurityManager();
        // checkPermission is empty so every other check passes and the action runs as normal; only
        // exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
            // Reaching here means the action returned without calling System.exit.
            return null;
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Removes the intent it returns from the queue, so a second call yields the launch after it.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The format pads the counter to four digits after a seven-digit prefix, giving 11-digit
     * mobile numbers.
     */
    private static String phone() {
        return String.format("1375000%04d", ++users);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
