/*
 * Drives each coin screen of the user wallet under Robolectric against the in-process Backend
 * server, checking the texts shown and the coin and balance totals the server keeps on the
 * account. setUp logs in a new account and sets its money, coins, frozen coins and pay password,
 * and restoreRate puts back the seeded coin rate that some tests change. Every test starts from
 * openWallet, moves on with follow, which clicks a view and builds the started activity from its
 * intent, and confirms payments through typePayPassword. Backend.waitFor polls until async server
 * replies land, and idle runs the main looper so list rows get laid out.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.typePayPassword;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Coin jobs C1-C6 (wallet and items, redeeming, coins to balance, buying, donating, statement) run from the coin wallet
 * that the User tab's userBtn4 opens, against the stand-in server; then the coins-to-balance amount checks and the
 * buy-coins total as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {
    /**
     * Typed on the pay keyboard in plain form; setUp stores only its MD5 on the account, so the
     * server compares hashes.
     */
    private static final String PAY_PWD = "135790";

    /**
     * Context for the wallet's plain launch intent in openWallet.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The seed's shared coins object; tests write its rate and openBuyCoins reads it, so this is
     * the rate the server quotes.
     */
    private JsonObject coins;
    /**
     * The rate as seeded, read before any test changes it, for restoreRate.
     */
    private String seedRate;
    /**
     * The server-side account; tests read its rich and userMoney straight after each payment to
     * check the server's totals.
     */
    private State.Account account;

    @Before
    public void setUp() {
        Backend.server();
        // Read before any test edits the rate, so seedRate holds the seeded value.
        coins = Backend.state().seed.getAsJsonObject("coins");
        seedRate = coins.get("rate").getAsString();
        // An 11-digit number, 139 plus eight digits from nanoTime zero-padded by %08d, so each
        // test in practice logs in an account of its own.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
        account = Backend.login(phone, "secret12");
        account.idcardStatus = "1";
        account.userMoney = new BigDecimal("1000.00");
        // With freeze 100.00 below, 600 coins leave 500.00 movable or donatable, the figure c1, c3
        // and c5 expect.
        account.rich = new BigDecimal("600.00");
        account.freeze = new BigDecimal("100.00");
        account.paypwd = Md5Utils.getMd5Value(PAY_PWD);
    }

    /**
     * Runs after each test, including failed ones, so a rate set by c4 or the buy-coins tests
     * doesn't stay on the shared coins object.
     */
    @After
    public void restoreRate() {
        coins.addProperty("rate", seedRate);
    }

    @Test
    public void c1_walletShowsCoinsAndItemsAndOpensItsScreens() {
        UserTreasureActivity wallet = openWallet();
        assertEquals("财币", text(wallet, R.id.title_tv));
        assertEquals("600.00", text(wallet, R.id.balance));
        // The wallet caches the user's coin figures; withdrawal is rich minus freeze, 600.00 -
        // 100.00.
        assertEquals("500.00", CommonUtil.getUser().getWithdrawal());
        assertEquals("100.00", CommonUtil.getUser().getFreeze());

        RecyclerView grid = wallet.findViewById(R.id.recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("中石化加油卡100元", rowText(grid, 0, R.id.name));
        assertEquals("100财币积分", rowText(grid, 0, R.id.price));
        assertEquals("话费50元", rowText(grid, 1, R.id.name));
        assertEquals("20财币积分", rowText(grid, 2, R.id.price));

        // Row 1 is the second item; its intent carries id "2", which c2 follows to the details
        // screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent item = shadowOf(wallet).getNextStartedActivity();
        assertEquals(UserTreasureDetailsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("2", item.getStringExtra("id"));
        // Each click helper returns the next started intent, so each line checks one button's
        // target screen.
        assertEquals(UserTreasureTurnPriceActivity.class.getName(), click(wallet, R.id.btnTreasure1).getComponent().getClassName());
        assertEquals(UserTreasureTurnActivity.class.getName(), click(wallet, R.id.btnTreasure2).getComponent().getClassName());
        assertEquals(UserTreasureContributionActivity.class.getName(), click(wallet, R.id.btnTreasure3).getComponent().getClassName());
        assertEquals(UserTreasureListActivity.class.getName(), click(wallet, R.id.top_right_tv).getComponent().getClassName());
    }

    @Test
    public void c2_redeemPhoneCreditWithCoinsAndTheFeeFromTheBalance() {
        UserTreasureActivity wallet = openWallet();
        RecyclerView grid = wallet.findViewById(R.id.recyclerview);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        UserTreasureDetailsActivity details = follow(wallet, UserTreasureDetailsActivity.class);
        // The details screen fills data only once the server's item reply arrives, so texts are
        // read after that.
        Backend.waitFor("item details", () -> details.data != null);
        assertEquals("话费50元", text(details, R.id.name));
        assertEquals("50", text(details, R.id.rich));
        // The fee is 5% of the coin price taken from the money balance: 50 × 0.05 = 2.50.
        assertEquals("2.50", text(details, R.id.charge));
        assertEquals("（50*5%,从余额扣除。）", text(details, R.id.chargeinfo));
        assertEquals("您当前积分600.00个", text(details, R.id.nowrich));

        details.findViewById(R.id.sumbit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("50个", text(pay, R.id.rich));
        assertEquals("2.50元", text(pay, R.id.money));
        // The phone field shows for this phone-credit item; it gets the account's own mobile.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mobile).getVisibility());
        ((EditText) pay.findViewById(R.id.phone)).setText(account.mobile);
        pay.findViewById(R.id.sumbit).performClick();
        Dialog keyboard = typePayPassword(PAY_PWD);
        // The details screen finishes only after a successful redeem, so isFinishing marks the
        // server's acceptance.
        Backend.waitFor("redeemed", details::isFinishing);

        assertEquals("支付成功", text(keyboard, R.id.pay_typeText_ids));
        StatusPriceActivity done = follow(details, StatusPriceActivity.class);
        assertEquals("兑换成功", text(done, R.id.status));
        assertEquals("话费50元", text(done, R.id.info2));
        assertEquals("余额(-2.50)", text(done, R.id.info3));
        // Coins 600 - 50 = 550.00 and money 1000.00 - 2.50 = 997.50 show the item paid in coins
        // and the fee in money.
        assertEquals(new BigDecimal("550.00"), account.rich);
        assertEquals(new BigDecimal("997.50"), account.userMoney);
    }

    @Test
    public void c3_moveCoinsIntoTheBalanceLessTheServiceFee() {
        UserTreasureTurnPriceActivity screen = follow(openWallet(), R.id.btnTreasure1, UserTreasureTurnPriceActivity.class);
        // Only unfrozen coins may be moved: 600.00 - 100.00 = 500.00.
        assertEquals("可转入余额的财币：500.00", text(screen, R.id.balance));
        assertEquals("累计100.00财币不可转入余额优先用于消费支付", text(screen, R.id.infotext));

        ((EditText) screen.findViewById(R.id.price)).setText("300");
        screen.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("coins moved", screen::isFinishing);

        StatusPriceActivity done = follow(screen, StatusPriceActivity.class);
        // The balance gets 270.00 for 300 coins, so a fee of 30 (10%) is kept back.
        assertEquals("转入成功，余额到账270.00元", text(done, R.id.status));
        assertEquals("300元", text(done, R.id.price));
        // Coins 600 - 300 = 300.00; money 1000.00 + 270.00 = 1270.00.
        assertEquals(new BigDecimal("300.00"), account.rich);
        assertEquals(new BigDecimal("1270.00"), account.userMoney);
    }

    @Test
    public void c4_buyCoinsWithTheBalanceAtTheRate() {
        // Set before the screen opens so the rate the screen loads is 1.20; restoreRate undoes it.
        coins.addProperty("rate", "1.20");
        UserTreasureTurnActivity screen = openBuyCoins();
        ((EditText) screen.findViewById(R.id.number)).setText("25");
        // Total is count times rate: 25 × 1.20 = 30.00.
        assertEquals("30.00元", text(screen, R.id.price));

        screen.findViewById(R.id.sumbit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥30.00", text(pay, R.id.price));
        assertEquals("购买财币", text(pay, R.id.details));
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.arrows).getVisibility());
        pay.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("coins bought", screen::isFinishing);

        StatusPriceActivity done = follow(screen, StatusPriceActivity.class);
        assertEquals("支付成功", text(done, R.id.status));
        assertEquals("30.00元", text(done, R.id.price));
        // Coins 600 + 25 = 625.00; money 1000.00 - 30.00 = 970.00.
        assertEquals(new BigDecimal("625.00"), account.rich);
        assertEquals(new BigDecimal("970.00"), account.userMoney);
    }

    @Test
    public void c5_donateCoinsThenSeeTheDonationHistory() {
        UserTreasureContributionActivity donate = follow(openWallet(), R.id.btnTreasure3, UserTreasureContributionActivity.class);
        assertEquals("我要直捐", text(donate, R.id.title_tv));
        // The hint shows unfrozen coins, 600.00 - 100.00 = 500.00.
        assertEquals("可捐赠财币：500.00", ((EditText) donate.findViewById(R.id.count)).getHint().toString());
        assertEquals("100.00", text(donate, R.id.info));

        ((EditText) donate.findViewById(R.id.count)).setText("50");
        donate.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("donated", donate::isFinishing);
        StatusPriceActivity done = follow(donate, StatusPriceActivity.class);
        assertEquals("捐赠成功，感谢您的爱心", text(done, R.id.status));
        assertEquals("50元", text(done, R.id.price));
        assertEquals(new BigDecimal("550.00"), account.rich);

        // A fresh wallet and donate screen reload from the server, so the hint now uses 550 - 100
        // = 450.00.
        donate = follow(openWallet(), R.id.btnTreasure3, UserTreasureContributionActivity.class);
        assertEquals("可捐赠财币：450.00", ((EditText) donate.findViewById(R.id.count)).getHint().toString());
        UserTreasureContributionRecordActivity history = follow(donate, R.id.top_right_tv, UserTreasureContributionRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // The history loads async; one row is the single donation just made.
        Backend.waitFor("donation history", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("50.00", text(history, R.id.price));
        assertEquals("50.00", rowText(list, 0, R.id.count));
        // Rows show dates as yyyy/MM/dd, so the expected value is today's date in that pattern.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), rowText(list, 0, R.id.date));
    }

    @Test
    public void c6_coinStatementNewestFirstByMonth() throws IOException {
        UserTreasureActivity wallet = openWallet();
        // Moves 200 coins through the API directly, without the screen, so the statement has a
        // second row; account.paypwd is already the MD5 hash the server expects.
        api(HttpUrl.USER_TURN_BALANCE_URL, "amount", "200", "paypwd", account.paypwd);
        UserTreasureListActivity statement = follow(wallet, R.id.top_right_tv, UserTreasureListActivity.class);
        RecyclerView list = statement.findViewById(R.id.recyclerview);
        // Two rows: the 200 moved out and the 600 the account began with, newest first.
        Backend.waitFor("coin statement", () -> list.getAdapter().getItemCount() == 2);
        // Lets the rows lay out before rowText reads them by position.
        idle();

        assertEquals("财币明细", text(statement, R.id.title_tv));
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, rowText(list, 0, R.id.mouth));
        assertEquals("转入余额", rowText(list, 0, R.id.info));
        assertEquals("-200.00", rowText(list, 0, R.id.price));
        // The running coin balance after the move is 600 - 200 = 400.00.
        assertEquals("财币余额：400.00", rowText(list, 0, R.id.msg));
        assertEquals("+600.00", rowText(list, 1, R.id.price));
        assertEquals("财币余额：600.00", rowText(list, 1, R.id.msg));
        // Both rows fall in the same month, so only the first shows the month header.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mouth).getVisibility());
    }

    /** Rules of moving coins: an amount is needed, it is capped at the movable coins, and the server wants hundreds. */
    @Test
    public void coinsToBalanceAmountChecks() {
        UserTreasureTurnPriceActivity screen = follow(openWallet(), R.id.btnTreasure1, UserTreasureTurnPriceActivity.class);
        EditText price = screen.findViewById(R.id.price);

        // Submitting with no amount shows a toast and never asks for the pay password.
        screen.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入转入的余额", ShadowToast.getTextOfLatestToast());
        assertNull("no pay password asked", ShadowDialog.getLatestDialog().findViewById(R.id.KeyboardView_pays));

        // Typing above the movable 500.00 is capped and rewritten as 500.00 in the field.
        price.setText("900");
        assertEquals("500.00", price.getText().toString());
        price.setText("");
        // The all-in button fills in the full movable amount, 500.00.
        screen.findViewById(R.id.allin).performClick();
        assertEquals("500.00", price.getText().toString());

        // 150 passes the screen's checks, but the server refuses it as not a multiple of 100, and
        // the refusal shows on the keyboard dialog.
        price.setText("150");
        screen.findViewById(R.id.sumbit).performClick();
        Dialog keyboard = typePayPassword(PAY_PWD);
        Backend.waitFor("refused", () -> "财币转入余额必须是100的整数倍".equals(text(keyboard, R.id.pay_typeText_ids)));
        // A refused move leaves the screen open and both account totals untouched.
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("600.00"), account.rich);
        assertEquals(new BigDecimal("1000.00"), account.userMoney);
    }

    /** Rules of buying coins: a count is needed, and the server takes the total only when it is the count times its rate. */
    @Test
    public void buyCoinsTotalAsSent() {
        coins.addProperty("rate", "1.25");
        UserTreasureTurnActivity screen = openBuyCoins();
        EditText number = screen.findViewById(R.id.number);
        // A count of 0 counts as no count: toast, no payment dialog.
        number.setText("0");
        screen.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入财币数量", ShadowToast.getTextOfLatestToast());
        number.setText("");
        // Clearing the count shows a zero total rather than the last one.
        assertEquals("0.00元", text(screen, R.id.price));

        number.setText("3");
        // 3 × 1.25 = 3.75.
        assertEquals("3.75元", text(screen, R.id.price));
        // Changed after the screen loaded its rate, so the screen still sends 3.75 while the
        // server now wants 3 × 1.50 = 4.50 and refuses.
        coins.addProperty("rate", "1.50");
        screen.findViewById(R.id.sumbit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        Dialog keyboard = typePayPassword(PAY_PWD);
        Backend.waitFor("stale total refused", () -> "金额与财币数量不符".equals(text(keyboard, R.id.pay_typeText_ids)));
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("600.00"), account.rich);
        assertEquals(new BigDecimal("1000.00"), account.userMoney);

        // A reopened screen loads the new rate: 3 × 1.50 = 4.50.
        screen = openBuyCoins();
        ((EditText) screen.findViewById(R.id.number)).setText("3");
        assertEquals("4.50元", text(screen, R.id.price));
        screen.findViewById(R.id.sumbit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        Backend.waitFor("coins bought", screen::isFinishing);
        // Coins 600 + 3 = 603.00; money 1000.00 - 4.50 = 995.50.
        assertEquals(new BigDecimal("603.00"), account.rich);
        assertEquals(new BigDecimal("995.50"), account.userMoney);
    }

    /** A count typed while the rate is still on its way is priced again at the rate once it arrives. */
    @Test
    public void buyCoinsCountTypedBeforeTheRate() {
        coins.addProperty("rate", "1.20");
        // Only create() runs here, so the count is typed before start and resume, before the rate
        // reply can be handled.
        ActivityController<UserTreasureTurnActivity> opening =
                Robolectric.buildActivity(UserTreasureTurnActivity.class, click(openWallet(), R.id.btnTreasure2)).create();
        UserTreasureTurnActivity screen = opening.get();
        ((EditText) screen.findViewById(R.id.number)).setText("25");
        opening.start().resume().visible();
        // Exact float compare works because the rate is parsed from the same "1.20" text; the
        // total must then be repriced at 25 × 1.2 = 30.00.
        Backend.waitFor("rate", () -> screen.rate == 1.2f);

        assertEquals("30.00元", text(screen, R.id.price));
        screen.findViewById(R.id.sumbit).performClick();
        assertEquals("¥30.00", text(ShadowDialog.getLatestDialog(), R.id.price));
    }

    // ---- helpers ----

    /** The coin wallet as the User tab's userBtn4 opens it (a plain intent), once it shows the account's coins (and has cached them on the user) and its items. */
    private UserTreasureActivity openWallet() {
        // setup() runs the whole lifecycle to visible, which starts the wallet's server calls.
        UserTreasureActivity wallet = Robolectric.buildActivity(UserTreasureActivity.class, new Intent(app, UserTreasureActivity.class)).setup().get();
        RecyclerView grid = wallet.findViewById(R.id.recyclerview);
        // Formats the account's coins as the wallet shows them, e.g. 600.00 gives "600.00".
        String coins = account.rich.setScale(2).toPlainString();
        // Waits for both replies: the balance text matching the account, and the item list's
        // adapter being set.
        Backend.waitFor("coins and items", () -> text(wallet, R.id.balance).equals(coins) && grid.getAdapter() != null);
        // Runs posted main-looper work so grid rows exist for rowText and clicks.
        idle();
        return wallet;
    }

    /** The buy-coins screen from the wallet, once its rate has arrived. */
    private UserTreasureTurnActivity openBuyCoins() {
        UserTreasureTurnActivity screen = follow(openWallet(), R.id.btnTreasure2, UserTreasureTurnActivity.class);
        // Reads whatever rate the test last put on the seed, so a rate set by the test is waited
        // for too.
        float rate = coins.get("rate").getAsFloat();
        Backend.waitFor("rate", () -> screen.rate == rate);
        return screen;
    }

    /** A logged-in form post straight to the stand-in server; fails the test unless status is 1. */
    private void api(String url, String... params) throws IOException {
        // Adds the token and user id of the logged-in user, as the app's own calls do.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken()).add("user_id", account.userId);
        // params are key, value pairs in turn; an odd count would index past the end.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // On failure the message is the whole reply body, which holds the server's reason.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
        }
    }

    /** Clicks the button and builds the screen it starts, with that intent. */
    private static <T extends Activity> T follow(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        // The click above must start an activity, or the next follow fails its not-null assert.
        return follow(from, type);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the started intent; when nothing was started it is null and the assert names the
        // screen the click came from.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new screen gets the intent as sent, extras included, and is set up through to
        // visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity screen, int id) {
        // Casting to TextView covers EditText fields too.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Null when the row isn't laid out yet or is off screen, which the assert reports instead
        // of a bare null dereference.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
