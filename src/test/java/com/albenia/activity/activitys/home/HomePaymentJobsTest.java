/*
 * Drives the home, transfer, merchant-payment, receive-money, recharge and red-packet screens
 * under Robolectric against the Backend server. Each test asserts three things: what a screen
 * shows, which screen it starts next, and how balances in the shared State accounts change. setUp
 * calls Backend.server() and signs in a fresh account holding 1000 with a known pay password, and
 * tearDown logs the chat client out. Screens come from open for a direct start or follow for the
 * activity the previous screen started, with idle or Backend.waitFor between steps because server
 * answers arrive later. Orders and back-office jobs go straight to the server through api and
 * backOffice, and QR codes are round-tripped with ZXing by pickImage and decode.
 */
package com.albenia.activity.activitys.home;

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
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.activity.R;
import com.albenia.activity.activitys.FriendActivity;
import com.albenia.activity.activitys.MainActivity;
import com.albenia.activity.activitys.RechargeChooseActivity;
import com.albenia.activity.activitys.fit.FitIndexActivity;
import com.albenia.activity.activitys.month.MonthlyListActivity;
import com.albenia.activity.activitys.month.MonthlyNextActivity;
import com.albenia.activity.activitys.redpacket.MakeMoneyRedPacketActivity;
import com.albenia.activity.activitys.redpacket.RedIndexActivity;
import com.albenia.activity.activitys.redpacket.RedWebActivity;
import com.albenia.activity.base.BaseActivity;
import com.albenia.activity.bean.MonthListData;
import com.albenia.activity.fragment.HomeFragment;
import com.albenia.activity.fragment.MsgFragment;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.EarningsData;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.car.ui.HomeCarActivity;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.RechargeActivity;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.TurnPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.views.TipView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.EMCallBack;

import org.junit.After;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Jobs H1-H6 (the home page, transfers, merchant payments by phone and by the store's QR, receiving money by QR,
 * the recharge menu) and R1-R4 (the red-packet home and invitations, its rules, the bounty records, the screens
 * nothing starts). Then the receive-money QR payload and the merchant payment total with a red packet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePaymentJobsTest {
    /**
     * PWD is the login password handed to Backend.login; PAY_PWD is the plain pay password that
     * typePayPassword enters and whose Md5Utils hash signIn and invitee store on the account.
     */
    private static final String PWD = "pw123456", PAY_PWD = "123456";
    /** The store of BizArea's QR: 老友记火锅(东城店), seller 101, rebate 0.10, owner 13900000001. */
    private static final String STORE_QR = "http://www.shop.example/index.php/Home/Shop/pay/seller_id/101/rebate/0.10/storeid/1";
    /**
     * STORE must equal the title the payment screen shows once the store has loaded, which is what
     * loaded waits for; STORE_PHONE is the key into accountsByPhone for the owner account whose
     * balance the merchant tests check.
     */
    private static final String STORE = "老友记火锅(东城店)", STORE_PHONE = "13900000001";
    /**
     * Static counter behind nextPhone, so every call in this JVM gives a new number and accounts
     * made by earlier tests never clash with later ones; it is never reset.
     */
    private static int seq;

    /**
     * Context for every intent, shadow, package-manager entry and temp file the tests make.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The account signed in for the current test, replaced in each setUp; payments are checked
     * against its BigDecimal fields.
     */
    private State.Account me;

    @Before
    public void setUp() {
        // Runs before signIn, because signIn logs in through Backend and loads the profile over
        // HTTP.
        Backend.server();
        me = signIn(nextPhone());
    }

    @After
    public void tearDown() {
        // Clears the chat login that befriend leaves behind, so it does not carry into the next
        // test.
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void h1_homeShowsTheGridFiguresAdsAndNoticeAndOpensTheirScreens() {
        // setup() takes the activity through create, start and resume, so the home fragment's view
        // exists when homeTab reads it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View home = homeTab(main).getView();
        RecyclerView grid = home.findViewById(R.id.rvButton), ads = home.findViewById(R.id.rvAd);
        // "- -" is what the user count shows before the figures answer arrives; waiting until it
        // changes means the answer has been applied.
        Backend.waitFor("home figures", () -> !"- -".equals(text(home, R.id.userSum)));
        Backend.waitFor("ads and notice", () -> ads.getAdapter() != null && !((TipView) home.findViewById(R.id.notice)).getText().isEmpty());
        idle();
        // Drops every intent started while loading, so the assertOpened calls below see only what
        // the clicks start.
        shadowOf(main).clearNextStartedActivities();
        // users() counts the live State rather than a fixed number, because every test adds
        // accounts and the total depends on test order.
        assertEquals(String.valueOf(users()), text(home, R.id.userSum));
        assertEquals("8", text(home, R.id.sellerSum));
        assertTrue(text(home, R.id.alllove).matches("\\d+"));
        // The business and activity figures are shown as digits and dots followed by 万; the exact
        // value is not checked.
        assertTrue(text(home, R.id.businessSum).matches("[0-9.]+万"));
        assertTrue(text(home, R.id.loveacTive).matches("[0-9.]+万"));
        assertEquals("周边商家扫码付款享财宝补贴", ((TipView) home.findViewById(R.id.notice)).getText());

        // labels and targets line up by index; targets has only seven entries, because the eighth
        // tile starts nothing and shows a toast instead.
        List<String> labels = Arrays.asList("转账", "充值", "装修贷款", "汽车", "月供宝", "百世商城", "发红包", "更多");
        Class<?>[] targets = {TurnActivity.class, RechargeChooseActivity.class, FitIndexActivity.class, HomeCarActivity.class,
                MonthlyListActivity.class, com.example.jd.activitys.MainActivity.class, RedIndexActivity.class};
        assertEquals(8, grid.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(labels.get(i), text(row(grid, i), R.id.text));
            row(grid, i).performClick();
            // The i < 7 guard keeps targets from being read past its seventh entry; the eighth
            // click is checked through its toast after the loop.
            if (i < 7) assertOpened(main, targets[i]);
        }
        // The eighth tile was the last click in the loop, so the latest toast is its own.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // The one ad of slot 5110631 is a link (is_typed 4): it opens in the web screen.
        assertEquals(1, ads.getAdapter().getItemCount());
        // The ad row only exists once the adapter has items and the looper has laid it out, which
        // the waits and idle above ensure.
        row(ads, 0).performClick();
        Intent web = assertOpened(main, WebActivity.class);
        assertEquals("新用户注册", web.getStringExtra("title"));
        // The web screen gets the full article URL built on HttpUrl.index, not a relative path.
        assertEquals(HttpUrl.index + "index.php/Api/Article/detail/article_id/39", web.getStringExtra("url"));

        // Each assertOpened below also fails if a click starts more than one screen.
        home.findViewById(R.id.btnNotice).performClick();
        assertOpened(main, UserHelpActivity.class);
        home.findViewById(R.id.scan).performClick();
        assertOpened(main, ScanUserActivity.class);
        home.findViewById(R.id.receivable).performClick();
        assertOpened(main, ReceivablesActivity.class);
        home.findViewById(R.id.maillist).performClick();
        assertOpened(main, FriendActivity.class);
        // This entry starts no screen; only its toast is checked.
        home.findViewById(R.id.payment).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        // "+" opens the popup; its 收钱 entry opens the receive screen.
        home.findViewById(R.id.columm1).performClick();
        // getLatestPopupWindow returns the popup the "+" click just showed; sq is looked up in its
        // content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sq).performClick();
        assertOpened(main, ReceivablesActivity.class);
    }

    @Test
    public void h2_transferToAUserFoundByPhoneOrPickedFromFriends() {
        // verified fixes the payee's nickname to 小王 and sets the real name, which the lookup line
        // shows in brackets after the phone.
        State.Account payee = verified(nextPhone(), "王五");
        TurnActivity turn = open(TurnActivity.class, new Intent());
        assertEquals("转账", text(turn, R.id.title_tv));
        turn.findViewById(R.id.turnuser).performClick();
        TurnUserActivity byPhone = follow(turn, TurnUserActivity.class);
        assertEquals("转到招财汇宝账户", text(byPhone, R.id.title_tv));

        ((EditText) byPhone.findViewById(R.id.phone)).setText(me.mobile);
        // Typing one's own number still shows the info line; the refusal only comes on submit.
        Backend.waitFor("own account", () -> byPhone.findViewById(R.id.info).getVisibility() == View.VISIBLE);
        byPhone.findViewById(R.id.sumbit).performClick();
        assertEquals("不能给自己转账", ShadowToast.getTextOfLatestToast());
        ((EditText) byPhone.findViewById(R.id.phone)).setText(payee.mobile);
        // The lookup runs on each text change, so the test waits until the info line holds the new
        // number before it reads it.
        Backend.waitFor("payee", () -> text(byPhone, R.id.info).contains(payee.mobile));
        assertEquals("用户信息：" + payee.mobile + "(王五)", text(byPhone, R.id.info));
        // A number that nobody has, pasted over the payee's, is refused instead of going to that payee.
        ((EditText) byPhone.findViewById(R.id.phone)).setText("13000000000");
        Backend.waitFor("nobody", () -> text(byPhone, R.id.info).equals("未查找到该用户信息"));
        // Submitting while the info line says nobody was found must not reuse the payee found a
        // moment earlier.
        byPhone.findViewById(R.id.sumbit).performClick();
        assertEquals("未查找到该账户信息", ShadowToast.getTextOfLatestToast());
        ((EditText) byPhone.findViewById(R.id.phone)).setText(payee.mobile);
        Backend.waitFor("payee again", () -> text(byPhone, R.id.info).contains(payee.mobile));
        byPhone.findViewById(R.id.sumbit).performClick();
        // Only a number the lookup has found moves on to the amount screen.
        TurnPriceActivity price = follow(byPhone, TurnPriceActivity.class);
        Backend.waitFor("payee shown", () -> price.findViewById(R.id.info).getVisibility() == View.VISIBLE);
        assertEquals("小王", text(price, R.id.nickname));
        assertEquals(payee.mobile, text(price, R.id.phone));
        ((EditText) price.findViewById(R.id.price)).setText("50");
        price.findViewById(R.id.sumbit).performClick();
        // Enters the pay password in the dialog that submit opened.
        typePayPassword(PAY_PWD);
        Backend.waitFor("transfer paid", price::isFinishing);
        assertEquals("您给王五转账成功", text(follow(price, StatusPriceActivity.class), R.id.info));
        // 1000 − 50 leaves 950 for the payer, and the payee's balance is expected to hold exactly
        // the 50.
        assertMoney("950", me.userMoney);
        assertMoney("50", payee.userMoney);

        // From friends: the contact picked in the friend list comes back as the phone and is looked up.
        befriend(payee);
        // Opened directly with a type of 1 and a title, rather than through TurnActivity, to start
        // the friend path.
        TurnUserActivity byFriend = open(TurnUserActivity.class, new Intent().putExtra("type", 1).putExtra("title", "转到招财汇宝账户"));
        byFriend.findViewById(R.id.maillist).performClick();
        // Captures the pick request instead of letting it run, so its intent can start the friend
        // list by hand.
        ShadowActivity.IntentForResult pick = shadowOf(byFriend).getNextStartedActivityForResult();
        assertEquals(FriendActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("status", 0));
        FriendActivity friends = open(FriendActivity.class, pick.intent);
        ListView list = friends.findViewById(R.id.list);
        // The list is expected to reach two rows; the payee is clicked at position 1.
        Backend.waitFor("friend listed", () -> list.getCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(friends.isFinishing());
        // Picking a row finishes the friend list with result code 1 and an intent carrying the
        // number.
        assertEquals(1, shadowOf(friends).getResultCode());
        // Robolectric does not pass results between separately built activities, so the friend
        // list's result is fed back by hand.
        shadowOf(byFriend).receiveResult(pick.intent, 1, shadowOf(friends).getResultIntent());
        Backend.waitFor("friend looked up", () -> text(byFriend, R.id.info).contains(payee.mobile));
        assertEquals(payee.mobile, ((EditText) byFriend.findViewById(R.id.phone)).getText().toString());
        byFriend.findViewById(R.id.sumbit).performClick();
        // The amount screen receives the looked-up number in its phone extra.
        assertEquals(payee.mobile, follow(byFriend, TurnPriceActivity.class).getIntent().getStringExtra("phone"));
    }

    @Test
    public void h3_payAMerchantFoundByItsPhone() {
        // The owner's balance is read first, so the check below adds 100 to it instead of assuming
        // a starting value.
        State.Account owner = Backend.state().accountsByPhone.get(STORE_PHONE);
        BigDecimal ownerBefore = owner.userMoney;
        TurnActivity turn = open(TurnActivity.class, new Intent());
        turn.findViewById(R.id.turnbiz).performClick();
        TurnUserActivity find = follow(turn, TurnUserActivity.class);
        assertEquals("给商家消费转账", text(find, R.id.title_tv));
        ((EditText) find.findViewById(R.id.phone)).setText(STORE_PHONE);
        Backend.waitFor("merchant", () -> find.findViewById(R.id.info).getVisibility() == View.VISIBLE);
        // A merchant lookup shows the store name, not a user line.
        assertEquals("商家名称：" + STORE, text(find, R.id.info));
        find.findViewById(R.id.sumbit).performClick();

        // loaded waits for both the store title and pay.red, so the amount and the dialog can be
        // read.
        BizPaymentActivity pay = loaded(follow(find, BizPaymentActivity.class));
        assertEquals("转账金额", text(pay, R.id.moneytext));
        assertEquals("确认转账", text(pay, R.id.sumbit));
        ((EditText) pay.findViewById(R.id.price)).setText("100");
        // 100 at the store's rebate of 0.10 gives the +10.0 shown as soon as the amount is typed.
        assertEquals("转账后补贴财宝：+10.0", text(pay, R.id.info));
        // submit returns the new payment dialog once the order has been made.
        Dialog dialog = submit(pay);
        assertEquals("¥100", text(dialog, R.id.price));
        dialog.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("paid", pay::isFinishing);

        StatusPriceActivity done = follow(pay, StatusPriceActivity.class);
        assertEquals("转账结果", text(done, R.id.title_tv));
        assertEquals("转账成功", text(done, R.id.status));
        assertEquals("已加入补贴财宝10.0\n", text(done, R.id.info));
        assertEquals("100元", text(done, R.id.price));
        // 1000 − 100 leaves 900, the 10 subsidy lands in coin, and the owner gains the full 100.
        assertMoney("900", me.userMoney);
        assertMoney("10", me.coin);
        assertMoney(ownerBefore.add(new BigDecimal("100")).toPlainString(), owner.userMoney);
    }

    @Test
    public void h4_payAStoreByScanningItsQrFromTheGallery() throws Exception {
        State.Account owner = Backend.state().accountsByPhone.get(STORE_PHONE);
        BigDecimal ownerBefore = owner.userMoney;
        // Home's 扫一扫: the scanner with no extras.
        ScanUserActivity scan = open(ScanUserActivity.class, new Intent());
        // The QR is handed in as a picked gallery image; decoding it makes the scanner finish and
        // start the payment screen.
        pickImage(scan, STORE_QR);
        assertTrue(scan.isFinishing());
        BizPaymentActivity pay = loaded(follow(scan, BizPaymentActivity.class));
        assertEquals("北京市东城区东长安街1号", text(pay, R.id.addr));
        ((EditText) pay.findViewById(R.id.price)).setText("100");
        // Reached by scan, the screen words the subsidy as a purchase, not a transfer as in the
        // phone path.
        assertEquals("消费后补贴财宝：+10.0", text(pay, R.id.info));
        assertEquals("100", text(pay, R.id.money));
        Dialog dialog = submit(pay);
        dialog.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("paid", pay::isFinishing);

        // The scan path ends on BizpaymentStatusActivity, while the phone path ends on
        // StatusPriceActivity.
        BizpaymentStatusActivity done = follow(pay, BizpaymentStatusActivity.class);
        assertEquals("支付结果", text(done, R.id.title_tv));
        assertEquals("支付成功", text(done, R.id.status));
        assertEquals("已加入补贴财宝10.0\n", text(done, R.id.info));
        assertEquals("100元", text(done, R.id.price));
        assertEquals("-100", text(done, R.id.prices));
        assertEquals("余额支付", text(done, R.id.paytype));
        assertMoney("900", me.userMoney);
        assertMoney("10", me.coin);
        assertMoney(ownerBefore.add(new BigDecimal("100")).toPlainString(), owner.userMoney);
        // The top-right action closes the result screen.
        done.findViewById(R.id.top_right_tv).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void h5_receiveMoneyByQrWithAnOptionalAmount() throws Exception {
        ReceivablesActivity receive = open(ReceivablesActivity.class, new Intent());
        assertEquals("我要收钱", text(receive, R.id.title_tv));
        // Expected payload for no amount: HttpUrl.index, the transfer path and this account's
        // mobile.
        String mine = HttpUrl.index + "index.php/transfer/" + me.mobile;
        assertEquals(mine, code(receive));
        // The amount line stays hidden until an amount is set.
        assertEquals(View.GONE, receive.findViewById(R.id.price).getVisibility());

        receive.findViewById(R.id.setPrice).performClick();
        ShadowActivity.IntentForResult set = shadowOf(receive).getNextStartedActivityForResult();
        // The set-amount screen is built from the captured request, with the extras the receive
        // screen gave it.
        RecesovablesSetPriceActivity amount = open(RecesovablesSetPriceActivity.class, set.intent);
        assertEquals("设置金额", text(amount, R.id.title));
        ((EditText) amount.findViewById(R.id.price)).setText("66.5");
        amount.findViewById(R.id.sumbit).performClick();
        assertTrue(amount.isFinishing());
        // The amount screen's own result code and intent are fed back by hand, as Robolectric will
        // not deliver them.
        shadowOf(receive).receiveResult(set.intent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        assertEquals("¥66.5", text(receive, R.id.price));
        assertEquals("清除金额", text(receive, R.id.setPrice));
        // With 66.5 set the payload gains "/transferMoney/66.5" after the plain one.
        assertEquals(mine + "/transferMoney/66.5", code(receive));

        // The same button now clears the amount, restoring the plain payload and the hidden price.
        receive.findViewById(R.id.setPrice).performClick();
        assertEquals(View.GONE, receive.findViewById(R.id.price).getVisibility());
        assertEquals("设置金额", text(receive, R.id.setPrice));
        assertEquals(mine, code(receive));
        receive.findViewById(R.id.record).performClick();
        // The record button opens the record list with type 4.
        assertEquals(4, follow(receive, RecordActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void h6_rechargeMenuOpensPhoneOilAndMonthlyPayments() {
        RechargeChooseActivity menu = open(RechargeChooseActivity.class, new Intent());
        assertEquals("充值", text(menu, R.id.title_tv));
        // Waits until the latest dialog, the one shown while the products load, is no longer
        // showing.
        Backend.waitFor("products", () -> !ShadowDialog.getLatestDialog().isShowing());
        menu.findViewById(R.id.btn1).performClick();
        assertEquals("手机充值", text(follow(menu, RechargeActivity.class), R.id.title_tv));
        menu.findViewById(R.id.btn2).performClick();
        assertEquals("油卡充值", text(follow(menu, RechargeActivity.class), R.id.title_tv));
        menu.findViewById(R.id.btn3).performClick();
        MonthlyNextActivity house = follow(menu, MonthlyNextActivity.class);
        // btn3 passes type 1 with the product's MonthListData; btn5 passes type 3.
        assertEquals(1, house.getIntent().getIntExtra("type", 0));
        assertEquals("房贷", ((MonthListData) house.getIntent().getSerializableExtra("data")).getProduct_name());
        assertEquals("月供代缴", text(house, R.id.title_tv));
        assertEquals("最高5万元", ((EditText) house.findViewById(R.id.price)).getHint().toString());
        menu.findViewById(R.id.btn5).performClick();
        assertEquals(3, follow(menu, MonthlyNextActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void r1_redPacketHomeShowsMyInvitationsAndSharesItBySocialAppOrSms() throws Exception {
        // invitee ties the new account to me through parentId, so its payment earns me a bounty.
        State.Account friend = invitee("李四");
        // The invitee pays with its own token from State.login, not with the app's current token.
        payStore(friend, Backend.state().login(friend), "100");
        RedIndexActivity red = open(RedIndexActivity.class, new Intent());
        // Both answers: the figures (the layout shows "0" until then) and my code.
        Backend.waitFor("red home", () -> "5.00".equals(text(red, R.id.commission)) && ((ImageView) red.findViewById(R.id.code)).getDrawable() != null);
        // The rules allow 20 invitations; one invitee has been made, so 19 remain.
        assertEquals("19", text(red, R.id.remain));
        // Keeps the first three digits and everything from index 7; for the 11-digit numbers
        // nextPhone makes, that is the last four.
        String masked = me.mobile.substring(0, 3) + "****" + me.mobile.substring(7);
        // The ticker turns through the latest bounties of all users (at most 10), mine among them.
        Set<String> ticker = new HashSet<>();
        // Eleven reads 3 s apart pass through every entry of a ticker holding at most 10, as long
        // as it advances at least once in that time.
        for (int i = 0; i < 11; i++) {
            ticker.add(((TipView) red.findViewById(R.id.text)).getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertTrue(ticker.toString(), ticker.contains(masked + "已获得5.00元赏金"));
        String invite = HttpUrl.index + "index.php/Home/User/Reg/parentid/" + me.mobile;
        // The invitation code shown is decoded back to text and compared with the registration URL
        // that carries my mobile.
        assertEquals(invite, decode(((BitmapDrawable) ((ImageView) red.findViewById(R.id.code)).getDrawable()).getBitmap()));

        // Share to WeChat, installed here.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // Registers an activity for that package that answers ACTION_SEND with text/plain, so the
        // share intent can resolve there.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, send);
        red.findViewById(R.id.sumbit).performClick();
        // btn1 of the share dialog sends to that package; the toast afterwards confirms the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent shared = shadowOf(red).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("送你一个10.00元红包\n注册招财汇宝，到周边商家消费可立减10.00元\n" + invite, shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());

        // By SMS to a contact picked from the phone's contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The Contacts provider registered above answers the lookup the screen makes after the
        // pick.
        red.findViewById(R.id.sumbit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn4).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(red).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The screen asks for the contact with request code 123, and the result below is delivered
        // under that request.
        assertEquals(123, pick.requestCode);
        // Returns a contact URI ending in 7; Contacts answers its phone query with 13800138000,
        // which becomes the smsto target.
        shadowOf(red).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent sms = shadowOf(red).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:13800138000"), sms.getData());
        // The SMS body is the bare invitation URL, without the share text.
        assertEquals(invite, sms.getStringExtra("sms_body"));
    }

    @Test
    public void r2_rulesPageShowsTheRulesAndLinksTheHelpCentre() {
        RedIndexActivity red = open(RedIndexActivity.class, new Intent());
        red.findViewById(R.id.rule).performClick();
        RedWebActivity rules = follow(red, RedWebActivity.class);
        assertEquals("活动规则", text(rules, R.id.title_tv));
        WebView web = rules.findViewById(R.id.webview);
        // Waits until the web view has received the rules through loadDataWithBaseURL.
        Backend.waitFor("rules", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Only the start of the HTML is checked: the heading and the first rule.
        assertTrue(html, html.startsWith("<h3>绿色消费 邀请有赏</h3><p>1. 每位用户可邀请20位好友，好友注册即得10.00元红包，有效期7天。</p>"));
        // On the rules screen the top-right action opens the help screen.
        rules.findViewById(R.id.top_right_tv).performClick();
        assertOpened(rules, UserHelpActivity.class);
    }

    @Test
    public void r3_bountyRecordsListEarnedOnTheWayAndFailedInvitations() throws Exception {
        // One invitee pays and so earns me a bounty; the second invitee pays nothing, so its red
        // packet stays on the way.
        State.Account friend = invitee("李四");
        payStore(friend, Backend.state().login(friend), "100");
        invitee("王五");
        RedIndexActivity red = open(RedIndexActivity.class, new Intent());
        red.findViewById(R.id.reward).performClick();
        MakeMoneyRedPacketActivity records = follow(red, MakeMoneyRedPacketActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // qian_tv shows the total earned; waiting on it means the earned list has loaded.
        Backend.waitFor("earned", () -> "共5.00元".equals(text(records, R.id.qian_tv)));
        idle();
        assertEquals("5.00元", text(records, R.id.shangjintv_2));
        assertEquals("1份", text(records, R.id.shangjintv_4));
        assertEquals("0个", text(records, R.id.shangjintv_6));
        assertEquals("今日累计获得1份赏金", text(records, R.id.leiji_tv));
        assertEquals("李四使用你送的红包，你获得1个赏金", text(row(list, 0), R.id.shuju_tv2));
        assertEquals("5.00元", text(row(list, 0), R.id.duoshaoqian_tv));

        // htopview_2 switches the list to bounties still on the way, reloading the rows.
        records.findViewById(R.id.htopview_2).performClick();
        Backend.waitFor("on the way", () -> "1份赏金在路上".equals(text(records, R.id.lushang_tv)));
        idle();
        assertEquals("有效期7天", text(records, R.id.over_time));
        assertEquals("王五", text(row(list, 0), R.id.shuju_tv1));
        assertTrue(text(row(list, 0), R.id.shuju_tv2).endsWith("领取了10.00元红包"));

        // The back office's nightly job, a week on: 王五's red packet runs out unused.
        backOffice("c=Admin&a=expireRed", "date", LocalDate.now().plusDays(7).toString());
        // Runs after backOffice has expired the unused red packet, so the failed tab has one entry
        // worth 10.00.
        records.findViewById(R.id.htopview_3).performClick();
        Backend.waitFor("failed", () -> "共有1份红包邀请失败".equals(text(records, R.id.hongbao_tv)));
        idle();
        assertEquals("共10.00元", text(records, R.id.hongbao_tv2));
        assertEquals("王五未接受你的邀请，共10.00元红包", text(row(list, 0), R.id.shuju_tv2));
        // bg_view stays hidden while the failed list has a row.
        assertEquals(View.GONE, records.findViewById(R.id.bg_view).getVisibility());
    }

    /** LoveActivity, SelectedActivity, RecordWithdrawalsActivity and MsgFragment: nothing starts them; each opens and does its work. */
    @Test
    public void r4_screensNothingStartsOpenWithTheirExtras() {
        // Pays with the app's own token so that some activity exists before the screens below
        // open.
        payStore(me, CommonUtil.getToken(), "300");
        LoveActivity love = open(LoveActivity.class, new Intent().putExtra("alllove", "3"));
        assertEquals("全国昨日爱心值", text(love, R.id.title));
        assertEquals("3", text(love, R.id.number_tv));
        // The chart: the values of the three days before today and the four days' dates, oldest first.
        View chart = ((ViewGroup) love.findViewById(R.id.line_view)).getChildAt(0);
        // The chart draws its text only after the history arrives, so the test waits until
        // drawnTexts returns anything.
        Backend.waitFor("love history", () -> !drawnTexts(chart).isEmpty());
        // Values and dates alternate, oldest first; day(n) gives the date n days back in the
        // chart's format.
        assertEquals(Arrays.asList("0.0", day(3), "0.0", day(2), "0.0", day(1), day(0)), drawnTexts(chart));
        love.findViewById(R.id.skip).performClick();
        // skip leaves the page number 3 in the static Constant.PAGENUM for the main screen to
        // read.
        assertEquals(3, Constant.PAGENUM);
        assertTrue(love.isFinishing());
        // Resets the shared static, so the value does not leak into later tests.
        Constant.PAGENUM = -1;

        EarningsData cached = new EarningsData();
        cached.setAllpower("12");
        cached.setAlllove("34");
        // Saved through APPUserData before the screen opens, so SelectedActivity shows these
        // cached figures.
        new APPUserData<EarningsData>(app).doSave(cached);
        SelectedActivity selected = open(SelectedActivity.class, new Intent());
        assertEquals("精品资讯", text(selected, R.id.title_tv));
        assertEquals("12", text(selected, R.id.allpower));
        assertEquals("34", text(selected, R.id.alllove));

        assertEquals("账单详情", text(open(RecordWithdrawalsActivity.class, new Intent()), R.id.title));

        Host host = open(Host.class, new Intent());
        // commitNow attaches the fragment at once, so its view can be searched right after idle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        idle();
        RecyclerView msgs = host.findViewById(R.id.rvMsg);
        // The message list has eight rows whether or not the server answers.
        assertEquals(8, msgs.getAdapter().getItemCount());
        assertEquals("刘备", text(row(msgs, 0), R.id.name));
        assertEquals("这个家伙很懒，没有留下任何东西。", text(row(msgs, 0), R.id.text));
    }

    /** A user who has made no transfer yet searches the recent payees: nothing matches, the transfer buttons stay. */
    @Test
    public void searchRecentPayeesBeforeAnyTransfer() {
        TurnActivity turn = open(TurnActivity.class, new Intent());
        ((EditText) turn.findViewById(R.id.searchText)).setText("王五");
        // Lets the search filter run on the looper before the adapter is read.
        idle();
        assertEquals(0, ((RecyclerView) turn.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, turn.findViewById(R.id.titlebutton).getVisibility());
    }

    /** The QR the receive screen shows, scanned by another user: with an amount it fills the transfer; an empty amount is refused. */
    @Test
    public void receiveQrPayloadWithAndWithoutAmount() throws Exception {
        ReceivablesActivity receive = open(ReceivablesActivity.class, new Intent());
        receive.findViewById(R.id.setPrice).performClick();
        ShadowActivity.IntentForResult set = shadowOf(receive).getNextStartedActivityForResult();
        RecesovablesSetPriceActivity amount = open(RecesovablesSetPriceActivity.class, set.intent);
        // With an empty amount the screen shows a toast and stays open.
        amount.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
        assertFalse(amount.isFinishing());
        // Backing out (RESULT_CANCELED) leaves the code without an amount.
        shadowOf(receive).receiveResult(set.intent, Activity.RESULT_CANCELED, null);
        // After a cancelled result the payload is still the plain one.
        String plain = code(receive);
        assertEquals(HttpUrl.index + "index.php/transfer/" + me.mobile, plain);
        // SETPRICE with a price extra is the result the amount screen sends.
        shadowOf(receive).receiveResult(set.intent, ReceivablesActivity.SETPRICE, new Intent().putExtra("price", "12.5"));
        String withAmount = code(receive);

        // The return value is dropped, so me still holds the receiving account whose mobile the
        // transfer must carry.
        signIn(nextPhone());
        ScanUserActivity scan = open(ScanUserActivity.class, new Intent());
        pickImage(scan, withAmount);
        // The scanner looks up the payee on the server before it finishes.
        Backend.waitFor("payee lookup", scan::isFinishing);
        Intent transfer = shadowOf(scan).getNextStartedActivity();
        assertEquals(TurnPriceActivity.class.getName(), transfer.getComponent().getClassName());
        // The scanned amount prefills the transfer screen through the price extra.
        assertEquals(me.mobile, transfer.getStringExtra("phone"));
        assertEquals("12.5", transfer.getStringExtra("price"));
        ScanUserActivity scanPlain = open(ScanUserActivity.class, new Intent());
        pickImage(scanPlain, plain);
        Backend.waitFor("payee lookup", scanPlain::isFinishing);
        // Scanning the plain payload passes an empty price rather than no extra.
        assertEquals("", shadowOf(scanPlain).getNextStartedActivity().getStringExtra("price"));
    }

    /** The red packet comes off only when it is at most half the price: the dialog, the result and the balances agree. */
    @Test
    public void merchantPaymentTotalWithARedPacket() {
        // Giving me a parentId makes me an invitee holding a red packet.
        State.Account inviter = Backend.state().addAccount(nextPhone());
        me.parentId = inviter.userId;
        State.Account owner = Backend.state().accountsByPhone.get(STORE_PHONE);
        BigDecimal ownerBefore = owner.userMoney;

        BizPaymentActivity over = loaded(open(BizPaymentActivity.class, new Intent().putExtra("url", STORE_QR)));
        ((EditText) over.findViewById(R.id.price)).setText("19.98");
        Dialog full = submit(over);
        assertEquals(View.GONE, full.findViewById(R.id.redll).getVisibility());
        assertEquals("¥19.98", text(full, R.id.price));
        full.findViewById(R.id.back).performClick();

        ((EditText) over.findViewById(R.id.price)).setText("20");
        Dialog half = submit(over);
        assertEquals(View.VISIBLE, half.findViewById(R.id.redll).getVisibility());
        assertEquals("-10.00", text(half, R.id.red));
        assertEquals("20", text(half, R.id.realprice));
        assertEquals("¥10", text(half, R.id.price));
        half.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("paid", over::isFinishing);
        BizpaymentStatusActivity done = follow(over, BizpaymentStatusActivity.class);
        assertEquals("10元", text(done, R.id.price));
        // 1000 − 10 leaves 990, the subsidy is 2 (20 at the 0.10 rebate), the inviter gets 5, and
        // the owner receives the full 20.
        assertMoney("990", me.userMoney);
        assertMoney("2", me.coin);
        assertMoney("5", inviter.userMoney);
        assertMoney(ownerBefore.add(new BigDecimal("20")).toPlainString(), owner.userMoney);

        // Used once: the next payment has no red packet.
        BizPaymentActivity again = loaded(open(BizPaymentActivity.class, new Intent().putExtra("url", STORE_QR)));
        ((EditText) again.findViewById(R.id.price)).setText("20");
        // The red packet was used by the payment above, so the same 20 is charged in full.
        assertEquals("¥20", text(submit(again), R.id.price));
    }

    // ---- helpers ----

    /** A BaseActivity to hold MsgFragment, which only a BaseActivity may host. */
    public static class Host extends BaseActivity {
    }

    /** The phone's contacts: contact 7 with the number 13800138000. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true tells Robolectric the provider is ready for queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries are matched by URI prefix, since the screen may append to the phone
            // content URI.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE});
                // Only a selection exactly equal to "contact_id=7" gets a row; any other contact
                // has no numbers.
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) phones.addRow(new Object[]{"13800138000", 2});
                return phones;
            }
            // Any other URI is treated as a contact lookup: one row whose id is the last path
            // segment, marked as having a phone number.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{uri.getLastPathSegment(), 1});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            // The screen only queries, so every write method is a no-op.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A logged-in account with money and a pay password; its profile loaded and kept as the profile screen does. */
    private State.Account signIn(String phone) {
        // Logs in through Backend, which sets the token that CommonUtil.getToken and the profile
        // request use.
        State.Account a = Backend.login(phone, PWD);
        // The account stores the Md5Utils hash of PAY_PWD, the same form payStore sends as paypwd.
        a.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        a.userMoney = new BigDecimal("1000");
        // A one-element array, because the anonymous callback can only touch effectively final
        // locals.
        boolean[] loaded = {false};
        CommonAccess<User> profile = new CommonAccess<>(app);
        profile.setCallback(new HttpObjectCallback<User>(app) {
            @Override
            public void onSuccess(User user, String msg) {
                // The profile answer is saved with the current token, so later requests from the
                // app stay signed in.
                user.setToken(CommonUtil.getToken());
                CommonUtil.commitUser(user);
                loaded[0] = true;
            }

            @Override
            public void onFail(int status, String msg) {
                // A failed profile load fails the test at once, rather than letting waitFor time
                // out.
                throw new AssertionError(msg);
            }
        });
        profile.userLoadData();
        Backend.waitFor("profile", () -> loaded[0]);
        return a;
    }

    private State.Account verified(String phone, String realname) {
        State.Account a = Backend.state().addAccount(phone);
        // Every verified account gets this same nickname; only the real name differs.
        a.nickname = "小王";
        a.realname = realname;
        a.idcardStatus = "1";
        return a;
    }

    /** A friend who registered under me (so holds my red packet), with money and a pay password. */
    private State.Account invitee(String nickname) {
        State.Account a = Backend.state().addAccount(nextPhone());
        // parentId links the new account to me, which makes me its inviter.
        a.parentId = me.userId;
        a.nickname = nickname;
        a.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        a.userMoney = new BigDecimal("1000");
        return a;
    }

    /** The account pays the QR's store from its balance, through the server as the payment screen does. */
    private void payStore(State.Account payer, String token, String price) {
        // First call creates an order at seller 101, store 1 and returns its master_order_sn;
        // second pays that order from the balance.
        String sn = api(token, payer, HttpUrl.BIZ_PAYMENT_ORDERNUMBER_URL, "seller_id", "101", "store_id", "1", "price", price)
                .getAsJsonObject().get("master_order_sn").getAsString();
        api(token, payer, HttpUrl.USER_RECHARGE_ONLINE, "biz_type", "shop", "pay_code", "balance", "money", price,
                "paypwd", payer.paypwd, "master_order_sn", sn);
    }

    /** The account and the payee become friends on the chat service; the account stays logged in to chat. */
    private void befriend(State.Account friend) {
        EMClient chat = EMClient.getInstance();
        // Order matters: the friend logs in and sends the request first, then me logs in and
        // accepts, so the request exists when accepted.
        chat.login(friend.mobile, "x", callback());
        try {
            chat.contactManager().addContact(me.mobile, "");
            // After this login the chat client stays signed in as me until tearDown logs out.
            chat.login(me.mobile, "x", callback());
            chat.contactManager().acceptInvitation(friend.mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static EMCallBack callback() {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A chat error fails the test instead of being ignored.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
    }

    private JsonElement api(String token, State.Account a, String url, String... params) {
        // Every user call carries the token and user id first; params are read as name/value
        // pairs, and an odd count throws ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder().add("token", token).add("user_id", a.userId);
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        return post(url, form);
    }

    private static void backOffice(String query, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        // Back-office calls send no token; the query string goes after "m=Api&" on
        // HttpUrl.indexUrl.
        post(HttpUrl.indexUrl + "m=Api&" + query, form);
    }

    private static JsonElement post(String url, FormBody.Builder form) {
        // try-with-resources closes the response body after it has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any status other than 1 fails with the whole body as the message; the "result"
            // element is returned, or null when the body has none.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body.get("result");
        } catch (java.io.IOException e) {
            // Network errors fail the test rather than being declared by every caller.
            throw new AssertionError(e);
        }
    }

    /** The app's users on the home page: every account but the merchants' own. */
    private static long users() {
        Set<String> merchants = new HashSet<>();
        // Merchant mobiles come from the stores in the seed's biz section; an account with any of
        // these numbers is left out.
        for (JsonElement s : Backend.state().seed.getAsJsonObject("biz").getAsJsonArray("stores")) {
            merchants.add(s.getAsJsonObject().get("mobile").getAsString());
        }
        return Backend.state().accountsById.values().stream().filter(a -> !merchants.contains(a.mobile)).count();
    }

    private static HomeFragment homeTab(MainActivity main) {
        // Scans the fragment manager, because the home tab is found by type, not by tag.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no home tab");
    }

    /** The payment screen once the store and the user's red packet have loaded. */
    private static BizPaymentActivity loaded(BizPaymentActivity pay) {
        // pay.red is read straight from the activity; waiting for both the title and pay.red
        // ensures the dialog totals can use it.
        Backend.waitFor("store and red packet", () -> STORE.equals(text(pay, R.id.title_tv)) && pay.red != null);
        return pay;
    }

    /** Taps the screen's submit and returns the payment dialog once the order is made. */
    private static Dialog submit(BizPaymentActivity pay) {
        // The dialog seen before the click is remembered, so only a new one counts, and it must
        // hold redll to be the payment dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("order", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.redll) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 相册 and hands back a picked image holding the QR code of text, as the system picker does. */
    private void pickImage(ScanUserActivity scan, String text) throws Exception {
        // The album button needs read-storage permission before it starts the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        scan.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // A 300 × 300 QR with a one-module margin, so the scanner finds it at full size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Map.of(EncodeHintType.MARGIN, 1));
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            // Each set module becomes a black pixel and each clear one a white pixel.
            for (int y = 0; y < 300; y++) img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        // The PNG goes into the app's cache dir, and its file URI is returned as the picker's
        // data.
        File file = File.createTempFile("qrcode", ".png", app.getCacheDir());
        ImageIO.write(img, "png", file);
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the scanner decode the image and act on it before the caller checks.
        idle();
    }

    /** The text of the QR code the receive screen shows. */
    private static String code(ReceivablesActivity receive) throws Exception {
        // Reads whatever bitmap the receive screen's code view holds at that moment.
        return decode(((BitmapDrawable) ((ImageView) receive.findViewById(R.id.code)).getDrawable()).getBitmap());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row, with stride w, for RGBLuminanceSource.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The reader throws when no code is found, which fails the calling test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the caller's intent in place before the activity is built.
        T screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        idle();
        return screen;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // A null intent, when nothing was started, fails with NullPointerException instead of the
        // class assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return screen;
    }

    private static Intent assertOpened(Activity from, Class<?> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + next.getSimpleName(), intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Exactly one start is allowed; a second queued intent fails the check.
        assertNull(shadowOf(from).getNextStartedActivity());
        return intent;
    }

    /** The texts the view draws, in order. */
    private static List<String> drawnTexts(View view) {
        // Needs a laid-out view, as Bitmap.createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        // The shadow canvas records every drawText call, read back here in draw order.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        return texts;
    }

    private static String day(int daysAgo) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        // Month and day, each zero-padded to two digits and joined by a dash.
        return String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth());
    }

    private static View row(RecyclerView list, int position) {
        // Only rows the RecyclerView has laid out have a holder, so a row off-screen or not yet
        // bound fails here.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    private static String nextPhone() {
        // "1377700" plus a four-digit seq gives 11 digits, the first call giving 13777000001; past
        // 9999 calls the number grows longer.
        return String.format("1377700%04d", ++seq);
    }

    private static void assertMoney(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "950" matches 950.00.
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms, including posted UI updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each overload casts to TextView; an id that is missing or not a TextView fails the test.
     */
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
