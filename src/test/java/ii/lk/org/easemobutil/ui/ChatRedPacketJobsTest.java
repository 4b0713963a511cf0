/*
 * Drives the app's chat, red-packet, QR-code, help and location screens under Robolectric against
 * the Backend server, checking screen texts, account balances and the server's own records. Each
 * test starts from setUp, which creates fresh accounts, gives the main one a pay password and a
 * 100.00 balance, and logs that account into the chat. Screens are reached as a user would reach
 * them: a click starts an intent, follow or openPacketForm builds the started activity, forms are
 * filled through type, and payAndReturn pays and feeds the form's result back to the chat. The
 * helpers share Robolectric's record of started activities, so the order matters: openPacketForm
 * only peeks at the chat's pending request so that payAndReturn can later consume it. Switching
 * accounts goes through signIn, which logs in to both the server and the chat before a new
 * ChatActivity is built.
 */
package ii.lk.org.easemobutil.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.activity.activitys.EaseMobSettingActivity;
import com.albenia.activity.utils.EaseMobLoginHelper;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.constant.MyURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.time.Duration;

import ii.lk.org.easemobutil.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

/**
 * Jobs T9-T15: QR codes of a user and a group, red packets sent from a chat to one person or a group, opened, looked
 * into and explained, and a location shared in a chat. Then the amounts and counts the create screens take and the QR
 * payloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRedPacketJobsTest {
    /**
     * The six digits typed on the pay keyboard in payAndReturn; setUp stores their Md5Utils digest
     * as the account's pay password so that this typed password pays.
     */
    private static final String PAY_PWD = "246810";
    /**
     * Static, so it keeps counting across every test in the run and nextPhone never hands out the
     * same number twice.
     */
    private static int seq;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by setUp for each test: the account the app runs as, holding the 100.00 balance that
     * the money assertions start from.
     */
    private State.Account me;
    /**
     * Rebuilt by setUp for each test; it gets a password so that signIn can later switch the app
     * over to it.
     */
    private State.Account friend;

    @Before
    public void setUp() {
        // The server has to be up before any account is added or logged in below.
        Backend.server();
        friend = Backend.state().addAccount(nextPhone());
        friend.password = "pw123456";
        me = Backend.login(nextPhone(), "pw123456");
        // The pay password is stored only as this digest; typePayPassword later sends the plain
        // digits through the app's pay keyboard.
        me.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        // A known starting balance, so each payment can be checked by subtraction, for example
        // 100.00 - 8.80 = 91.20 in t10.
        me.userMoney = new BigDecimal("100.00");
        // Runs last, because the chat login depends on the server login that Backend.login has
        // just set up.
        chatLogin();
    }

    @Test
    public void t9_myQrCodeFromTheChatSettingsAndAGroupsFromItsChat() throws Exception {
        EaseMobSettingActivity settings = Robolectric.buildActivity(EaseMobSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_my_qr).performClick();
        QRActivity mine = follow(settings, QRActivity.class);
        assertEquals("我的二维码", titleOf(mine, R.id.easeTitleBar));
        assertEquals("扫一扫添加我为好友", text(mine, R.id.textView_des));
        // The user's payload joins a fixed prefix, the kind single and the mobile number,
        // separated by '#'.
        assertEquals("ttqrcode#single#" + me.mobile, decode(mine));

        // A group the user is in (the app makes one from picked contacts, T4).
        EMGroup group = EMClient.getInstance().groupManager().createGroup("周末聚餐", "", new String[]{friend.mobile}, "",
                new EMGroupManager.EMGroupOptions());
        // The group chat's title-bar right button opens the group's QR screen; follow then
        // consumes that started intent.
        ChatActivity chat = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        chat.findViewById(R.id.right_layout).performClick();
        QRActivity code = follow(chat, QRActivity.class);
        assertEquals("群组二维码", titleOf(code, R.id.easeTitleBar));
        assertEquals("周末聚餐", text(code, R.id.textView_name));
        assertEquals("扫一扫加入群组", text(code, R.id.textView_des));
        // With the default group options the payload ends in NeedAgree; compare
        // aGroupsQrCodeSaysWhetherJoiningNeedsTheOwner, where the open-join style yields Open.
        assertEquals("ttqrcode#group#" + group.getGroupId() + "#周末聚餐#NeedAgree", decode(code));
    }

    @Test
    public void t10_aRedPacketToAFriendIsPaidAndShowsInTheChat() {
        ChatActivity chat = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        // "8.8" is padded to the two-decimal price "8.80" that sendSingle expects on the pay
        // dialog.
        Intent result = sendSingle(chat, "8.8", "生日快乐");
        assertEquals("8.80", result.getStringExtra("price"));
        assertEquals("2001", result.getStringExtra("type"));

        // 100.00 - 8.80 = 91.20 once the payment goes through.
        assertMoney("91.20", me.userMoney);
        assertEquals("[红包]恭喜发财,大吉大利!", rowText(chat, 0));
        // Index 0 is the red-packet message, the only message in this fresh conversation; it
        // carries the server's order id and the greeting as attributes.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(friend.mobile).getAllMessages().get(0);
        assertEquals(result.getStringExtra("id"), sent.getStringAttribute("hongbaoid", null));
        assertEquals("生日快乐", sent.getStringAttribute("hongbaoGreeting", null));
        // The packet exists on the server, paid and not yet taken.
        assertEquals("1", redInfo(result.getStringExtra("id")).get("status").getAsString());
    }

    @Test
    public void t11_aFixedGroupRedPacketCostsTheUnitTimesTheCount() throws Exception {
        EMGroup group = EMClient.getInstance().groupManager().createGroup("同事群", "", new String[]{friend.mobile, nextPhone()}, "",
                new EMGroupManager.EMGroupOptions());
        ChatActivity chat = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        RedPacketMultiCreateActivity create = openPacketForm(chat, RedPacketMultiCreateActivity.class);
        // The owner plus the two invited members make three; the count arrives asynchronously, so
        // the test polls for it.
        Backend.waitFor("member count", () -> text(create, R.id.textView_memberCount).equals("本群共 3 人"));
        // Switches the form to the fixed mode, where the price field holds a unit amount rather
        // than a total.
        create.findViewById(R.id.btn_typeChange).performClick();
        assertEquals("单个金额", text(create, R.id.textView_priceTitle));
        type(create, R.id.editText_count, "3");
        type(create, R.id.editText_price, "1.5");
        // The displayed total is the unit times the count: 1.5 × 3 = 4.50.
        assertEquals("4.50", text(create, R.id.textView_price_display));

        Intent result = payAndReturn(chat, create, "4.50");
        assertEquals("4.50", result.getStringExtra("price"));
        assertEquals("2002", result.getStringExtra("type"));
        assertEquals("恭喜发财，大吉大利！", result.getStringExtra("descript"));
        // 100.00 - 4.50 = 95.50.
        assertMoney("95.50", me.userMoney);
        assertEquals("[红包]恭喜发财,大吉大利!", rowText(chat, 0));
        JsonObject info = redInfo(result.getStringExtra("id"));
        assertEquals("2", info.get("typeid").getAsString());
        assertEquals("3", info.get("red_num").getAsString());
        assertEquals("4.50", info.get("money").getAsString());
    }

    @Test
    public void t12_theFriendOpensTheRedPacketAndTheChatShowsTheReceipt() {
        ChatActivity mine = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        // The empty greeting makes the form fall back to its default text, which the dialog shows
        // below.
        String id = sendSingle(mine, "6.66", "").getStringExtra("id");
        // Finishing the sender's chat before switching accounts keeps its screen from lingering
        // into the friend's session.
        mine.finish();

        signIn(friend);
        // As the friend, the conversation is keyed by the sender's mobile, and row 0 is the
        // received packet.
        ChatActivity chat = chat(me.mobile, EaseConstant.CHATTYPE_SINGLE);
        row(chat, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("给你发了一个红包", text(dialog, R.id.textView_toYou));
        assertEquals("恭喜发财，大吉大利！", text(dialog, R.id.textView_descript));
        // Draining every pending start here means the peek and the later getNextStartedActivity
        // only see what opening the packet starts.
        while (shadowOf(chat).getNextStartedActivity() != null) { } // what the sending side started
        dialog.findViewById(R.id.button_open).performClick();
        // Opening is asynchronous: success both closes the dialog and starts the detail screen, so
        // both are waited for.
        Backend.waitFor("packet opened", () -> !dialog.isShowing() && shadowOf(chat).peekNextStartedActivity() != null);

        // The friend started with no money recorded, so the balance equals the whole 6.66 packet.
        assertMoney("6.66", friend.userMoney);
        assertFalse(dialog.isShowing());
        // Row 1 is the receipt message added after the packet in row 0.
        assertEquals("你领取了" + me.mobile + "的红包", rowText(chat, 1));
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(RedPacketActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("hongbaoId"));
        assertEquals(me.mobile, detail.getStringExtra("sendUserId"));
        // The sender's chat shows the receipt too.
        signIn(me);
        ChatActivity back = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        // The receipt also reaches the sender's conversation, worded from the sender's side.
        assertEquals(friend.mobile + "领取了你的红包", rowText(back, 1));
    }

    @Test
    public void t13_theSenderSeesWhoTookHowMuchOfARandomGroupPacket() throws Exception {
        State.Account third = Backend.state().addAccount(nextPhone());
        // A real name is set only for this taker, so the detail list should show it instead of the
        // mobile number.
        third.realname = "王五";
        EMGroup group = EMClient.getInstance().groupManager().createGroup("家人群", "", new String[]{friend.mobile, third.mobile}, "",
                new EMGroupManager.EMGroupOptions());
        ChatActivity chat = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        RedPacketMultiCreateActivity create = openPacketForm(chat, RedPacketMultiCreateActivity.class);
        type(create, R.id.editText_count, "2");
        type(create, R.id.editText_price, "5");
        type(create, R.id.editText_descript, "新年好");
        // Random mode is the form's starting mode, so 5 is the total to be split into 2 shares.
        String id = payAndReturn(chat, create, "5.00").getStringExtra("id");
        // Both other members take their share.
        String a = open(friend, id), b = open(third, id);
        // The random shares must add up to the whole packet.
        assertMoney("5.00", new BigDecimal(a).add(new BigDecimal(b)));

        row(chat, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sender's own dialog offers a look at the takers instead of an open button.
        assertEquals("看看大家的手气>", text(dialog, R.id.btn_check));
        dialog.findViewById(R.id.btn_check).performClick();
        RedPacketActivity detail = follow(chat, RedPacketActivity.class);
        ListView list = detail.findViewById(R.id.listView);
        // The header (sender and totals) and a row for each taker.
        Backend.waitFor("takers", () -> list.getAdapter().getCount() == 3);

        assertEquals(me.mobile + "的红包", text(detail, R.id.textView_senderName));
        assertEquals("新年好", text(detail, R.id.textView_descript));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_typeIcon).getVisibility());
        // Hidden here because the list below shows each taker's amount.
        assertEquals(View.GONE, detail.findViewById(R.id.view_price).getVisibility());
        // The pattern accepts any whole number of seconds, since the time until every share was
        // taken depends on how fast the two opens ran.
        assertTrue(text(detail, R.id.textView_gotState), text(detail, R.id.textView_gotState).matches("已领取2/2个，共5.00元，\\d+秒被抢光"));
        // Positions 1 and 2 skip the header row at position 0; a null convertView makes the
        // adapter build each row fresh.
        View first = list.getAdapter().getView(1, null, list), second = list.getAdapter().getView(2, null, list);
        assertEquals(friend.mobile, text(first, R.id.textView_gotterName));
        assertEquals(a + "元", text(first, R.id.textView_price));
        assertEquals("王五", text(second, R.id.textView_gotterName));
        assertEquals(b + "元", text(second, R.id.textView_price));
        // With >= a tie marks the first taker as best, so exactly one of the two rows shows the
        // icon.
        boolean firstBest = new BigDecimal(a).compareTo(new BigDecimal(b)) >= 0;
        assertEquals(firstBest ? View.VISIBLE : View.INVISIBLE, first.findViewById(R.id.view_bestIcon).getVisibility());
        assertEquals(firstBest ? View.INVISIBLE : View.VISIBLE, second.findViewById(R.id.view_bestIcon).getVisibility());
    }

    @Test
    public void t14_helpOpensFromThePacketFormAndBackReturnsThroughItsPages() throws IOException {
        ChatActivity chat = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        // In a single chat the red-packet menu item starts the single form, while in a group chat
        // it starts the multi form.
        RedPacketSingleCreateActivity create = openPacketForm(chat, RedPacketSingleCreateActivity.class);
        create.findViewById(R.id.right_layout).performClick();
        RedPacketQAActivity help = follow(create, RedPacketQAActivity.class);
        WebView web = help.findViewById(R.id.webView);
        String index = "http://help.example/index.php?m=content&c=index&a=lists&catid=8&app=2";
        // The help screen loads the index page as soon as it is created.
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        // The shadow WebView keeps no history of its own: each page that has loaded is entered as a WebView enters it.
        shadowOf(web).pushEntryToHistory(index);

        String article = "http://help.example/index.php?m=content&c=index&a=show&catid=8&id=3";
        // The stand-in serves the pages: the index links the sections (9-11, the app's home pages) and its articles.
        String page = Backend.get(index);
        assertTrue(page.contains("href=\"http://help.example/index.php?m=content&c=index&a=lists&catid=9&app=2\""));
        assertTrue(page.contains("href=\"" + article + "\""));
        assertTrue(Backend.get(article).contains("<h3>聊天红包是什么</h3>"));
        // Returning true means the app's client handled the click itself, and it did so by loading
        // the article into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article));
        assertEquals(article, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(article);
        // With two history entries, the first back steps the WebView back to the index and leaves
        // the screen open.
        help.onBackPressed();
        assertEquals(index, web.getOriginalUrl());
        assertFalse(help.isFinishing());
        // With no page left to go back to, back finishes the screen.
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void t15_aPickedPlaceIsSentAsALocationMessage() {
        ChatActivity chat = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        // The location item starts LocationActivity for a result, which is read without being
        // consumed until receiveResult below.
        clickText(chat.findViewById(R.id.extend_menu), "位置");
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), started.intent.getComponent().getClassName());
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
        ListView places = location.findViewById(R.id.listView);
        // The place list is filled asynchronously.
        Backend.waitFor("places", () -> places.getAdapter().getCount() > 0);
        View place = places.getAdapter().getView(0, null, places);
        assertEquals("北京市东城区", text(place, R.id.textView_name));
        // Picking the first place and then pressing the title-bar right button returns it to the
        // chat.
        places.performItemClick(place, 0, 0);
        location.findViewById(R.id.right_layout).performClick();

        assertTrue(location.isFinishing());
        Intent result = shadowOf(location).getResultIntent();
        // The picked place's coordinates come back as double extras, compared within 1e-6.
        assertEquals(39.915, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.404, result.getDoubleExtra("longitude", 0), 1e-6);
        // Feeds the result back as if LocationActivity had returned, and idle lets the chat build
        // and send the message.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("[位置]北京市东城区", rowText(chat, 0));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(friend.mobile).getAllMessages().get(0);
        assertEquals(EMMessage.Type.LOCATION, sent.getType());
    }

    @Test
    public void amountTypedForOnePersonIsCutToTwoDecimalsAndAZeroAmountIsTurnedDown() {
        ChatActivity chat = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        RedPacketSingleCreateActivity create = openPacketForm(chat, RedPacketSingleCreateActivity.class);
        View submit = create.findViewById(R.id.button_submit);
        // With the field empty, the display reads 0.00 and the form cannot be submitted.
        type(create, R.id.editText_price, "");
        assertFalse(submit.isEnabled());
        assertEquals("0.00", text(create, R.id.textView_price_display));
        // Each case is {typed, what the field keeps, what the total shows}: "3.999" is cut to
        // "3.99", "07" keeps only "0", and "." becomes "0.".
        String[][] cases = {{"3.999", "3.99", "3.99"}, {"07", "0", "0.00"}, {".", "0.", "0.00"}, {"12", "12", "12.00"}};
        for (String[] c : cases) {
            type(create, R.id.editText_price, c[0]);
            assertEquals(c[0], c[1], text(create, R.id.editText_price));
            assertEquals(c[0], c[2], text(create, R.id.textView_price_display));
            // Each of these, including the zero amounts, leaves the form submittable.
            assertTrue(c[0], submit.isEnabled());
        }
        // The screen lets a zero amount through; the server turns it down and nothing is paid.
        type(create, R.id.editText_price, "0");
        // The toast is the server's reply, and the form stays open after it.
        submitExpectingToast(create, "金额不正确");
        // The balance stays at 100.00, so nothing was charged for the refused packet.
        assertMoney("100.00", me.userMoney);
    }

    @Test
    public void groupPacketCountsAndAmountsAreCheckedBeforeAnythingIsPaid() throws Exception {
        EMGroup group = EMClient.getInstance().groupManager().createGroup("大群", "", new String[]{friend.mobile}, "",
                new EMGroupManager.EMGroupOptions());
        ChatActivity chat = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        RedPacketMultiCreateActivity create = openPacketForm(chat, RedPacketMultiCreateActivity.class);
        View submit = create.findViewById(R.id.button_submit);
        type(create, R.id.editText_count, "0");
        // A count of zero is not kept: the field is emptied.
        assertEquals("", text(create, R.id.editText_count));
        type(create, R.id.editText_price, "5");
        // An empty count blocks submission even with an amount typed.
        assertFalse(submit.isEnabled());
        type(create, R.id.editText_count, "4");
        type(create, R.id.editText_price, "0.");
        assertFalse(submit.isEnabled());

        // Random: the total must leave one cent for each share; at most 100 shares.
        type(create, R.id.editText_price, "0.03");
        assertEquals("0.03", text(create, R.id.textView_price_display));
        // Four shares need at least 4 × 0.01 = 0.04, so 0.03 is refused with a toast and the form
        // stays open.
        submitExpectingToast(create, "每个红包至少0.01元");
        type(create, R.id.editText_count, "101");
        type(create, R.id.editText_price, "200");
        // 101 shares is above the 100 limit even though 200 leaves enough money per share.
        submitExpectingToast(create, "红包个数为1到100个");
        // Fixed: the total is the unit times the count; each mode keeps its own amount.
        create.findViewById(R.id.btn_typeChange).performClick();
        // Switching to the fixed mode starts with an empty amount instead of carrying 200 over.
        assertEquals("", text(create, R.id.editText_price));
        type(create, R.id.editText_count, "4");
        type(create, R.id.editText_price, "2.25");
        // 2.25 × 4 = 9.00.
        assertEquals("9.00", text(create, R.id.textView_price_display));
        create.findViewById(R.id.btn_typeChange).performClick();
        // Switching back restores the random mode's earlier amount, written out as "200.0".
        assertEquals("200.0", text(create, R.id.editText_price));
        assertEquals("200.00", text(create, R.id.textView_price_display));
        // None of the refused or unsent forms charged anything.
        assertMoney("100.00", me.userMoney);
    }

    @Test
    public void aGroupsQrCodeSaysWhetherJoiningNeedsTheOwner() throws Exception {
        EMGroupManager.EMGroupOptions open = new EMGroupManager.EMGroupOptions();
        // The open-join style is what changes the payload's last field from NeedAgree to Open.
        open.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        EMGroup group = EMClient.getInstance().groupManager().createGroup("读书会", "", new String[]{friend.mobile}, "", open);
        ChatActivity chat = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        chat.findViewById(R.id.right_layout).performClick();
        assertEquals("ttqrcode#group#" + group.getGroupId() + "#读书会#Open", decode(follow(chat, QRActivity.class)));
    }

    @Test
    public void aPacketThatCouldNotBeOpenedForLackOfNetworkSendsNoReceipt() throws IOException {
        ChatActivity mine = chat(friend.mobile, EaseConstant.CHATTYPE_SINGLE);
        sendSingle(mine, "6.66", "");
        mine.finish();
        signIn(friend);
        ChatActivity chat = chat(me.mobile, EaseConstant.CHATTYPE_SINGLE);
        row(chat, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clears earlier starts so that the final assertNull only sees what the failed open might
        // start.
        while (shadowOf(chat).getNextStartedActivity() != null) { } // what the sending side started
        // The network is gone: nothing listens where the proxy setting points.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port, and closing the socket leaves that port with nothing
        // listening on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Connections already in the pool would otherwise be reused and still reach the server.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            dialog.findViewById(R.id.button_open).performClick();
            Backend.waitFor("open failed", () -> !dialog.isShowing());
        } finally {
            // Restored in finally, so that later tests reach the server even if the click or the
            // wait throws.
            System.setProperty("http.proxyPort", port);
        }

        // The friend got nothing, the chat holds only the packet row with no receipt, and no
        // detail screen was started.
        assertMoney("0", friend.userMoney);
        assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void aThirdMemberSeesWhoTookWhosePacketInAGroup() throws Exception {
        State.Account third = Backend.state().addAccount(nextPhone());
        third.password = "pw123456";
        EMGroup group = EMClient.getInstance().groupManager().createGroup("球友群", "", new String[]{friend.mobile, third.mobile}, "",
                new EMGroupManager.EMGroupOptions());
        ChatActivity mine = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        RedPacketMultiCreateActivity create = openPacketForm(mine, RedPacketMultiCreateActivity.class);
        type(create, R.id.editText_count, "2");
        type(create, R.id.editText_price, "2");
        // The chat's result is not needed later; the third member only checks the receipt.
        payAndReturn(mine, create, "2.00");
        mine.finish();

        signIn(friend);
        ChatActivity chat = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        row(chat, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_open).performClick();
        // Once the dialog closes the open has finished, and finishing the chat keeps this
        // session's screen out of the next one.
        Backend.waitFor("packet opened", () -> !dialog.isShowing());
        chat.finish();

        signIn(third);
        ChatActivity seen = chat(group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
        // A member who neither sent nor took the packet sees the receipt naming both the taker and
        // the sender.
        assertEquals(friend.mobile + "领取了" + me.mobile + "的红包", rowText(seen, 1));
    }

    // ---- helpers ----

    /** Logs the stored app user into the chat the way the app does (MyURL.HUANXIN, then EMClient.login). */
    private void chatLogin() {
        // A one-element array, because the anonymous listener can only write to an effectively
        // final variable.
        final boolean[] done = new boolean[1];
        EaseMobLoginHelper.startLogin(app, new EaseMobLoginHelper.OnLoginResponseListener() {
            @Override
            public void onLoginSuccess() {
                done[0] = true;
            }

            @Override
            public void onLoginFail(String msg) {
                // A failed login ends the test with the message the login helper passes back.
                throw new AssertionError("chat login failed: " + msg);
            }
        });
        // The login completes asynchronously, so this polls until the success callback has run.
        Backend.waitFor("chat login", () -> done[0]);
    }

    /** The app now runs as another existing account, logged in to the server and the chat. */
    private void signIn(State.Account account) {
        // The server session has to change first, since the chat login starts from the account the
        // app is currently logged in as.
        Backend.signIn(account);
        chatLogin();
    }

    private ChatActivity chat(String to, int chatType) {
        // Builds a fresh screen each call, naming the other party or group id and the chat type
        // the way the app's intents name them.
        return Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra(EaseConstant.EXTRA_USER_ID, to).putExtra(EaseConstant.EXTRA_CHAT_TYPE, chatType)).setup().get();
    }

    /** The chat's red-packet item: the form it starts for a result. */
    private <T extends Activity> T openPacketForm(ChatActivity chat, Class<T> form) {
        clickText(chat.findViewById(R.id.extend_menu), "红包");
        // Peek, not get: payAndReturn later consumes this same request when it hands the form's
        // result back.
        ShadowActivity.IntentForResult started = shadowOf(chat).peekNextStartedActivityForResult();
        assertEquals(form.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(form, started.intent).setup().get();
    }

    private Intent sendSingle(ChatActivity chat, String amount, String greeting) {
        RedPacketSingleCreateActivity create = openPacketForm(chat, RedPacketSingleCreateActivity.class);
        type(create, R.id.editText_price, amount);
        type(create, R.id.editText_descript, greeting);
        // setScale(2) makes the price shown on the pay dialog, for example "8.8" gives "8.80",
        // while "6.66" stays "6.66".
        return payAndReturn(chat, create, new BigDecimal(amount).setScale(2).toPlainString());
    }

    /** Submits the form, pays the order with the balance and hands the form's result back to the chat. */
    private Intent payAndReturn(ChatActivity chat, Activity create, String price) {
        create.findViewById(R.id.button_submit).performClick();
        // The form's submit first asks the server for an order; the pay dialog, recognised by its
        // sumbit button, appears only after that reply.
        Backend.waitFor("payment", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sumbit) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("发送红包", text(pay, R.id.details));
        assertEquals("¥" + price, text(pay, R.id.price));
        pay.findViewById(R.id.sumbit).performClick();
        typePayPassword(PAY_PWD);
        // The form finishes only after the password has been checked and the order paid.
        Backend.waitFor("paid", create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        Intent result = shadowOf(create).getResultIntent();
        // Consumes the request that openPacketForm peeked at and delivers the form's result code
        // and data as the chat's onActivityResult would receive them.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, shadowOf(create).getResultCode(), result);
        // Gives the chat time to send the red-packet message before the caller reads the rows.
        idle();
        return result;
    }

    private void submitExpectingToast(Activity create, String toast) {
        // Cleared first, so that a toast left over from an earlier submit cannot satisfy the wait.
        ShadowToast.reset();
        create.findViewById(R.id.button_submit).performClick();
        Backend.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit must leave the form open.
        assertFalse(create.isFinishing());
    }

    /** OPENRED as the given account; its share. */
    private String open(State.Account account, String id) throws Exception {
        // Returns only the taker's share, as the string the server sent, so callers can add the
        // shares exactly with BigDecimal.
        return api(account, MyURL.OPENRED, "orderid", id).getAsJsonObject("data").get("money").getAsString();
    }

    private JsonObject redInfo(String id) {
        try {
            // The checked exception is turned into an AssertionError, so test methods can call
            // this without declaring throws.
            return api(me, MyURL.GETREDINFO, "orderid", id, "type", "auto").getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A request as the given account: the app's own session for the account it runs as, a new one for another. */
    private JsonObject api(State.Account as, String url, String... params) throws Exception {
        // Identity comparison: only the account object from setUp uses the app's stored token, and
        // any other account is logged in again on the server to get its own token.
        String token = as == me ? CommonUtil.getToken() : Backend.state().login(as);
        FormBody.Builder form = new FormBody.Builder().add("token", token).add("user_id", as.userId);
        // params are read as key, value pairs in order, so an odd count would fail on the missing
        // value.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Every call must come back with status 1; the whole body becomes the failure message
            // when it does not.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    private static String decode(QRActivity screen) throws Exception {
        // Reads the QR image straight from the screen's ImageView as the app drew it.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView_qr)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The ARGB pixels go through ZXing's luminance source and hybrid binarizer, and decode
        // throws if no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static View row(ChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.list);
        // Fails with the position, rather than an index error, when the chat has fewer rows than
        // asked for.
        assertTrue("no row " + position, list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ChatActivity chat, int position) {
        View row = row(chat, position);
        View content = row.findViewById(R.id.tv_chatcontent);
        // Plain message rows carry tv_chatcontent, while red-packet rows show their text in
        // ease_tv_money_msg instead.
        return text(row, content != null ? R.id.tv_chatcontent : R.id.ease_tv_money_msg);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Consumes the next start, so calling this twice in a row checks two different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the started intent, so the screen reads its
        // extras as it would in the app.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void typePayPassword(String digits) {
        View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.KeyboardView_pays);
        assertNotNull("no pay keyboard", keyboard);
        // Each digit is pressed by finding the key that shows it, in the order the digits are
        // given.
        for (char c : digits.toCharArray()) clickText(keyboard, String.valueOf(c));
    }

    /** Clicks the first view under root that shows exactly text (or its clickable parent). */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, including styled text,
        // against the plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String titleOf(Activity screen, int titleBarId) {
        // The title bar is looked up first, then its title text inside it.
        return text(screen.findViewById(titleBarId), R.id.title);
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

    private static void assertMoney(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "5.00" matches 5; the actual value is the failure message.
        assertEquals(actual.toPlainString(), 0, new BigDecimal(expected).compareTo(actual));
    }

    private static void idle() {
        // Runs main-looper tasks due within 100 ms of simulated time, which covers posted UI work
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String nextPhone() {
        // A fixed prefix plus a four-digit counter: the first call gives 13770090001.
        return String.format("1377009%04d", ++seq);
    }
}
