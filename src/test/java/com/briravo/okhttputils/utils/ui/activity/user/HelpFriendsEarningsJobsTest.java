/*
 * Drives the app's help, feedback, promotion code, friend list, statistics, earnings, love and
 * subsidy screens under Robolectric against the test server reached through Backend, checking both
 * what each screen shows and what the server stores. Each test starts from setUp, which logs in a
 * fresh account with a known balance and pay password and reloads it into the app. Tests then seed
 * server state either by editing the account object directly or by posting the same forms the app
 * posts. Screens are built with open, and asynchronous answers are awaited with Backend.waitFor
 * over conditions made from the count, row and text helpers. Intents captured with shadowOf are
 * fed back into open, so screens are chained in the order a user would move through them.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.adapter.DetailAdatper;
import com.briravo.okhttputils.utils.bean.DetailData;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.EarningsFragment;
import com.briravo.okhttputils.utils.ui.activity.BillDetailsActivity;
import com.briravo.okhttputils.utils.ui.activity.ConsumptionDetailActivity;
import com.briravo.okhttputils.utils.ui.activity.DetailActivity;
import com.briravo.okhttputils.utils.ui.activity.LoveDetailActivity;
import com.briravo.okhttputils.utils.ui.activity.MyLove2Activity;
import com.briravo.okhttputils.utils.ui.activity.MyLoveActivity;
import com.briravo.okhttputils.utils.ui.activity.SubsidyDynamicLoveActivity;
import com.briravo.okhttputils.utils.ui.activity.SubsidyDynamicloveDetailsActivity;
import com.briravo.okhttputils.utils.ui.activity.SubsidyForActivity;
import com.briravo.okhttputils.utils.ui.activity.SubsidyForDetailsActivity;
import com.briravo.okhttputils.utils.ui.activity.SubsidyGetActivity;
import com.briravo.okhttputils.utils.ui.activity.UpGreenActivity;
import com.briravo.okhttputils.utils.ui.activity.ZcMoreActivity;
import com.briravo.okhttputils.utils.ui.activity.common.ScanActivity;
import com.briravo.okhttputils.utils.ui.activity.common.ScanCaibaoActivity;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.ZxingUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * Jobs C10-C14 and C16-C18: help articles, feedback, the promotion QR code, friends, statistics, earnings and love,
 * the subsidy lists and the screens nothing starts, run through their screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFriendsEarningsJobsTest {
    /**
     * The plain six digits are only ever typed on the pin keyboard; the account and every direct
     * post carry their MD5 value instead.
     */
    private static final String PAY_PWD = "135790";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Server-side record of the logged-in account; tests change its fields directly and call
     * refreshUser when the app must see the change.
     */
    private State.Account account;
    /**
     * A fresh number for each test, from newPhone; the referral link expected from the promotion
     * screens ends with it.
     */
    private String phone;

    @Before
    public void setUp() throws IOException {
        // The server must be running before login, and the reload comes last, so the app's stored
        // user already shows the nickname, 2000.00 balance and pay password when a test opens its
        // first screen.
        Backend.server();
        phone = newPhone();
        account = Backend.login(phone, "secret12");
        account.nickname = "小明";
        account.userMoney = new BigDecimal("2000.00");
        account.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        refreshUser();
    }

    @Test
    public void c10_helpArticlesByCategoryOpenAsWebPages() throws IOException {
        UserHelpActivity screen = open(UserHelpActivity.class, new Intent());
        RecyclerView tabs = screen.findViewById(R.id.rvTitle), list = screen.findViewById(R.id.recyclerview);
        // count returns -1 until an adapter is attached, so this waits both for the adapter and
        // for its single row.
        Backend.waitFor("first category's articles", () -> count(list) == 1);
        assertEquals("常见问题", rowText(tabs, 0, R.id.text));
        assertEquals("协议与公告", rowText(tabs, 1, R.id.text));
        assertEquals("如何充值", rowText(list, 0, R.id.name));
        assertEquals("充值", rowText(list, 0, R.id.info));

        row(tabs, 1).performClick();
        Backend.waitFor("second category's articles", () -> count(list) == 3);
        assertEquals("服务协议", rowText(list, 0, R.id.name));
        row(list, 0).performClick();
        // Robolectric only records started activities, so the captured intent is opened by hand to
        // compare what the web view loads with the url extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("服务协议", next.getStringExtra("title"));
        WebActivity page = open(WebActivity.class, next);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(next.getStringExtra("url"), url);
        assertEquals("服务协议", text(page, R.id.title_tv));
        // Fetching the same url straight from the server confirms that the loaded address serves
        // the agreement text.
        assertTrue(Backend.get(url).contains("使用本应用即表示同意本服务协议。"));
    }

    @Test
    public void c11_feedbackWithATypeIsStoredAndClosesTheScreen() {
        UserHelpActivity help = open(UserHelpActivity.class, new Intent());
        help.findViewById(R.id.top_right_tv).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(UserFeedbcakActivity.class.getName(), next.getComponent().getClassName());
        UserFeedbcakActivity screen = open(UserFeedbcakActivity.class, next);
        RecyclerView types = screen.findViewById(R.id.recyclerview);
        assertEquals(6, count(types));
        assertEquals("反馈类型", rowText(types, 0, R.id.text));
        // The chips also carry the id "text": the EditText is the one beside the counter.
        View form = (View) screen.findViewById(R.id.count).getParent();
        ((EditText) form.findViewById(R.id.text)).setText("希望增加夜间模式");
        // The typed sentence has 8 characters, so the counter reads 8 of the 100 allowed.
        assertEquals("8/100", text(screen, R.id.count));
        screen.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("answer", () -> "请选择反馈类型".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // The chip at position 2 is picked; its text turns white as the selection mark, and it is
        // stored as type "3".
        clickText(types, "配送服务");
        assertEquals(Color.WHITE, ((TextView) row(types, 2).findViewById(R.id.text)).getCurrentTextColor());
        // Taking the list size first lets the new entry be read by index even when the feedback
        // list already holds entries.
        int before = Backend.state().feedback.size();
        screen.findViewById(R.id.sumbit).performClick();
        // The screen finishing is the sign that the server accepted the post.
        Backend.waitFor("feedback", screen::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject stored = Backend.state().feedback.get(before);
        assertEquals(account.userId, stored.get("user_id").getAsString());
        assertEquals("3", stored.get("type").getAsString());
        assertEquals("希望增加夜间模式", stored.get("content").getAsString());
    }

    @Test
    public void c12_myQrCodeCarriesTheReferralLinkAndIsShared() throws Exception {
        uploadAvatar();
        UserMyCodeActivity screen = open(UserMyCodeActivity.class, new Intent());
        ImageView code = screen.findViewById(R.id.code);
        Backend.waitFor("QR code with the avatar", () -> code.getDrawable() instanceof BitmapDrawable);
        String link = "http://www.shop.example/index.php/Home/User/Reg/parentid/" + phone;
        assertEquals(link, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertEquals("小明", text(screen, R.id.name));

        // A single activity is registered for plain-text sends so the first share button finds a
        // receiver; the sent intent is pinned to that package and carries the title, slogan and
        // link joined by newlines.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, send);
        Dialog share = clickForDialog(screen, R.id.sumbit);
        assertEquals("小明", ((TextView) share.findViewById(R.id.name)).getText().toString());
        share.findViewById(R.id.btn_wx).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("招财汇宝\n京东海量商品，购物全补贴，赶快加入吧~\n" + link, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());

        // A fresh dialog is needed for the second try; no receiver is registered for the other
        // share button, so the screen toasts a failure.
        share = clickForDialog(screen, R.id.sumbit);
        share.findViewById(R.id.btn_qq).performClick();
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c13_friendsAndTheirInviteesAreListed() throws IOException {
        State.Account friend = invitee(account, "李四");
        invitee(friend, "王五");
        invitee(friend, "赵六");
        UserRecommendedFriendsActivity screen = open(UserRecommendedFriendsActivity.class, new Intent().putExtra("fenhong", "5.00"));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.waitFor("friends", () -> count(list) == 1);
        assertEquals("5.00", text(screen, R.id.fenhong_tv));
        assertEquals("1", text(screen, R.id.number_tv));
        assertEquals("李四", rowText(list, 0, R.id.realname));
        assertEquals("2", rowText(list, 0, R.id.invite_tv));

        // Tapping the friend hands their user id as "uid" to the invitee list, which shows the
        // second level with the count field hidden.
        row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(friend.userId, next.getStringExtra("uid"));
        InviteLiistActivity invites = open(InviteLiistActivity.class, next);
        RecyclerView rows = invites.findViewById(R.id.recyclerview);
        Backend.waitFor("friend's invitees", () -> count(rows) == 2);
        assertEquals("王五", rowText(rows, 0, R.id.realname));
        assertEquals("赵六", rowText(rows, 1, R.id.realname));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.invite_tv).getVisibility());

        // The bottom button leads to the promotion code screen.
        assertEquals(UserMyCodeActivity.class.getName(), click(screen, R.id.sumbit).getComponent().getClassName());
    }

    @Test
    public void c14_statisticsShowWhatWasPaidAndDonated() throws IOException {
        payPhoneCredit(account, token(), "100", "1", "100.00");
        account.rich = new BigDecimal("50.00");
        // The pay password goes as the stored MD5 value, as the app sends it.
        post(token(), account, HttpUrl.USER_TURN_CAIBAO_URL, "rich", "20", "operate_name", "助学", "operate_id", "1",
                "paypwd", account.paypwd);
        UserStatisticsActivity screen = open(UserStatisticsActivity.class, new Intent());
        Backend.waitFor("statistics", () -> text(screen, R.id.totalmoney).equals("100.00"));
        assertEquals("0.00", text(screen, R.id.richget));
        assertEquals("20.00", text(screen, R.id.public_gift));
        assertEquals(phone, text(screen, R.id.phone));
        assertEquals("小明", text(screen, R.id.nickname));
    }

    @Test
    public void c16_earningsLoveChartLoveDetailAndGreenUpgrade() throws IOException {
        loveAndSubsidy();
        // A bare FragmentActivity hosts the earnings tab; adding it hidden and then showing it in
        // a second immediate transaction gives the fragment a hidden-to-visible change after it is
        // attached.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EarningsFragment earnings = new EarningsFragment(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, earnings).hide(earnings).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(earnings).commitNow();
        View tab = earnings.getView();
        // 0.36 is the nightly payout from loveAndSubsidy, 6 green x 0.06; the power and love
        // fields read 3.
        Backend.waitFor("earnings", () -> text(tab, R.id.subsidy_tv).equals("0.36"));
        assertEquals("3", text(tab, R.id.power_tv));
        assertEquals("3", text(tab, R.id.my_love_tv2));

        tab.findViewById(R.id.earnings_view).performClick();
        // The tab starts screens through its host, so the intent is taken from the host's shadow.
        DetailActivity detail = open(DetailActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView months = detail.findViewById(R.id.recyclerview);
        Backend.waitFor("subsidy detail", () -> count(months) == 1);
        // Each month row holds its own nested list of subsidy lines.
        RecyclerView lines = row(months, 0).findViewById(R.id.recyclerview);
        assertEquals(1, count(lines));
        assertEquals("每日补贴", rowText(lines, 0, R.id.name_tv));
        assertEquals("+0.36", rowText(lines, 0, R.id.detail_number_tv));

        tab.findViewById(R.id.my_love).performClick();
        MyLoveActivity love = open(MyLoveActivity.class, shadowOf(host).getNextStartedActivity());
        // 3 red from the plan; of the invitee's 5 blue, 3 are awake and 2 asleep; green is red
        // plus awake blue, 3 + 3 = 6.
        assertEquals("3", text(love, R.id.rad_nubmer));
        assertEquals("3", text(love, R.id.blue_number));
        assertEquals("6", text(love, R.id.green_number));
        assertEquals("2", text(love, R.id.bluesleep_number));
        LoveDetailActivity loveDetail = open(LoveDetailActivity.class, click(love, R.id.top_right_tv));
        RecyclerView changes = loveDetail.findViewById(R.id.recyclerview);
        Backend.waitFor("love detail", () -> count(changes) == 2);
        assertEquals("好友消费获得蓝心", rowText(changes, 0, R.id.name_tv));
        assertEquals("蓝心+3.0", rowText(changes, 0, R.id.blue_tv));
        assertEquals("消费获得红心", rowText(changes, 1, R.id.name_tv));
        assertEquals("红心+3.0", rowText(changes, 1, R.id.rad_tv));

        // Starting from 2000.00, the 306.00 plan leaves 1694.00; the ¥1000 high upgrade brings it
        // to 694.00 and moves greenLv to "1".
        UpGreenActivity up = open(UpGreenActivity.class, click(love, R.id.up_view));
        assertEquals("普通", text(up, R.id.lv_tv));
        Dialog pay = clickForDialog(up, R.id.up_highgreen_tv);
        assertEquals("¥1000", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        pay.findViewById(R.id.sumbit).performClick();
        // The pay button opens a second dialog with the pin keyboard, reached as the latest
        // dialog.
        typePin(ShadowDialog.getLatestDialog(), PAY_PWD);
        Backend.waitFor("upgrade", () -> text(up, R.id.lv_tv).equals("高级"));
        assertEquals("加速升级中...", text(up, R.id.up_highgreen_tv));
        assertEquals("补贴速度：0.08元/天*绿心数", text(up, R.id.subsidy_tv));
        assertEquals("1", account.greenLv);
        assertEquals(new BigDecimal("694.00"), account.userMoney);
    }

    /** Scrolled down to the last month, the subsidy detail asks for the next page (earlier months). */
    @Test
    public void c16_subsidyDetailAsksForMoreAtTheLastMonth() {
        DetailActivity detail = open(DetailActivity.class, new Intent());
        RecyclerView months = detail.findViewById(R.id.recyclerview);
        // No data is seeded, so only the first answer is awaited before the adapter's data is
        // replaced by hand.
        Backend.waitForAnswers("subsidy detail");
        DetailAdatper adapter = (DetailAdatper) months.getAdapter();
        int[] asked = {0};
        // The one-element array lets the lambda count the load-more calls.
        adapter.setLoadmore(() -> asked[0]++);
        StringBuilder page = new StringBuilder("[");
        // Twelve months from December down to January, each with one 0.36 line, joined with commas
        // into a JSON array.
        for (int month = 12; month >= 1; month--) {
            page.append(month == 12 ? "" : ",").append("{\"month\":\"2017年").append(month)
                    .append("\",\"list\":[{\"title\":\"每日补贴\",\"richchange\":\"0.36\"}]}");
        }
        adapter.setDatas(new Gson().fromJson(page + "]", new TypeToken<List<DetailData>>() {}.getType()));
        // Layout must run on the new data before the list can scroll to it.
        idle();
        months.smoothScrollToPosition(11);
        // Five seconds of looper time lets the smooth scroll reach position 11, the last month,
        // which must ask for more exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, asked[0]);
    }

    @Test
    public void greenUpgradeNeedsThePayPasswordAndTheBalanceAndStopsAtTheTopLevel() {
        UpGreenActivity up = open(UpGreenActivity.class, new Intent());
        Dialog keyboard = upgrade(up, R.id.up_highgreen_tv, "000000");
        Backend.waitFor("wrong pay password", () -> "支付密码错误".equals(text(keyboard.getWindow().getDecorView(), R.id.pay_typeText_ids)));
        Dialog poor = upgrade(up, R.id.up_supergreen_tv, PAY_PWD);
        Backend.waitFor("balance too low", () -> "余额不足".equals(text(poor.getWindow().getDecorView(), R.id.pay_typeText_ids)));
        assertEquals("普通", text(up, R.id.lv_tv));
        assertEquals("0", account.greenLv);
        assertEquals(new BigDecimal("2000.00"), account.userMoney);

        // Setting both level fields to "2" and reloading puts the user at the top level, where
        // both upgrade buttons stop being clickable.
        account.level = account.greenLv = "2";
        refreshUser();
        UpGreenActivity top = open(UpGreenActivity.class, new Intent());
        assertEquals("超级", text(top, R.id.lv_tv));
        assertFalse(top.findViewById(R.id.up_highgreen_tv).isClickable());
        assertFalse(top.findViewById(R.id.up_supergreen_tv).isClickable());
    }

    @Test
    public void c17_subsidyListsDetailsAndRules() throws IOException {
        loveAndSubsidy();
        SubsidyDynamicLoveActivity dynamic = open(SubsidyDynamicLoveActivity.class, new Intent());
        RecyclerView loves = dynamic.findViewById(R.id.rvLove);
        Backend.waitFor("dynamic love", () -> count(loves) == 1);
        assertEquals("好友消费获得蓝心", rowText(loves, 0, R.id.title));
        // trim drops the spaces around the text; the counts are the invitee's 5 blue split into 3
        // awake and 2 sleeping.
        assertEquals("蓝心+3 休眠蓝心+2", rowText(loves, 0, R.id.info).trim());
        row(loves, 0).performClick();
        SubsidyDynamicloveDetailsActivity loveDetail = open(SubsidyDynamicloveDetailsActivity.class, shadowOf(dynamic).getNextStartedActivity());
        assertEquals("+3", text(loveDetail, R.id.lovebule));
        assertEquals("+2", text(loveDetail, R.id.remainlovesleep));

        SubsidyForActivity pending = open(SubsidyForActivity.class, new Intent());
        RecyclerView pool = pending.findViewById(R.id.rvRich);
        // The plan's pending subsidy is a single row in the pool; its detail repeats the amount,
        // the 3 red and 3 green hearts, and the carrier.
        Backend.waitFor("pending subsidies", () -> count(pool) == 1);
        assertEquals("话费充值100元（3个月计划）补贴", rowText(pool, 0, R.id.title));
        assertEquals("+15.30", rowText(pool, 0, R.id.value));
        row(pool, 0).performClick();
        SubsidyForDetailsActivity poolDetail = open(SubsidyForDetailsActivity.class, shadowOf(pending).getNextStartedActivity());
        assertEquals("+15.30", text(poolDetail, R.id.price));
        assertEquals("+3", text(poolDetail, R.id.lovered));
        assertEquals("+3", text(poolDetail, R.id.lovegreen));
        assertEquals("中国移动", text(poolDetail, R.id.paytype));

        SubsidyGetActivity rules = open(SubsidyGetActivity.class, new Intent());
        assertEquals("补贴规则", text(rules, R.id.title_tv));
        // The rules screen's button opens the help screen with its category id as "cat_id".
        Intent help = click(rules, R.id.sumbit);
        assertEquals(UserHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("58", help.getStringExtra("cat_id"));
    }

    @Test
    public void c18_screensNothingStartsOpenWithTheirExtras() throws Exception {
        assertEquals("账单详情", text(open(BillDetailsActivity.class, new Intent()), R.id.title_tv));
        ConsumptionDetailActivity consumption = open(ConsumptionDetailActivity.class, new Intent());
        assertEquals(0, count(consumption.findViewById(R.id.recyclerview)));
        MyLove2Activity love2 = open(MyLove2Activity.class, new Intent().putExtra("data1", "3").putExtra("data2", "0.36"));
        assertEquals("3", text(love2, R.id.number_tv));
        assertEquals("昨日个人动力值：0.36", text(love2, R.id.number_tv2));
        ZcMoreActivity more = open(ZcMoreActivity.class, new Intent());
        assertEquals("招财补贴", text(more, R.id.title_tv));
        assertEquals(Color.WHITE, ((TextView) more.findViewById(R.id.title_tv)).getCurrentTextColor());
        // ImagePageActivity's own start helper hands over the pictures it shows.
        ImageData front = new ImageData();
        front.setName("门头");
        front.setInfo("店铺外观");
        front.setImgurl("http://www.shop.example/images/front.png");
        ImagePageActivity.startActivity(more, new ArrayList<>(Collections.singletonList(front)));
        ImagePageActivity pictures = open(ImagePageActivity.class, shadowOf(more).getNextStartedActivity());
        assertEquals("门头", text(pictures, R.id.name));
        assertEquals("1/1", text(pictures, R.id.page));

        // Scanning a promotion code in the coin mode ("type") hands back the referrer's phone.
        File picture = png(ZxingUtil.createQRCode("http://www.shop.example/index.php/Home/User/Reg/parentid/" + phone, 400));
        ScanCaibaoActivity scan = open(ScanCaibaoActivity.class, new Intent().putExtra("type", "caibao"));
        // The permission is granted before the album tap so that the screen starts the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        scan.findViewById(R.id.album).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The saved PNG's file Uri comes back as the picked image; the scanner decodes it,
        // finishes, and returns REQUEST_CAIBAO with the phone taken from the link.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(scan.isFinishing());
        assertEquals(ScanActivity.REQUEST_CAIBAO, shadowOf(scan).getResultCode());
        assertEquals(phone, shadowOf(scan).getResultIntent().getStringExtra("phone"));
    }

    // ---- helpers ----

    /**
     * The account pays a 3-month phone-credit plan (100 x 3 + 2% = 306: 3 red hearts, subsidy 15.30 pending), then an
     * invitee pays 500: 5 blue hearts, of which 3 (as many as the red) are awake, so 6 green. The nightly run for today
     * pays 6 x 0.06 = 0.36.
     */
    private void loveAndSubsidy() throws IOException {
        // Plan "2" is the 3-month plan, paid from the account's own balance.
        payPhoneCredit(account, token(), "100", "2", "306.00");
        State.Account friend = invitee(account, "李四");
        friend.userMoney = new BigDecimal("1000.00");
        friend.paypwd = account.paypwd;
        // The invitee gets its own token from the server state and pays with a copied pay
        // password.
        payPhoneCredit(friend, Backend.state().login(friend), "500", "1", "500.00");
        // The settlement is posted with an empty token for today's date, so it pays out on the
        // current state.
        post("", account, HttpUrl.indexUrl + "m=Api&c=Admin&a=settle", "date", LocalDate.now().toString());
    }

    /** A phone-credit order for the account's own number, paid from the balance as the recharge screens pay it. */
    private void payPhoneCredit(State.Account who, String token, String money, String plan, String total) throws IOException {
        // Plan "1" is a single payment; any other plan is sent as three payments in "cishu".
        String times = plan.equals("1") ? "1" : "3";
        // The created order's trade_sn links the payment to it; post fails the test if either call
        // does not return status 1.
        String sn = post(token, who, HttpUrl.RECHARGE_ORDER_CREATE_URL, "typeid", "2", "number", who.mobile, "money", money,
                "planid", plan, "cishu", times).getAsJsonObject("result").get("trade_sn").getAsString();
        post(token, who, HttpUrl.USER_RECHARGE_ONLINE, "biz_type", "oil", "pay_code", "balance", "money", total,
                "order_sn", sn, "paypwd", who.paypwd);
    }

    /** An account registered with parent as its referrer (parentid), under its real name. */
    private State.Account invitee(State.Account parent, String name) {
        // The account is only added to the state; it is never logged in here.
        State.Account a = Backend.state().addAccount(newPhone());
        a.parentId = parent.userId;
        a.realname = name;
        return a;
    }

    /** Uploads a head picture as the profile screen does and reloads the user. */
    private void uploadAvatar() throws IOException {
        // A 64x64 solid red square is enough for the code screen to draw an avatar; it is written
        // to PNG and sent as raw bytes.
        Bitmap head = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.rgb(230, 33, 42));
        RequestBody file = RequestBody.create(MediaType.get("image/png"), bytes(png(head)));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token())
                .addFormDataPart("user_id", account.userId).addFormDataPart("head_pic", "head.png", file).build();
        send(new Request.Builder().url(HttpUrl.USER_UPDATE_URL).post(body).build());
        refreshUser();
    }

    /** Loads the user from the server into the app's store, keeping the token, as the screens do after a change. */
    private void refreshUser() {
        // The one-element array lets the callback flag completion for waitFor to poll; any failure
        // answer fails the test with the server's message.
        final boolean[] done = {false};
        CommonAccess<User> access = new CommonAccess<>(app);
        access.setCallback(new HttpObjectCallback<User>(app) {
            @Override
            public void onSuccess(User object, String msg) {
                // The loaded user's token is replaced by the stored one before committing, so
                // later token() calls still return the login's token.
                object.setToken(CommonUtil.getUser().getToken());
                CommonUtil.commitUser(object);
                done[0] = true;
            }

            @Override
            public void onFail(int status, String msg) {
                fail(msg);
            }
        });
        access.userLoadData();
        Backend.waitFor("user", () -> done[0]);
    }

    private static String decode(Bitmap bitmap) throws NotFoundException {
        // All pixels are read into an ARGB array for ZXing's luminance source; the reader throws
        // NotFoundException when no code is found.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private File png(Bitmap bitmap) throws IOException {
        // Each call makes a new uniquely named file in the app's files directory, so repeated
        // calls never overwrite each other.
        File file = File.createTempFile("code", ".png", app.getFilesDir());
        try (OutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    private static byte[] bytes(File file) throws IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private static String token() {
        return CommonUtil.getToken();
    }

    private static String newPhone() {
        // nanoTime modulo 100000000 has at most 8 digits and is padded to 8, so the number always
        // has 11 digits: a remainder of 42 gives "13900000042".
        return "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
    }

    /** A logged-in form post straight to the stand-in server; fails the test unless status is 1. */
    private static JsonObject post(String token, State.Account who, String url, String... params) throws IOException {
        // params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
        // the last name.
        FormBody.Builder form = new FormBody.Builder().add("token", token).add("user_id", who.userId);
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        return send(new Request.Builder().url(url).post(form.build()).build());
    }

    private static JsonObject send(Request request) throws IOException {
        // try-with-resources closes the response; a status other than 1 fails the test with the
        // whole body as the message.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points any intent, including a captured one, at the given type; setup runs
        // create, start and resume before the looper is drained.
        T screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        // Runs main-looper tasks that are queued or come due within the next 100 ms, so short
        // posted work finishes without waiting for slow answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void typePin(Dialog dialog, String digits) {
        // Each digit is found by its visible text on the keyboard and clicked in order.
        View keyboard = dialog.findViewById(R.id.KeyboardView_pays);
        for (char c : digits.toCharArray()) clickText(keyboard, String.valueOf(c));
    }

    /** Taps an upgrade button, pays from the balance and types the pin; returns the pin keyboard. */
    private static Dialog upgrade(Activity screen, int button, String pin) {
        // The first dialog's button chooses balance payment and opens the pin keyboard, which then
        // becomes the latest dialog.
        clickForDialog(screen, button).findViewById(R.id.sumbit).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        typePin(keyboard, pin);
        return keyboard;
    }

    private static Dialog clickForDialog(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        idle();
        // -1 with no adapter keeps count-based waits false until the adapter is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        idle();
        // Only laid-out rows have holders, so a position off screen fails with the message below.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        return row.itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search: the first TextView with exactly this text is lifted to its nearest
        // clickable ancestor, or to the topmost View when none is clickable.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                // Children are searched in order and the first match wins, so an earlier view with
                // the same text hides later ones.
                if (found != null) return found;
            }
        }
        return null;
    }
}
