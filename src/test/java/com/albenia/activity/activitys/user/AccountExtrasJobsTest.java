/*
 * Drives the app's account screens under Robolectric against a local test backend, one signed-in
 * account per test. Each test builds real activities, clicks their views, follows the intents they
 * start, waits on `Backend.waitFor` until asynchronous answers land, and asserts both the
 * on-screen text and the account fields the server holds. Helpers at the end are shared: `api`
 * posts straight to the backend to arrange data, `follow` and `nextScreen` walk from screen to
 * screen, and `settle` and `idle` drain pending answers and main-looper work. `setUp` must run
 * first because it creates the account, stores the loaded user in `CommonUtil`, and every test
 * reads both.
 */
package com.albenia.activity.activitys.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.typePayPassword;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.albenia.activity.R;
import com.albenia.activity.activitys.MainActivity;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.ui.activity.common.RecordDetailsActivity;
import com.briravo.okhttputils.utils.ui.activity.common.StatusActivity;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserBalanceActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserEditRealnameActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserTreasureActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Account extras U10-U18 (WeChat binding, about, cache, log out, the User tab's summary, VIP upgrade, the 财宝 bill,
 * vouchers, instalments) for a signed-in account whose profile the profile screen has loaded (USER_LOAD_URL), against
 * the stand-in server; then the User tab's rules: the masked phone (and the logged-out labels), and the real-name gate
 * on the gated buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountExtrasJobsTest {
    /**
     * Both passwords reach the backend only as MD5 digests made with `Md5Utils`, in login, in the
     * stored pay password and in the `api` calls that need it.
     */
    private static final String PASSWORD = "secret12", PAY_PWD = "246810";

    /**
     * Used for the cache folder and as the context of every explicit intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in each `setUp`, so no test sees another test's balances, loans or vouchers.
     */
    private State.Account account;

    @Before
    public void setUp() {
        // The server call comes before the login that needs it to answer.
        Backend.server();
        // The phone is "137" plus the last eight decimal digits of `nanoTime`, zero-padded. For
        // example, 123456789012 % 100000000 = 56789012 gives "13756789012". That is 11 digits, so
        // each run gets a fresh number.
        account = Backend.login("137" + String.format("%08d", System.nanoTime() % 100_000_000L), Md5Utils.getMd5Value(PASSWORD));
        // The account's fields are set before `openProfile` so that the profile load, and the user
        // it stores, already carry this pay password, nickname and balance.
        account.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        account.nickname = "小明";
        account.userMoney = new BigDecimal("8000.00");
        // Leaves a fully loaded user in `CommonUtil` for every test. `maskedPhoneOnTheUserTab`
        // saves this user and later restores it.
        openProfile();
    }

    @After
    public void tearDown() {
        // Answers are drained before the chat logout and property clearing, so that a late reply
        // cannot act on the next test's state.
        settle();
        // Undoes the openid that u10 sets, so later profile screens do not pick it up.
        System.clearProperty("umeng.weixin.openid");
        // Ends the chat session that u13 opens. The null callback means nothing waits for the
        // logout to finish.
        EMClient.getInstance().logout(false, null);
    }

    @Test
    public void u10_bindWeChatThenUnbindWithThePayPassword() {
        // The openid is tied to the account id, so the assertion on `account.openid` can tell this
        // binding apart from any other.
        String openid = "wx-" + account.userId;
        System.setProperty("umeng.weixin.openid", openid);
        // A fresh profile is opened after the property is set, so the binding flow reads the new
        // openid.
        UserEditActivity profile = openProfile();
        assertEquals("未绑定", text(profile, R.id.wxauth));
        profile.findViewById(R.id.editBtn6).performClick();
        // A successful bind finishes the profile screen, so waiting for `isFinishing` is the
        // signal that the server answered.
        Backend.waitFor("bound", profile::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(openid, account.openid);

        // A new profile screen reloads the user, so "已绑定" here proves the binding was stored on
        // the server and not just shown locally.
        UserEditActivity again = openProfile();
        assertEquals("已绑定", text(again, R.id.wxauth));
        again.findViewById(R.id.editBtn6).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否解绑", text(confirm, R.id.text));
        confirm.findViewById(R.id.sumbit).performClick();
        // Unbinding goes through the confirm dialog and then the pay-password prompt. The title
        // that `typePayPassword` returns shows which action the password authorises.
        assertEquals("解绑微信", text(typePayPassword(PAY_PWD), R.id.title));
        Backend.waitFor("unbound", () -> "未绑定".equals(text(again, R.id.wxauth)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding leaves the server's openid as an empty string, not null.
        assertEquals("", account.openid);
    }

    @Test
    public void u11_aboutShowsTheVersionAndOpensTheServiceAgreement() throws Exception {
        // The About screen is reached from the profile's `editBtn9`, not opened directly, so the
        // click wiring is tested as well.
        AboutActivity about = follow(openProfile(), R.id.editBtn9, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.title_tv));
        assertEquals("v1.0", text(about, R.id.version));

        WebActivity web = follow(about, R.id.service, WebActivity.class);
        assertEquals("招财汇宝服务协议", text(web, R.id.title_tv));
        // `WebView` is cast so its shadow can report the last URL the screen loaded.
        assertEquals("http://www.shop.example/index.php/Api/Article/detail/article_id/34",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void u12_clearCacheEmptiesTheCacheFolder() throws IOException {
        File cached = new File(app.getCacheDir(), "img/a.bin");
        // The nested folder is created first, because `Files.write` fails when the parent
        // directory is missing.
        cached.getParentFile().mkdirs();
        // 3 * 1024 = 3072 bytes is exactly three kilobytes, which the profile shows as "3.00KB".
        Files.write(cached.toPath(), new byte[3 * 1024]);
        UserEditActivity profile = openProfile();
        // The profile is opened only after the file exists, because it measures the cache when it
        // loads.
        assertEquals("3.00KB", text(profile, R.id.cache));

        profile.findViewById(R.id.editBtn10).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清除当前所有缓存？", text(confirm, R.id.text));
        confirm.findViewById(R.id.sumbit).performClick();
        // An empty cache is shown as "0K", not "0.00KB", so the size format differs at zero.
        assertEquals("0K", text(profile, R.id.cache));
        assertFalse(cached.exists());
        // The confirm dialog closes itself after clearing.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void u13_logOutEndsTheSessionAndTheChat() {
        // The chat login uses an empty callback. Its success is only observed later through
        // `isConnected`.
        EMClient.getInstance().login(account.mobile, "chat", noop());
        // The token is captured before logging out, since afterwards `getToken` returns "". It is
        // still needed to check that the server dropped the session.
        String token = CommonUtil.getToken();
        UserEditActivity profile = openProfile();
        profile.findViewById(R.id.exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出后将不再收到新的信息确定退出？", text(confirm, R.id.text));
        confirm.findViewById(R.id.sumbit).performClick();

        assertTrue(profile.isFinishing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // Logging out replaces the stored user with one whose id is "".
        assertEquals("", CommonUtil.getUser().getUser_id());
        assertEquals("", CommonUtil.getToken());
        // The chat logout and the server-side session removal finish asynchronously, so both are
        // polled rather than asserted at once.
        Backend.waitFor("chat logged out", () -> !EMClient.getInstance().isConnected());
        Backend.waitFor("server session ended", () -> !Backend.state().sessions.containsKey(token));
    }

    @Test
    public void u14_userTabShowsTheAccountSummary() throws IOException {
        // The voucher redemption below adds 20 to `rich` and then spends it, so 120 + 20 - 20 =
        // 120.00 is what the tab shows.
        account.rich = new BigDecimal("120.00");
        account.coin = new BigDecimal("66.60");
        account.gold = new BigDecimal("30.00");
        account.bonus = new BigDecimal("8.80");
        // The redemption must happen before the tab opens, so the voucher count on it reads "1".
        redeemVoucher();
        View tab = openUserTab().findViewById(R.id.main_framelayout);

        assertEquals("¥8000.00", text(tab, R.id.user_money));
        assertEquals("120.00", text(tab, R.id.user_rich));
        assertEquals("66.60", text(tab, R.id.user_caibao));
        assertEquals("1", text(tab, R.id.user_daijin));
        // The purchase-coupon count is taken from the backend's seed data, so the test follows
        // whatever that seed holds.
        assertEquals(String.valueOf(Backend.state().seed.getAsJsonObject("cart").getAsJsonArray("coupons").size()),
                text(tab, R.id.user_buy));
        assertEquals("30.00", text(tab, R.id.user_zxj));
        assertEquals("8.80", text(tab, R.id.user_red));
        assertEquals("大众会员", text(tab, R.id.user_leval));
        assertEquals("立即升级", text(tab, R.id.up_name));
        assertEquals("小明", text(tab, R.id.nickname));
        assertEquals(View.GONE, tab.findViewById(R.id.yrz).getVisibility());
        // Besides drawing the summary, the tab stores the balance into the cached user without the
        // "¥" prefix.
        assertEquals("8000.00", CommonUtil.getUser().getUser_money());
    }

    @Test
    public void u15_upgradeToGoldFromTheVipScreen() {
        // The controller is kept, not just the activity, so the VIP screen can be paused and
        // resumed later to make it re-read the stored user.
        ActivityController<VipActivity> vip = Robolectric.buildActivity(VipActivity.class, new Intent(app, VipActivity.class)).setup();
        assertEquals("大众", text(vip.get(), R.id.lv_tv));
        // The base level shows a rate of about 0.03%. After the upgrade the same view shows 0.04%.
        assertEquals("约0.03%", text(vip.get(), R.id.sudu_tv));

        UpActivity up = follow(vip.get(), R.id.up_tv, UpActivity.class);
        assertEquals("大众", text(up, R.id.viplv_tv));
        assertEquals(View.GONE, up.findViewById(R.id.lv_view3).getVisibility());
        up.findViewById(R.id.gold_tv).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("升级黄金", text(pay, R.id.details));
        assertEquals("¥1000", text(pay, R.id.price));
        pay.findViewById(R.id.sumbit).performClick();
        // The pay dialog's submit leads to the pay-password prompt. The upgrade goes through once
        // the right password is typed.
        typePayPassword(PAY_PWD);
        Backend.waitFor("upgraded and reloaded", up::isFinishing);

        assertEquals("1", account.level);
        // The gold upgrade costs 1000, so 8000.00 - 1000 = 7000.00.
        assertEquals(new BigDecimal("7000.00"), account.userMoney);
        // The upgrade screen reloads the user asynchronously, so answers are drained before the
        // cached user is read.
        settle();
        assertEquals("1", CommonUtil.getUser().getLevel());
        assertEquals("7000.00", CommonUtil.getUser().getUser_money());
        // Pausing and resuming makes the VIP screen redraw from the updated stored user.
        vip.pause().resume();
        assertEquals("黄金", text(vip.get(), R.id.lv_tv));
        assertEquals("约0.04%", text(vip.get(), R.id.sudu_tv));

        // The upgrade's bill (type 9) shows its time as the other bills do.
        RecordActivity bills = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup().get();
        // The bill list fills asynchronously. The test waits for a non-empty adapter and idles the
        // looper so `row` finds a laid-out view holder.
        RecyclerView rows = bills.findViewById(R.id.recyclerview);
        Backend.waitFor("bills", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        idle();
        row(rows, 0).performClick();
        RecordDetailsActivity bill = follow(bills, RecordDetailsActivity.class);
        // The bill time must be a four-digit year, month and day separated by slashes, then a
        // 24-hour time with seconds. The test polls because the details arrive asynchronously.
        Backend.waitFor("bill", () -> text(bill, R.id.time).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void u16_treasureBillPagedByTenWithYesterdaysSubsidyAndItsExplanation() throws IOException {
        // With a balance of 500 and a 0.03% daily rate, each rebate is 500 * 0.0003 = 0.15.
        account.coin = new BigDecimal("500.00");
        // Rebates are posted oldest first, from eleven days ago down to yesterday, with ISO dates.
        // Eleven of them add 1.65, for a total of 501.65.
        for (int day = 11; day >= 1; day--) api("Admin", "treasureRebate", "date", LocalDate.now().minusDays(day).toString());
        UserCaibaoActivity bill = Robolectric.buildActivity(UserCaibaoActivity.class, new Intent(app, UserCaibaoActivity.class)).setup().get();
        RecyclerView months = bill.findViewById(R.id.recyclerview);
        // The eleven subsidies plus the opening +500.00 line make 12 entries. At ten per page that
        // is two pages, and each page forms one row of the outer list.
        Backend.waitFor("two pages", () -> months.getAdapter().getItemCount() == 2);
        idle();

        assertEquals("财宝", text(bill, R.id.title_tv));
        assertEquals("501.65", text(bill, R.id.yue_tv));
        assertEquals("0.15", text(bill, R.id.zuori_tv));
        assertEquals("0.03%", text(bill, R.id.sudu_tv));
        // The month header is built the way the screen shows it, with the year, "年", a two-digit
        // month and "月".
        String month = new SimpleDateFormat("yyyy年MM").format(new Date()) + "月";
        assertEquals(month, text(row(months, 0), R.id.time_tv));
        RecyclerView lines = row(months, 0).findViewById(R.id.recyclerview);
        assertEquals(10, lines.getAdapter().getItemCount());
        assertEquals("每日补贴", text(row(lines, 0), R.id.type_tv));
        // The newest line is yesterday's subsidy of 0.15, with the running balance after it.
        assertEquals("+0.15", text(row(lines, 0), R.id.number_tv));
        assertEquals("余额501.65", text(row(lines, 0), R.id.yue_tv));

        // Scrolling to the second row asks for a further page. There is none, so the screen shows
        // the "no more" toast and the outer count stays at 2.
        months.scrollToPosition(1);
        Backend.waitFor("no third page", () -> "没有更多财宝信息啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, months.getAdapter().getItemCount());
        RecyclerView older = row(months, 1).findViewById(R.id.recyclerview);
        assertEquals(2, older.getAdapter().getItemCount());
        assertEquals("购物补贴", text(row(older, 1), R.id.type_tv));
        assertEquals("+500.00", text(row(older, 1), R.id.number_tv));
        // The oldest line is the 500.00 credit that the balance started from.
        assertEquals("余额500.00", text(row(older, 1), R.id.yue_tv));

        ButieShuomingActivity about = follow(bill, R.id.top_img, ButieShuomingActivity.class);
        assertEquals("补贴说明", text(about, R.id.title_tv));
    }

    @Test
    public void u17_voucherTakenOffAnInstalmentThenListedAsUsed() throws IOException {
        // A voucher is redeemed and a confirmed loan is granted, so the voucher list has one item
        // and the loan list offers repayment.
        redeemVoucher();
        grantLoan(true);
        // The argument is the expected number of unused vouchers, which `openChits` asserts.
        UserChitListActivity chits = openChits(1);
        RecyclerView list = chits.findViewById(R.id.recyclerview);
        assertEquals("20.00元", text(row(list, 0), R.id.price));
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The validity range starts today. Only its start is checked, not its end.
        assertTrue(text(row(list, 0), R.id.date).startsWith("有效期：" + day + "-"));

        row(list, 0).performClick();
        // Picking a voucher closes the list and starts the loans screen, which is then taken from
        // the list's started intents.
        assertTrue(chits.isFinishing());
        UserLoansActivity loans = follow(chits, UserLoansActivity.class);
        RecyclerView rows = loans.findViewById(R.id.recyclerview);
        Backend.waitFor("loans", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        idle();
        row(rows, 0).findViewById(R.id.sumbit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("20.00", text(pay, R.id.number));
        // The stage of 1015 less the 20.00 voucher leaves 995 to pay.
        assertEquals("995", text(pay, R.id.total));
        pay.findViewById(R.id.typesumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("repaid", loans::isFinishing);
        StatusPriceActivity done = follow(loans, StatusPriceActivity.class);
        assertEquals("995元", text(done, R.id.price));
        assertEquals("20.00元", text(done, R.id.info3));
        assertEquals("还款抵扣券", text(done, R.id.titleinfo));
        // 8000.00 - 995 = 7005.00. The voucher did not touch the balance.
        assertEquals(new BigDecimal("7005.00"), account.userMoney);

        // The used voucher has left the unused list, and that list's top-right link leads to the
        // used vouchers.
        UserChitListActivity unused = openChits(0);
        UserChitUnListActivity used = follow(unused, R.id.top_right_tv, UserChitUnListActivity.class);
        RecyclerView usedList = used.findViewById(R.id.recyclerview);
        Backend.waitFor("used vouchers", () -> usedList.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("已使用代金券", text(used, R.id.title_tv));
        row(usedList, 0).performClick();
        UserChitDetailsActivity details = follow(used, UserChitDetailsActivity.class);
        Backend.waitFor("voucher details", () -> "分期还款".equals(text(details, R.id.info1)));
        assertEquals("20.00元", text(details, R.id.info2));
        assertEquals(day, text(details, R.id.info3));
        // The fourth detail line must be at least six word characters. Only its form is checked,
        // not its value.
        assertTrue(text(details, R.id.info4).matches("\\w{6,}"));
    }

    @Test
    public void u18_confirmAnInstalmentThenRepayTheFirstStage() throws IOException {
        // The loan is left unconfirmed here, so its row offers "分期确认" instead of a repay button.
        grantLoan(false);
        UserLoansActivity loans = openLoans();
        RecyclerView rows = loans.findViewById(R.id.recyclerview);
        assertEquals("资产管理服务贷款(1/3)", text(row(rows, 0), R.id.title));
        // Each stage is (3000 + 45 interest) / 3 = 1015.00.
        assertEquals("1015.00", text(row(rows, 0), R.id.price));
        assertEquals("分期确认", text(row(rows, 0), R.id.sumbit));

        row(rows, 0).findViewById(R.id.sumbit).performClick();
        UserLoansDetailsActivity details = follow(loans, UserLoansDetailsActivity.class);
        // The details arrive asynchronously. The total 3045.00 is polled and then the looper idles
        // so the stage rows are laid out.
        Backend.waitFor("loan details", () -> "¥3045.00".equals(text(details, R.id.money)));
        idle();
        assertEquals("¥45.00", text(details, R.id.lixi));
        assertEquals("¥3000.00", text(details, R.id.price));
        assertEquals("3期", text(details, R.id.count_stage));
        RecyclerView stages = details.findViewById(R.id.recyclerview);
        assertEquals(3, stages.getAdapter().getItemCount());
        assertEquals("待还", text(row(stages, 0), R.id.status));
        WebActivity contract = follow(details, R.id.hetong, WebActivity.class);
        assertEquals("电子合同", text(contract, R.id.title_tv));

        // The first press of `sure` opens a dialog. Submitting it sets auto-repayment to
        // "balance", which the next dialog then shows.
        details.findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        Backend.waitFor("auto-repayment shown", () -> "余额还款".equals(text(ShadowDialog.getLatestDialog(), R.id.text)));
        assertEquals("balance", account.autoPay);
        // Only the second press confirms the instalment and finishes the details screen.
        details.findViewById(R.id.sure).performClick();
        Backend.waitFor("confirmed", details::isFinishing);
        StatusActivity status = follow(details, StatusActivity.class);
        assertEquals("分期成功", text(status, R.id.info));

        // A new loans screen is opened so that the list reflects the confirmed state.
        loans = openLoans();
        RecyclerView confirmed = loans.findViewById(R.id.recyclerview);
        assertEquals("立即还款", text(row(confirmed, 0), R.id.sumbit));
        row(confirmed, 0).findViewById(R.id.sumbit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.typesumbit).performClick();
        typePayPassword(PAY_PWD);
        UserLoansActivity paying = loans;
        Backend.waitFor("repaid", paying::isFinishing);
        StatusPriceActivity done = follow(paying, StatusPriceActivity.class);
        assertEquals("支付成功", text(done, R.id.status));
        assertEquals("1015元", text(done, R.id.price));
        // 8000.00 - 1015 = 6985.00.
        assertEquals(new BigDecimal("6985.00"), account.userMoney);
        // After stage 1 is repaid, the next stage's title reads 2/3.
        assertEquals("资产管理服务贷款(2/3)", text(row(openLoans().findViewById(R.id.recyclerview), 0), R.id.title));
    }

    /** Nobody signed in (a fresh install's store): the tab asks to sign in; signed in: the phone shows masked; logged out: asks again. */
    @Test
    public void maskedPhoneOnTheUserTab() {
        // The signed-in user that `setUp` stored is kept aside, so it can be put back after faking
        // a fresh install.
        User signedIn = CommonUtil.getUser();
        // An empty `User` stands for nobody being signed in.
        CommonUtil.commitUser(new User());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.footbtn5).performClick();
        // The tab's requests are drained before reading its labels.
        settle();
        View tab = main.get().findViewById(R.id.main_framelayout);
        assertEquals("点击立即登录", text(tab, R.id.username));
        assertEquals("未登录", text(tab, R.id.nickname));
        main.get().findViewById(R.id.userBtn9).performClick();
        // `nextScreen` skips the permission prompt that the main screen's update check starts
        // before the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(main.get()).getComponent().getClassName());

        CommonUtil.commitUser(signedIn);
        // Pausing and resuming makes the tab re-read the restored user and fetch its summary.
        main.pause().resume();
        Backend.waitFor("account summary", () -> text(tab, R.id.user_money).startsWith("¥"));
        String m = account.mobile;
        // The middle four digits are masked. For "13756789012", "137" + "****" + "9012" gives
        // "137****9012".
        assertEquals(m.substring(0, 3) + "****" + m.substring(7), text(tab, R.id.username));
        assertEquals("小明", text(tab, R.id.nickname));

        UserEditActivity profile = follow(main.get(), R.id.userBtn1, UserEditActivity.class);
        profile.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        // After logging out from the profile, the tab is resumed and settled, so it shows the
        // logged-out labels again.
        main.pause().resume();
        settle();
        assertEquals("点击立即登录", text(tab, R.id.username));
        assertEquals("未登录", text(tab, R.id.nickname));
    }

    /** Balance, coin wallet and records ask for real-name verification until the profile says it is done. */
    @Test
    public void realNameGateOnGatedButtons() {
        MainActivity main = openUserTab();
        // The gate is the same for each of the three buttons.
        for (int button : new int[]{R.id.userBtn2, R.id.userBtn4, R.id.userBtn5}) {
            main.findViewById(button).performClick();
            Dialog gate = ShadowDialog.getLatestDialog();
            assertTrue(gate.isShowing());
            assertEquals("此操作需要实名认证，您还未进行实名认证", text(gate, R.id.text));
            // The gate starts no screen. Dismissing it before the next button keeps
            // `getLatestDialog` pointing at the new gate.
            assertNull(nextScreen(main));
            gate.dismiss();
        }
        // The treasure bill (`userBtn3`) opens directly, showing that it is not gated.
        follow(main, R.id.userBtn3, UserCaibaoActivity.class);
        main.findViewById(R.id.userBtn2).performClick();
        // Submitting the gate leads to the real-name form.
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        assertEquals(UserEditRealnameActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        // Only the server's field changes here. The app sees it once the profile screen reloads
        // the user.
        account.idcardStatus = "1";
        follow(main, R.id.userBtn1, UserEditActivity.class);
        // The gated buttons read the stored user, so the test waits until the reload has saved the
        // new status.
        Backend.waitFor("profile reloaded", () -> "1".equals(CommonUtil.getUser().getIdcard_status()));
        follow(main, R.id.userBtn2, UserBalanceActivity.class);
        follow(main, R.id.userBtn4, UserTreasureActivity.class);
        follow(main, R.id.userBtn5, RecordActivity.class);
    }

    // ---- helpers ----

    /** The main screen on the User tab, once its summary has arrived. */
    private MainActivity openUserTab() {
        // The main screen opens on another tab. `footbtn5` switches to the User tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.footbtn5).performClick();
        TextView money = main.findViewById(R.id.user_money);
        // The summary counts as arrived once the balance shows its "¥" prefix. The looper then
        // idles so the remaining views are drawn.
        Backend.waitFor("account summary", () -> money.getText().toString().startsWith("¥"));
        idle();
        return main;
    }

    /** The profile screen as userBtn1 opens it, once it has reloaded the user (USER_LOAD_URL) and stored it in full. */
    private UserEditActivity openProfile() {
        UserEditActivity profile = Robolectric.buildActivity(UserEditActivity.class, new Intent(app, UserEditActivity.class)).setup().get();
        // The load counts as done only when the WeChat label is filled and the stored user has a
        // mobile number, which shows it was stored in full.
        Backend.waitFor("profile", () -> !text(profile, R.id.wxauth).isEmpty() && CommonUtil.getUser().getMobile() != null);
        return profile;
    }

    /** The vouchers screen as userBtn13 opens it, once its list has arrived (the progress dialog is gone). */
    private UserChitListActivity openChits(int expected) {
        UserChitListActivity chits = Robolectric.buildActivity(UserChitListActivity.class, new Intent(app, UserChitListActivity.class)).setup().get();
        RecyclerView list = chits.findViewById(R.id.recyclerview);
        // A still-showing progress dialog means the list has not arrived yet.
        Backend.waitFor("vouchers", () -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
        // The count is checked here so each caller states how many unused vouchers it expects.
        assertEquals(expected, list.getAdapter().getItemCount());
        return chits;
    }

    private UserLoansActivity openLoans() {
        // Callers must have granted a loan first. Otherwise the wait for at least one row never
        // succeeds.
        UserLoansActivity loans = Robolectric.buildActivity(UserLoansActivity.class, new Intent(app, UserLoansActivity.class)).setup().get();
        RecyclerView rows = loans.findViewById(R.id.recyclerview);
        Backend.waitFor("loans", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        idle();
        return loans;
    }

    /** Redeems 20 coins for the seed's 20-yuan instalment voucher (item 3), as the coin wallet does. */
    private void redeemVoucher() throws IOException {
        // The added 20 covers the price of the voucher, so the redemption neither fails nor lowers
        // the balance that the tests assert.
        account.rich = account.rich.add(new BigDecimal("20"));
        api("Coupon", "convert", "coupon_id", "3", "paypwd", account.paypwd);
    }

    /** The back office grants 3000 in 3 stages and passes its audit; confirmed sets auto-repayment and confirms it as the user. */
    private void grantLoan(boolean confirmed) throws IOException {
        // The back office returns the new loan's id in `result.order_id`. The audit and
        // confirmation calls need that id.
        String id = api("Admin", "addStages", "mobile", account.mobile, "money", "3000", "count_stage", "3")
                .getAsJsonObject("result").get("order_id").getAsString();
        api("Admin", "auditStages", "id", id, "pass", "1");
        if (confirmed) {
            // Confirming sets auto-repayment to balance first, then confirms the stages as the
            // user.
            api("Operate", "changepay", "auto_pay_code", "balance");
            api("Stages", "checkStages", "id", id, "check", "1");
        }
    }

    /** A signed-in form post straight to the stand-in server; fails the test unless status is 1. */
    private JsonObject api(String c, String a, String... params) throws IOException {
        // Every call carries the current token and the account's id, so it acts as the signed-in
        // user.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken()).add("user_id", account.userId);
        // `params` must be name/value pairs. An odd count makes `params[i + 1]` throw
        // `ArrayIndexOutOfBoundsException`.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        // The arguments `c` and `a` become the `c` and `a` query parameters after "m=Api".
        String url = HttpUrl.indexUrl + "m=Api&c=" + c + "&a=" + a;
        // The call runs synchronously on the test thread. Try-with-resources closes the response
        // even when an assertion fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole body is the failure message, so a rejected call shows what the server
            // said.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    /**
     * The callback ignores every result, so a chat login never fails the test by itself.
     */
    private static EMCallBack noop() {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
    }

    /**
     * Clicks the button, then expects exactly that screen to have been started.
     */
    private static <T extends Activity> T follow(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        return follow(from, type);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextScreen(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Fails if the next screen is a different activity or if nothing was started.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is built from the captured intent, so it gets the extras its caller put
        // there.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The next screen started, past the system's permission prompts (the main screen's update check asks for storage). */
    private static Intent nextScreen(Activity from) {
        Intent next;
        do {
            // `getNextStartedActivity` removes each intent from the queue, so a later call sees
            // the next one. Intents without a component are passed over, and null is returned when
            // none remain.
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits until every request the screens sent has been answered and its answer handled (a late -100 would clear the next login). */
    private static void settle() {
        // Waits until the backend has no request left unanswered, then idles the looper so the
        // callbacks for those answers run.
        Backend.waitForAnswers("answers");
        idle();
    }

    private static void idle() {
        // The main looper does not run on its own under Robolectric, so posted UI work runs only
        // when it is idled. This advances it by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        // A null holder means the row is off-screen or not laid out yet, which is why callers idle
        // the looper first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        return row.itemView;
    }

    private static String text(Activity screen, int id) {
        // Throws `ClassCastException` if the view is not a `TextView`, and `NullPointerException`
        // if the id is absent. Either one fails the test.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
