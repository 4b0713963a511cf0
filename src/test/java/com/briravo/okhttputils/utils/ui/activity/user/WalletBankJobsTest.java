/*
 * Exercises the bill-details and bank-card screens (listing, picking for a withdrawal, adding in
 * two steps, viewing and unbinding) under Robolectric against the Backend server. setUp writes
 * real-name and balance fields both onto the server account and into the app's user store, because
 * the add screen reads them locally. Server state is arranged through post, which sends the app's
 * own OkHttpUtils request with an HttpMap and waits for the callback. open builds whatever
 * activity an intent names, so a test can follow each started intent into the next screen.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import standin.server.Backend;
import standin.server.State;

/** W6-W9: a bill's details, listing and picking bank cards, adding a card, viewing and unbinding one. */
@RunWith(RobolectricTestRunner.class)
public class WalletBankJobsTest {
    /** Luhn-valid debit cards of two seeded banks (ICBC 622202, CCB 621700). */
    private static final String ICBC = "6222020200112345679", CCB = "6217001234567890122";
    /**
     * The server record of this test's user, preset in setUp and read back to check the balance
     * after a withdrawal.
     */
    private State.Account account;

    @Before
    public void setUp() {
        Backend.server();
        // "139" plus the low eight digits of nanoTime, so repeated runs log in with different
        // numbers.
        account = Backend.login("139" + String.format("%08d", System.nanoTime() % 100_000_000L), "pw123456");
        account.realname = "张三";
        account.idcard = "11010519491231002X";
        account.idcardStatus = "1";
        account.userMoney = new BigDecimal("1000.00");
        // The Md5Utils form of "123456"; billDetails posts the same value as paypwd.
        account.paypwd = Md5Utils.getMd5Value("123456");
        // What the User tab's profile load leaves in the user store.
        User user = CommonUtil.getUser();
        user.setRealname(account.realname);
        user.setIdcard(account.idcard);
        user.setIdcard_status(account.idcardStatus);
        user.setUser_money("1000.00");
        // The local store now matches the server account, so screens that read it (such as the add
        // form's name and id card) show these values.
        CommonUtil.commitUser(user);
    }

    @Test
    public void billDetailsOfAWithdrawalOpenFromTheResultScreen() throws Exception {
        String card = addCard(ICBC);
        // The withdrawal answer supplies the id and msg that the result screen receives as extras.
        JSONObject out = new JSONObject(post(HttpUrl.USER_WITHDRAWALS_URL, "cardbind_id", card, "mode", "2",
                "money", "300", "paypwd", Md5Utils.getMd5Value("123456")));
        // 1000.00 − 300 = 700.00 on the server.
        assertEquals(new BigDecimal("700.00"), account.userMoney);

        // The extras UserBalanceWithdrawalsActivity puts on its way to the result screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBalanceWithdrawalsResultActivity.class)
                .putExtra("bank", "中国工商银行(尾号5679)").putExtra("price", "300")
                .putExtra("id", out.getString("id")).putExtra("msg", out.getString("msg"));
        Activity result = open(intent);
        assertEquals("300元", text(result, R.id.price));
        result.findViewById(R.id.sumbit).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        // The details intent carries type 10.
        assertEquals(10, next.getIntExtra("type", 0));

        Activity details = open(next);
        // The details load asynchronously; an empty number field means the answer has not arrived
        // yet.
        Backend.waitFor("bill details", () -> !text(details, R.id.number).isEmpty());
        assertEquals("-300.00", text(details, R.id.price));
        assertEquals("中国工商银行(尾号5679)", text(details, R.id.name));
        assertEquals("普通提现", text(details, R.id.info));
        assertEquals("处理中", text(details, R.id.statusinfo));
        assertEquals("中国工商银行(尾号5679)", text(details, R.id.trade));
        assertTrue(text(details, R.id.number).matches("\\d{18}"));
        // The time text begins with the current year.
        assertTrue(text(details, R.id.time).startsWith(new SimpleDateFormat("yyyy").format(new Date())));
    }

    @Test
    public void bankCardsListedAndPickedForAWithdrawal() throws Exception {
        // ICBC is added first and CCB second, so their list positions are 0 and 1.
        addCard(ICBC);
        String ccb = addCard(CCB);

        // The list from the profile screen (editBtn5): a tap opens the card's details.
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), UserEditBankActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Backend.waitFor("card list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // row lays the list out first, because holders exist only for rows that are laid out.
        View row = row(rows, 1);
        assertEquals("中国建设银行", text(row, R.id.name));
        // Card numbers are shown as the first four digits, masks, and the last four.
        assertEquals("6217 **** **** 0122", text(row, R.id.account));
        row.performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(UserEditBankInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(ccb, info.getStringExtra("id"));

        // The picker the withdrawal screen opens: it shows card 0 first, the user picks the other one.
        Activity withdraw = open(new Intent(RuntimeEnvironment.getApplication(), UserBalanceWithdrawalsActivity.class));
        Backend.waitFor("first card", () -> text(withdraw, R.id.bankaccount).equals("尾号5679"));
        withdraw.findViewById(R.id.bank).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        // The withdrawal screen starts the picker with request code 1.
        assertEquals(1, pick.requestCode);
        Activity picker = open(pick.intent);
        RecyclerView choices = picker.findViewById(R.id.recyclerview);
        Backend.waitFor("picker list", () -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 2);
        // Row 0 is the card the withdrawal screen already shows, and its icon is visible.
        assertEquals(View.VISIBLE, row(choices, 0).findViewById(R.id.icon).getVisibility());
        assertEquals("中国建设银行(0122)", text(row(choices, 1), R.id.name));
        row(choices, 1).performClick();
        // A tap on a card both sets the result and finishes the picker.
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(ccb, picked.getStringExtra("id"));
        assertEquals("中国建设银行", picked.getStringExtra("name"));
        assertEquals("6217 **** **** 0122", picked.getStringExtra("account"));
        assertTrue(picked.getStringExtra("logo").startsWith("http://"));
        // Android delivers the code set before finish() (TYPE_RETURN); Robolectric also keeps the
        // setResult(666) that the screen's finish() makes afterwards, so the delivered code is given here.
        shadowOf(withdraw).receiveResult(pick.intent, UserEditBankActivity.TYPE_RETURN, picked);
        // The returned extras replace the bank name and tail shown on the withdrawal screen.
        assertEquals("中国建设银行", text(withdraw, R.id.bankname));
        assertEquals("尾号0122", text(withdraw, R.id.bankaccount));
    }

    @Test
    public void bankCardAddedInTwoSteps() throws Exception {
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), UserEditBankActivity.class));
        // The list's top image opens the add screen.
        list.findViewById(R.id.top_img).performClick();
        Activity add = open(shadowOf(list).getNextStartedActivity());
        // Name and id card come from the user store written in setUp, not from the form.
        assertEquals("张三", text(add, R.id.name));
        assertEquals("11010519491231002X", text(add, R.id.idcard));
        ((EditText) add.findViewById(R.id.bankcard)).setText(ICBC);
        ((EditText) add.findViewById(R.id.phone)).setText("13912345678");
        add.findViewById(R.id.sumbit).performClick();
        // A good add answer finishes the add screen, shows the confirm toast and starts the
        // confirm screen.
        Backend.waitFor("add answer", add::isFinishing);
        assertEquals("请确认银行卡信息", ShadowToast.getTextOfLatestToast());

        Activity sure = open(shadowOf(add).getNextStartedActivity());
        assertEquals("中国工商银行储蓄卡", text(sure, R.id.banktype));
        assertEquals(ICBC, text(sure, R.id.bankcard));
        assertEquals("13912345678", text(sure, R.id.phone));
        assertEquals("张三", text(sure, R.id.name));
        sure.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("save answer", sure::isFinishing);
        // Saving finishes the confirm screen and opens the status screen.
        Activity status = open(shadowOf(sure).getNextStartedActivity());
        assertEquals("添加成功", text(status, R.id.title_tv));
        assertEquals("您已成功添加中国工商银行储蓄卡", text(status, R.id.info));
        // The saved card is now the first one listed by the server.
        assertEquals("6222 **** **** 5679", listedCards().get("account"));
    }

    @Test
    public void bankCardShownAndUnbound() throws Exception {
        String card = addCard(ICBC);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEditBankInfoActivity.class).putExtra("id", card);
        Activity info = open(intent);
        // An empty tail field means the card info has not loaded yet.
        Backend.waitFor("card info", () -> !text(info, R.id.bankaccount).isEmpty());
        assertEquals("中国工商银行", text(info, R.id.bankname));
        assertEquals("储蓄卡", text(info, R.id.banktype));
        assertEquals("尾号5679", text(info, R.id.bankaccount));

        info.findViewById(R.id.top_right_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The unbind button asks first in a dialog; the request goes out only on its submit.
        assertEquals("是否要解绑该银行卡", text(confirm.findViewById(R.id.text)));
        confirm.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("unbind answer", info::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding removes the only card, so the list comes back empty.
        assertNull(listedCards());
    }

    /** The add screen's own check before sending: no real name, no form, only the way to verify. */
    @Test
    public void addScreenAsksForRealNameFirst() throws Exception {
        User user = CommonUtil.getUser();
        // Only the local store is changed; the add screen checks it on open and shows the prompt
        // without a request.
        user.setIdcard_status("0");
        CommonUtil.commitUser(user);
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), UserEditBankAddActivity.class));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("检测到您尚未实名认证，是否去认证？", text(ask.findViewById(R.id.text)));
        ask.findViewById(R.id.sumbit).performClick();
        assertEquals(UserEditRealnameActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Confirming starts the real-name screen and closes the add screen.
        assertTrue(add.isFinishing());
    }

    /** Otherwise the card number and phone go out as typed; what the server refuses shows as a toast and the form stays. */
    @Test
    public void addScreenSendsInputAsTypedAndShowsTheRefusal() throws Exception {
        addCard(ICBC);
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), UserEditBankAddActivity.class));
        // Each row holds a card number, a phone and the expected toast. The second card differs
        // from ICBC in its last digit only, and the last case repeats the card added above.
        String[][] cases = {
                {"", "13912345678", "请填写银行卡号"},
                {"6222020200112345678", "13912345678", "银行卡号不正确"},
                {CCB, "1391234", "手机号格式不正确"},
                {"9999991234567890124", "13912345678", "暂不支持该银行卡，请使用储蓄卡"},
                {ICBC, "13912345678", "该银行卡已绑定"},
        };
        for (String[] c : cases) {
            ((EditText) add.findViewById(R.id.bankcard)).setText(c[0]);
            ((EditText) add.findViewById(R.id.phone)).setText(c[1]);
            // Clears earlier toasts so waitFor sees this case's answer rather than the last one.
            ShadowToast.reset();
            add.findViewById(R.id.sumbit).performClick();
            Backend.waitFor(c[2], () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // No case starts the confirm screen; the form stays open for the next case.
            assertNull(shadowOf(add).getNextStartedActivity());
        }
        add.findViewById(R.id.clearCard).performClick();
        add.findViewById(R.id.clearPhone).performClick();
        assertEquals("", text(add, R.id.bankcard) + text(add, R.id.phone));
        // The refused attempts add nothing: the only saved card is still the one from addCard.
        assertEquals("6222 **** **** 5679", listedCards().get("account"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name; the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 1080×1920 so holders exist;
        // findViewHolderForAdapterPosition returns null for rows with no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A card added and saved through the two bank endpoints, as the add and confirm screens send them. */
    private static String addCard(String number) throws Exception {
        // The add answer's result text is a JSON object whose id the sure call needs.
        String id = new JSONObject(post(HttpUrl.USER_BANK_ADD_URL, "account", number, "mobile", "13912345678")).getString("id");
        post(HttpUrl.USER_BANK_SURE_URL, "id", id);
        return id;
    }

    /** The first card of the user's saved cards (USER_BANK_LOAD_URL), or null when there is none. */
    private static JSONObject listedCards() throws Exception {
        // The load answer's result text is a JSON array; an empty array gives null.
        JSONArray cards = new JSONArray(post(HttpUrl.USER_BANK_LOAD_URL));
        return cards.length() == 0 ? null : cards.getJSONObject(0);
    }

    /** Posts a signed form through the app's client and returns the result text; fails on an error answer. */
    private static String post(String url, String... params) {
        // params must come in name, value pairs; an odd count throws on params[i + 1].
        Map<String, String> map = new HttpMap(RuntimeEnvironment.getApplication());
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        // Slot 0 receives the success text and slot 1 the failure message; a null result is stored
        // as "" so waitFor still sees completion.
        String[] answer = new String[2];
        OkHttpUtils.post().url(url).params(map).build().execute(new HttpObjectCallback<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String result, String msg) {
                answer[0] = result == null ? "" : result;
            }

            @Override
            public void onFail(int status, String msg) {
                answer[1] = msg;
            }
        });
        Backend.waitFor(url, () -> answer[0] != null || answer[1] != null);
        // Any failure answer fails the test here, before its result text is used.
        assertNull(answer[1]);
        return answer[0];
    }
}
