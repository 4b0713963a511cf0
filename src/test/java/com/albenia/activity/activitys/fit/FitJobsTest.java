/*
 * Robolectric tests of the decoration-fund screens: the quota index with its referrer check, the
 * three-step application with six photo groups, the application list and tracking, paying project
 * steps with a pay password, the instalments and the fund's change list. Some tests drive every
 * screen, moving on with follow() to each started intent; others build state directly over HTTP
 * with api() and send(), uploading the photo groups and approving through the back-office call,
 * then check what the screens show. setUp registers a referrer, logs in a fresh account with a pay
 * password, grants the camera and stores the region list for the area picker. Photos are small
 * generated PNGs handed back as gallery results.
 */
package com.albenia.activity.activitys.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.find;
import static standin.server.Screens.holdCompression;
import static standin.server.Screens.waitForCompression;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.albenia.activity.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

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
 * Jobs F1-F6, 装修金: applying in three steps with six photo groups, the fund, the application list and its
 * tracking, paying the project steps, the instalments and the fund's changes; then the steps' completeness rule
 * (each step refuses to go on with a missing field or photo group) and the pay password of a project step.
 */
@RunWith(RobolectricTestRunner.class)
public class FitJobsTest {
    /**
     * Sent in plain form through the keyboard, while the account stores its MD5 digest (see
     * setUp).
     */
    private static final String PAY_PWD = "123456";
    /**
     * Static so phone numbers stay unique across test instances; setUp takes two per test, e.g.
     * "13722000001" and "13722000002".
     */
    private static int lastPhone;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * me is logged in and applies; referrer is only registered, so its mobile passes the referrer
     * check.
     */
    private State.Account me, referrer;

    @Before
    public void setUp() throws IOException {
        Backend.server();
        // The referrer is added before the login so that the token CommonUtil keeps, and api()
        // sends, is me's.
        referrer = Backend.state().addAccount(nextPhone());
        me = Backend.login(nextPhone(), "pw123456");
        me.paypwd = Md5Utils.getMd5Value(PAY_PWD);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The region list that the main screen stores on the user (USER_ADDR_URL), which the area picker of step 1 reads.
        User user = CommonUtil.getUser();
        // The same region list the main screen would store; without it the step-1 area picker has
        // no data.
        user.setAddr(api("User", "getRegion").get("result").toString());
        CommonUtil.commitUser(user);
    }

    @Test
    public void f1_applyInThreeStepsWithPhotoGroups() throws Exception {
        FitIndexActivity index = indexScreen();
        // The index opens on a 50000 quota; picker index 1 gives 100000, as the assertion after
        // confirm shows.
        assertEquals("50000", text(index, R.id.price));
        assertTrue(text(index, R.id.info).startsWith("1.装修金按项目进度分四笔发放"));
        index.findViewById(R.id.price).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        confirm();
        assertEquals("100000", text(index, R.id.price));
        type(index.findViewById(android.R.id.content), R.id.phone, referrer.mobile);
        index.findViewById(R.id.sumbit).performClick();
        FitPactActivity pact = threeSteps(follow(index, FitStepActivity.class));
        assertEquals("贷款电子协议", text(pact, R.id.title_tv));
        pact.findViewById(R.id.sumbit).performClick();
        FitStatusActivity status = follow(pact, FitStatusActivity.class);
        status.findViewById(R.id.sumbit).performClick();
        assertEquals(FitMineActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());

        // The newest application comes first on page 1.
        JsonObject apply = api("Consumer", "myapply", "page", "1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("100000.00", apply.get("money").getAsString());
        assertEquals("待审核", apply.get("schedule").getAsString());
        JsonObject info = api("Consumer", "myapplyInfo", "id", apply.get("id").getAsString()).getAsJsonObject("result");
        // The unturned area picker in stepOne yields 青秀区, which the server keeps as area_name.
        assertEquals("青秀区", info.get("area_name").getAsString());
        assertEquals("民族大道100号", info.get("address").getAsString());
        assertEquals(referrer.mobile, info.get("umobile").getAsString());
        // The counts follow threeSteps: two decoration-contract photos, two reference photos from
        // step 2, and one bank statement because step 3 adds two and removes one with ×.
        assertEquals(2, info.get("decoration_contract").getAsString().split(",").length);
        assertEquals(2, info.get("reference").getAsString().split(",").length);
        assertEquals(1, info.get("bank_statement").getAsString().split(",").length);
        assertEquals(1, info.get("loan_contract").getAsString().split(",").length);
    }

    @Test
    public void f2_myDecorationFund() throws Exception {
        // Approval lends the first part, 30000.00, into me's fund, and the screen shows the same
        // amount.
        approve(apply());
        FitMineActivity mine = Robolectric.buildActivity(FitMineActivity.class).setup().get();
        Backend.waitFor("fund", () -> "30000.00".equals(text(mine, R.id.money)));
        assertEquals(new BigDecimal("30000.00"), me.gold);
        assertEquals(FitMineApplyListActivity.class, next(mine, R.id.btn1));
        assertEquals(FitStagesListActivity.class, next(mine, R.id.btn2));
        assertEquals(FitListActivity.class, next(mine, R.id.top_right_tv));
    }

    @Test
    public void f3_applicationListAndTracking() throws Exception {
        String id = apply();
        RecyclerView list = applyList();
        assertEquals("100000.00元", text(row(list, 0), R.id.money));
        assertEquals("待审核", text(row(list, 0), R.id.info));
        row(list, 0).performClick();
        FitPendingActivity pending = follow((Activity) list.getContext(), FitPendingActivity.class);
        Backend.waitFor("details", () -> "广西壮族自治区南宁市青秀区".equals(text(pending, R.id.area)));
        assertEquals("民族大道100号", text(pending, R.id.address));
        RecyclerView timeline = pending.findViewById(R.id.rv1);
        // The tracking timeline has four rows for a pending application, starting with submission.
        assertEquals(4, count(timeline));
        assertEquals("提交申请", text(row(timeline, 0), R.id.title));
        assertEquals(1, count(pending.findViewById(R.id.rv2)));
        pending.findViewById(R.id.sumbit).performClick();
        Intent contract = shadowOf(pending).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), contract.getComponent().getClassName());
        // The contract button opens a web page for the contract, whose address carries the token
        // key.
        assertTrue(contract.getStringExtra("url").contains("c=Consumer&a=contract&key="));

        // The back office refuses with a note; the list, the timeline's third row and the button
        // label then reflect the refusal.
        api("Admin", "checkDecoration", "id", id, "pass", "0", "note", "征信证明不清晰");
        RecyclerView again = applyList();
        assertEquals("审核未通过", text(row(again, 0), R.id.info));
        row(again, 0).performClick();
        FitPendingActivity refused = follow((Activity) again.getContext(), FitPendingActivity.class);
        Backend.waitFor("refusal", () -> "重新申请".equals(text(refused, R.id.sumbit)));
        assertEquals("审核未通过：征信证明不清晰", text(row(refused.findViewById(R.id.rv1), 2), R.id.title));
        // Reapplying goes through the same three steps, and the new application is pending again
        // with the same referrer.
        refused.findViewById(R.id.sumbit).performClick();
        FitPactActivity pact = threeSteps(follow(refused, FitStepActivity.class));
        pact.findViewById(R.id.sumbit).performClick();
        follow(pact, FitStatusActivity.class);
        JsonObject reapplied = api("Consumer", "myapply", "page", "1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("100000.00", reapplied.get("money").getAsString());
        assertEquals("待审核", reapplied.get("schedule").getAsString());
        JsonObject info = api("Consumer", "myapplyInfo", "id", reapplied.get("id").getAsString()).getAsJsonObject("result");
        assertEquals(referrer.mobile, info.get("umobile").getAsString());
    }

    @Test
    public void f4_payProjectSteps() throws Exception {
        FitUseActivity use = useScreen();
        assertEquals("总贷款：¥100000.00", text(use, R.id.oeverall));
        assertEquals("开工款", text(use, R.id.title1));
        assertEquals("待放款", text(use, R.id.text2));
        RecyclerView plan = use.findViewById(R.id.rvPlan);
        assertEquals(4, count(plan));
        assertEquals("已到账", text(row(plan, 0), R.id.text4));
        assertEquals("准备到账", text(row(plan, 1), R.id.text4));

        // Paying the first step moves 30000.00 out of the fund; the lending of the second part
        // then brings it back, so gold stays 30000.00 and the next step becomes payable.
        payStep(use, PAY_PWD);
        StatusPriceActivity done = follow(use, StatusPriceActivity.class);
        assertEquals("支付成功", text(done, R.id.status));
        Backend.waitFor("next step payable", () -> "立即支付".equals(text(use, R.id.text2)));
        assertEquals("已支付", text(use, R.id.text1));
        assertEquals("已到账", text(row(use.findViewById(R.id.rvPlan), 1), R.id.text4));
        assertEquals(new BigDecimal("30000.00"), me.gold);
    }

    @Test
    public void f5_instalments() throws Exception {
        approve(apply());
        FitStagesListActivity list = Robolectric.buildActivity(FitStagesListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Backend.waitFor("plans", () -> count(rows) == 1);
        // Twelve instalments on 100000.00 plus a 6000.00 fee: 106000 / 12 gives 8833.33 each, and
        // the last takes the rest, 106000 − 11 × 8833.33 = 8833.37.
        assertEquals("0/12期", text(row(rows, 0), R.id.number));
        assertEquals("贷款总额：100000.00", text(row(rows, 0), R.id.money));
        assertEquals("¥8833.33", text(row(rows, 0), R.id.price));
        assertEquals("待还款", text(row(rows, 0), R.id.status));
        assertTrue(text(row(rows, 0), R.id.day).startsWith("距还款日"));

        row(rows, 0).performClick();
        FitStagesDetailsActivity details = follow(list, FitStagesDetailsActivity.class);
        Backend.waitFor("instalments", () -> "¥100000.00".equals(text(details, R.id.money)));
        RecyclerView stages = details.findViewById(R.id.rv);
        assertEquals(12, count(stages));
        assertEquals("第1期", text(row(stages, 0), R.id.number));
        assertEquals("待还", text(row(stages, 0), R.id.status));
        assertEquals("¥8833.37", text(row(stages, 11), R.id.price));
        details.findViewById(R.id.info).performClick();
        FitStagesInfoActivity info = follow(details, FitStagesInfoActivity.class);
        assertEquals("¥106000.00", text(info, R.id.text1));
        assertEquals("12期", text(info, R.id.text3));
        assertTrue(text(info, R.id.text4).contains("服务费6000.00元"));
        assertTrue(text(info, R.id.text6).matches("\\d{18}"));
    }

    @Test
    public void f6_fundChanges() throws Exception {
        String id = apply();
        approve(id);
        // Pays step 1 directly over HTTP with the MD5 of the pay password, as the keyboard would.
        api("Consumer", "projectPayment", "id", id, "step", "1", "paypwd", Md5Utils.getMd5Value(PAY_PWD));
        FitListActivity list = Robolectric.buildActivity(FitListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Three changes, newest first: first lending +30000 (balance 30000), payment −30000
        // (balance 0), second lending +30000 (balance 30000).
        Backend.waitFor("changes", () -> count(rows) == 3);
        assertEquals("+30000.00", text(row(rows, 0), R.id.money));
        assertEquals("装修金放款（第2笔）", text(row(rows, 0), R.id.title));
        assertEquals("余额：30000.00元", text(row(rows, 0), R.id.info));
        assertEquals("-30000.00", text(row(rows, 1), R.id.money));
        assertEquals("支付开工款", text(row(rows, 1), R.id.title));
        assertEquals("余额：0.00元", text(row(rows, 1), R.id.info));
        assertEquals("装修金放款（第1笔）", text(row(rows, 2), R.id.title));
    }

    /** Rule: the quota picker opens on the quota shown; confirming it unturned keeps that amount. */
    @Test
    public void quotaPickerOpensOnTheShownQuota() {
        FitIndexActivity index = indexScreen();
        index.findViewById(R.id.price).performClick();
        confirm();
        assertEquals("50000", text(index, R.id.price));
    }

    /** Rule: photos stay in the group whose tile picked them, though the next group's tile is tapped while they are compressed. */
    @Test
    public void photosStayInTheGroupTheyWerePickedFor() throws Exception {
        // Reaches step 1 the same way f1 does, through a registered referrer.
        FitIndexActivity index = indexScreen();
        type(index.findViewById(android.R.id.content), R.id.phone, referrer.mobile);
        index.findViewById(R.id.sumbit).performClick();
        FitStepActivity steps = follow(index, FitStepActivity.class);
        View first = stepOne(steps);
        View houseTile = row(first.findViewById(R.id.rv2), 0);
        // A phone's photo takes a while to compress: the user goes on to the next group meanwhile.
        CountDownLatch compressing = holdCompression();
        answerGallery(steps, row(first.findViewById(R.id.rv1), 0), 1);
        houseTile.performClick();
        compressing.countDown();
        idle();
        // A null tile answers the pick already opened by the house tile instead of tapping again.
        answerGallery(steps, null, 1);
        waitForCompression();
        first.findViewById(R.id.sumbit).performClick();
        idle();
        // Both groups are filled, so submitting shows no toast and step 2 starts; a photo filed
        // under the wrong group would leave one empty and refused.
        assertNull(ShadowToast.getTextOfLatestToast());
        Backend.waitFor("step 2", () -> "进行中".equals(text(steps, R.id.text2)));
    }

    /** Rule: the referrer must be 11 digits and registered; each step stops at its first missing field or photo group. */
    @Test
    public void applyStepsRefuseMissingParts() throws Exception {
        FitIndexActivity index = indexScreen();
        View page = index.findViewById(android.R.id.content);
        // Seven digits fail the local length check; the 11-digit unregistered number passes it and
        // is refused by the server, which is why that toast is awaited.
        type(page, R.id.phone, "1380013");
        index.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入11位推荐人手机号码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.phone, "13000000000");
        index.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("refused", () -> "该推荐人未注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused referrer starts no screen.
        assertNull(shadowOf(index).getNextStartedActivity());
        type(page, R.id.phone, referrer.mobile);
        index.findViewById(R.id.sumbit).performClick();
        FitStepActivity steps = follow(index, FitStepActivity.class);

        View first = steps.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("请选择区域", refused(first));
        first.findViewById(R.id.addr).performClick();
        confirm();
        assertEquals("请输入详细地址", refused(first));
        type(first, R.id.address, "民族大道100号");
        assertEquals("请输入电话号码", refused(first));
        type(first, R.id.phone, "0771-5551234");
        assertEquals("请选择装修合同", refused(first));
        pickPhotos(steps, row(first.findViewById(R.id.rv1), 0), 1);
        assertEquals("请选择购房合同信息", refused(first));
        // A refused step leaves the next step's label unchanged.
        assertEquals("待进行", text(steps, R.id.text2));
        pickPhotos(steps, row(first.findViewById(R.id.rv2), 0), 1);
        first.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("step 2", () -> "进行中".equals(text(steps, R.id.text2)));

        View second = steps.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("请选择装修合同", refused(second));
        pickPhotos(steps, row(second.findViewById(R.id.rv1), 0), 1);
        assertEquals("请选择购房合同信息", refused(second));
        assertEquals("待进行", text(steps, R.id.text3));
    }

    /** Rule: a project step is paid only with the right pay password; a refusal leaves the fund and the step as they were. */
    @Test
    public void payStepNeedsTheRightPayPassword() throws Exception {
        FitUseActivity use = useScreen();
        // A wrong password is refused inside the keyboard dialog, no screen starts, the step stays
        // payable and the fund keeps its 30000.00.
        Dialog keyboard = payStep(use, "654321");
        Backend.waitFor("refused", () -> "支付密码错误".equals(text(keyboard.findViewById(android.R.id.content), R.id.pay_typeText_ids)));
        assertNull(shadowOf(use).getNextStartedActivity());
        assertEquals("立即支付", text(use, R.id.text1));
        assertEquals(new BigDecimal("30000.00"), me.gold);
    }

    // ---- helpers ----

    private static String nextPhone() {
        return String.format("1372200%04d", ++lastPhone);
    }

    private FitIndexActivity indexScreen() {
        FitIndexActivity index = Robolectric.buildActivity(FitIndexActivity.class).setup().get();
        // The price shows the placeholder until the quotas load, so waiting for a change means the
        // screen is ready.
        Backend.waitFor("quotas", () -> !text(index, R.id.price).equals("请选择"));
        return index;
    }

    /** Step 1 with the area picked on its wheels, the address and the phone typed. */
    private static View stepOne(FitStepActivity steps) {
        // The first fragment is step 1; confirming the picker unturned gives its first province,
        // city and area.
        View first = steps.getSupportFragmentManager().getFragments().get(0).getView();
        first.findViewById(R.id.addr).performClick();
        confirm();
        assertEquals("广西壮族自治区 南宁市 青秀区", text(first, R.id.addrtext));
        type(first, R.id.address, "民族大道100号");
        type(first, R.id.phone, "0771-5551234");
        return first;
    }

    /** The three steps filled (two photos of the decoration contract, one of each other group) up to the contract screen. */
    private FitPactActivity threeSteps(FitStepActivity steps) throws IOException {
        View first = stepOne(steps);
        // Two photos on the add tile; afterwards row 0 is the first photo, and tapping it opens
        // the viewer on page 1 of 2.
        pickPhotos(steps, row(first.findViewById(R.id.rv1), 0), 2);
        row(first.findViewById(R.id.rv1), 0).performClick();
        // follow also removes the viewer's intent from the queue, so the later follow finds
        // FitPactActivity.
        assertEquals("1/2", text(follow(steps, ImagePageActivity.class), R.id.page));
        pickPhotos(steps, row(first.findViewById(R.id.rv2), 0), 1);
        first.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("step 2", () -> "进行中".equals(text(steps, R.id.text2)));
        for (int step = 1; step <= 2; step++) {
            // Fragments 1 and 2 are steps 2 and 3; each is awaited until shown, since a step opens
            // only after the previous one is accepted.
            View form = steps.getSupportFragmentManager().getFragments().get(step).getView();
            Backend.waitFor("step " + (step + 1), form::isShown);
            // One photo, then one more; on step 3 the first is taken off again with its ×.
            pickPhotos(steps, row(form.findViewById(R.id.rv1), 0), 1);
            // After one photo the add tile has moved to row 1.
            pickPhotos(steps, row(form.findViewById(R.id.rv1), 1), 1);
            if (step == 2) {
                row(form.findViewById(R.id.rv1), 0).findViewById(R.id.close).performClick();
            }
            pickPhotos(steps, row(form.findViewById(R.id.rv2), 0), 1);
            form.findViewById(R.id.sumbit).performClick();
        }
        FitPactActivity pact = follow(steps, FitPactActivity.class);
        // The last submit starts the contract screen and finishes the steps screen.
        assertTrue(steps.isFinishing());
        return pact;
    }

    /** An application (six photo groups uploaded, then FIT_UPLOAD_URL) as the three steps send it; returns its id. */
    private String apply() throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("money", "100000").add("umobile", referrer.mobile)
                .add("province", "450000").add("city", "450100").add("area", "450103")
                .add("address", "民族大道100号").add("mobile", "0771-5551234");
        // The six groups are indexed by upload type minus one, e.g. type 3 is reference.
        String[] groups = {"decoration_contract", "id_card", "reference", "credit", "bank_statement", "loan_contract"};
        for (int type = 1; type <= 6; type++) {
            MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", CommonUtil.getToken()).addFormDataPart("type", String.valueOf(type))
                    .addFormDataPart("name[]", "group" + type + ".png", RequestBody.create(MediaType.get("image/png"), png(type)))
                    .build();
            // Each upload sends one PNG with its type; the result it returns goes into the form
            // under that group's name.
            form.add(groups[type - 1], send(new Request.Builder().url(HttpUrl.FIT_UPLOAD_IMG_URL).post(upload)).get("result").toString());
        }
        send(new Request.Builder().url(HttpUrl.FIT_UPLOAD_URL).post(form.add("token", CommonUtil.getToken()).build()));
        // Takes the first entry of page 1, the newest application.
        return api("Consumer", "myapply", "page", "1").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The back office approves: the first part is lent into the fund. */
    private static void approve(String id) throws IOException {
        api("Admin", "checkDecoration", "id", id, "pass", "1");
    }

    private RecyclerView applyList() {
        FitMineApplyListActivity screen = Robolectric.buildActivity(FitMineApplyListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits for exactly one row, since a test that calls this has made a single application.
        Backend.waitFor("applications", () -> count(list) == 1);
        return list;
    }

    /** An approved application opened from the list (status 3, 使用中) in FitUseActivity. */
    private FitUseActivity useScreen() throws IOException {
        approve(apply());
        RecyclerView list = applyList();
        assertEquals("使用中", text(row(list, 0), R.id.info));
        row(list, 0).performClick();
        FitUseActivity use = follow((Activity) list.getContext(), FitUseActivity.class);
        Backend.waitFor("steps", () -> "立即支付".equals(text(use, R.id.text1)));
        return use;
    }

    /** Taps the payable first step, confirms the amount in FitPaymentDialog and types the pay password; returns the keyboard. */
    private static Dialog payStep(FitUseActivity use, String pwd) {
        use.findViewById(R.id.text1).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The payment dialog shows the first step's 30000.00 before the keyboard opens.
        assertEquals("¥30000.00", text(pay.findViewById(android.R.id.content), R.id.price));
        pay.findViewById(R.id.sumbit).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        ViewGroup keys = keyboard.findViewById(R.id.KeyboardView_pays);
        // Taps each digit key whose text matches the character.
        for (char c : pwd.toCharArray()) clickText(keys, String.valueOf(c));
        return keyboard;
    }

    /** Taps 确定 on the picker dialog showing. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Advances the looper so the dialog's result reaches the screen.
        idle();
    }

    /** Taps an add tile and answers the gallery (the system picker) with n small pictures; waits for their compression. */
    private void pickPhotos(Activity screen, View tile, int n) throws IOException {
        answerGallery(screen, tile, n);
        waitForCompression();
    }

    /** Taps an add tile (unless it was tapped already) and answers the gallery with n small pictures. */
    private void answerGallery(Activity screen, View tile, int n) throws IOException {
        // A null tile means the pick was already opened by an earlier tap.
        if (tile != null) {
            tile.performClick();
            idle();
        }
        // Takes the gallery launch for the result to answer; the second read drains the same
        // launch from the plain started-activity queue, so a later follow() does not see it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivity().getAction());
        // The answer lists n file URIs in ClipData, as a multi-select gallery returns them.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photo(0)));
        for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(Uri.fromFile(photo(i))));
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, answer);
    }

    private File photo(int n) throws IOException {
        // Files are named by index in the cache dir, so a later call with the same index
        // overwrites the earlier file.
        File file = new File(app.getCacheDir(), "contract" + n + ".png");
        java.nio.file.Files.write(file.toPath(), png(n));
        return file;
    }

    private static byte[] png(int n) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The red component is 30 × n, so n must stay at 8 or below (9 would give 270, outside
        // Color's 0–255 range).
        g.setColor(new Color(30 * n, 140, 200));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Returns the latest toast; if the submit shows none, the text of an earlier toast comes back.
     */
    private static String refused(View form) {
        form.findViewById(R.id.sumbit).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Class<?> next(Activity screen, int button) throws ClassNotFoundException {
        screen.findViewById(button).performClick();
        return Class.forName(shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged-in post to the stand-in server (the back office's calls go the same way); fails unless status is 1. */
    private static JsonObject api(String c, String a, String... params) throws IOException {
        // The token goes first; params are taken as name, value pairs, so an odd count runs past
        // the array.
        FormBody.Builder form = new FormBody.Builder().add("token", CommonUtil.getToken());
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        return send(new Request.Builder().url(HttpUrl.indexUrl + "m=Api&c=" + c + "&a=" + a).post(form.build()));
    }

    private static JsonObject send(Request.Builder request) throws IOException {
        // try-with-resources closes the response body; a status other than 1 fails the test with
        // the body as its message.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body;
        }
    }

    /** The screen that the current one starts (after the server's answer, when it waits for one). */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        // peek leaves the intent queued while polling; the later get removes it, so each started
        // screen is followed once.
        Backend.waitFor(next.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return screen;
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static void idle() {
        // Advances the main looper 100 ms, enough for posted work and short delays to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int count(RecyclerView list) {
        idle();
        // -1 while the adapter is not set yet, so a wait for a count keeps polling instead of
        // failing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lays the row out; without it findViewHolderForAdapterPosition returns
        // null for off-screen rows.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        return row.itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and stops at the first match; a TextView with matching text counts only
     * if performClick reports a click listener, otherwise the search goes on.
     */
    private static boolean clickText(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup ? clickText((ViewGroup) child, label)
                    : child instanceof TextView && label.contentEquals(((TextView) child).getText()) && child.performClick()) {
                return true;
            }
        }
        return false;
    }
}
