/*
 * Robolectric tests drive the nearby comment screens against the Backend server. setUp logs in an
 * account and gives it a nickname, a balance and an MD5 pay password. payStore then creates and
 * pays an order at store 4, so each test has an order to review. Screens are built with
 * Robolectric, and rows() lays out their RecyclerViews so the rows exist. Results are checked on
 * screen and by reading back through post(), which sends the same common fields as the app's
 * HttpMap. The photo helpers answer the gallery picker, and pickPhoto also waits on the
 * compressed-image list, which it reads by reflection.
 */
package com.albenia.activity.activitys.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.holdCompression;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.activity.R;
import com.albenia.activity.views.AmbiusRatingBar;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class NearbyCommentJobsTest {
    /**
     * The name the waiting-review row must show for store 4, the store that payStore pays.
     */
    private static final String STORE = "丝域美发(国贸店)";
    /**
     * Kept in plain form because setUp and payStore both hash it with Md5Utils, and the stored
     * paypwd and the one sent with a payment must match.
     */
    private static final String PAY_PWD = "123456";

    private Application app;
    private State.Account me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fields set on the returned account are what the server later reports: nickname 评价人 comes
        // back as the stored comment's nickname, and a balance of 1000 covers the 100, 80 or 50
        // that payStore charges.
        me = Backend.login("13700000301", "123456");
        me.nickname = "评价人";
        me.userMoney = new BigDecimal("1000");
        me.paypwd = Md5Utils.getMd5Value(PAY_PWD);
    }

    /** N6 and N7: the paid order waits for review; its comment (4 stars, text, a photo) is stored and listed as mine. */
    @Test
    public void commentOnPaidMerchantOrder() throws Exception {
        // The sn returned here is the master order number that the waiting-list row must pass on
        // as the "id" extra.
        String sn = payStore("100");
        Activity wait = Robolectric.buildActivity(NearbyCommentWaitActivity.class, new Intent()).setup().get();
        // The list fills after a server reply, so the check is handed to Backend.waitFor with a
        // label rather than asserted at once; exactly one row means only the order just paid is
        // waiting.
        Backend.waitFor("orders waiting for review", () -> rows(wait, R.id.recyclerview).size() == 1);
        View row = rows(wait, R.id.recyclerview).get(0);
        assertEquals(STORE, text(row, R.id.name));
        // The paid price is shown with two decimals: "100" sent becomes "100.00".
        assertEquals("100.00", text(row, R.id.info));
        row.performClick();
        Intent next = shadowOf(wait).getNextStartedActivity();
        assertEquals(NearbyCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sn, next.getStringExtra("id"));

        NearbyCommentActivity comment = Robolectric.buildActivity(NearbyCommentActivity.class, next).setup().get();
        // Tapping the fourth star sets the grade that later comes back as stored score "4".
        comment.findViewById(R.id.star4).performClick();
        assertEquals("很满意!推荐给朋友", text(comment, R.id.info));
        ((EditText) comment.findViewById(R.id.text)).setText("锅底很香，服务周到");
        // The typed length is shown over a limit of 200: the nine characters of 锅底很香，服务周到 give
        // 9/200.
        assertEquals("9/200", text(comment, R.id.count));
        pickPhoto(comment);
        comment.findViewById(R.id.sumbit).performClick();
        // The screen finishes only after a successful submit, so isFinishing marks that the server
        // accepted the comment.
        Backend.waitFor("comment sent", comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The first entry of store 4's comment list is taken as the comment just sent.
        JsonObject stored = post(HttpUrl.BIZ_COMMENT_DEATAILS_URL, "store_id", "4").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("锅底很香，服务周到", stored.get("content").getAsString());
        assertEquals("4", stored.get("score").getAsString());
        assertEquals("评价人", stored.get("nickname").getAsString());
        assertEquals(1, stored.getAsJsonArray("imgs").size());
        String url = stored.getAsJsonArray("imgs").get(0).getAsString();
        // The URL is cut at Public/upload/ to get the key under which Backend.state().files holds
        // the upload; a non-null ImageIO decode proves that real image bytes were uploaded.
        String path = url.substring(url.indexOf("Public/upload/"));
        assertTrue(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Backend.state().files.get(path).data)) != null);

        // My-comments list: the same comment should appear there, with one thumbnail in the row's
        // nested imgs list, which rows() lays out like an outer list.
        Activity mine = Robolectric.buildActivity(NearbyCommentMineActivity.class, new Intent()).setup().get();
        Backend.waitFor("my comments", () -> rows(mine, R.id.recyclerview).size() == 1);
        View mineRow = rows(mine, R.id.recyclerview).get(0);
        assertEquals("我的评价", text(mine, R.id.title_tv));
        assertEquals("评价人", text(mineRow, R.id.name));
        assertEquals("锅底很香，服务周到", text(mineRow, R.id.cont));
        assertEquals(1, rows(mineRow, R.id.imgs).size());

        // After the comment, page 1 of the waiting list is empty, so a commented order leaves the
        // review queue.
        assertEquals(0, post(HttpUrl.BIZ_COMMENT_WAIT_URL, "p", "1").getAsJsonArray().size());
    }

    /** N6: a photo still being compressed when 提交 is tapped goes with the comment. */
    @Test
    public void photoStillCompressingIsSent() throws Exception {
        String sn = payStore("80");
        Intent intent = new Intent(app, NearbyCommentActivity.class).putExtra("id", sn);
        NearbyCommentActivity comment = Robolectric.buildActivity(NearbyCommentActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.text)).setText("环境干净");
        // The returned latch holds image compression while the photo is picked and submitted, so
        // the comment is sent before compression has ended.
        CountDownLatch compressing = holdCompression();
        try {
            answerGallery(comment);
            comment.findViewById(R.id.sumbit).performClick();
            Backend.waitFor("comment sent", comment::isFinishing);
        } finally {
            // Released in finally so that a failed wait does not leave compression held for later
            // tests.
            compressing.countDown();
        }

        JsonObject stored = post(HttpUrl.BIZ_COMMENT_DEATAILS_URL, "store_id", "4").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("环境干净", stored.get("content").getAsString());
        assertEquals(1, stored.getAsJsonArray("imgs").size());
    }

    /** N7: a merchant followed through the server is listed with its distance; tapping opens its details. */
    @Test
    public void followedMerchantListed() {
        // The follow is made directly through the server, so this test checks only the list screen
        // and where its row leads.
        post(HttpUrl.BIZ_FOLLOW_URL, "store_id", "2");
        Activity follows = Robolectric.buildActivity(NearbyCommentMyFollowActivity.class, new Intent()).setup().get();
        Backend.waitFor("followed merchants", () -> rows(follows, R.id.recyclerview).size() == 1);
        View row = rows(follows, R.id.recyclerview).get(0);
        assertEquals("我的关注", text(follows, R.id.title_tv));
        assertEquals("一点点奶茶(王府井店)", text(row, R.id.name));
        // Only the 距离： prefix is fixed here; the figure after it is not checked.
        assertTrue(text(row, R.id.info).startsWith("距离："));
        row.performClick();
        Intent next = shadowOf(follows).getNextStartedActivity();
        assertEquals(AmbitusDeaitlsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    /** The star row shows the latest grade: a half grade after a higher one fills only its whole stars. */
    @Test
    public void ratingBarShowsLatestGrade() {
        // A higher grade and then a lower one is given, so stars filled by "5" must be cleared:
        // after "2.5", stars 0 and 1 use yu_sjxq_icon02 and stars 2 to 4 use yu_sjxq_icon03.
        AmbiusRatingBar bar = new AmbiusRatingBar(app);
        bar.startGrade("5");
        bar.startGrade("2.5");
        for (int i = 0; i < 5; i++) {
            // Tells which drawable resource each star's background was created from.
            int star = shadowOf(bar.getChildAt(i).getBackground()).getCreatedFromResId();
            assertEquals("star " + i, i < 2 ? R.mipmap.yu_sjxq_icon02 : R.mipmap.yu_sjxq_icon03, star);
        }
    }

    /** Rules: nothing typed nor picked is refused on screen; anonymous shows no name; an order is commented once. */
    @Test
    public void commentRules() {
        String sn = payStore("50");
        Intent intent = new Intent(app, NearbyCommentActivity.class).putExtra("id", sn);
        NearbyCommentActivity empty = Robolectric.buildActivity(NearbyCommentActivity.class, intent).setup().get();
        // With no text and no photo, the toast appears and the screen stays open.
        empty.findViewById(R.id.sumbit).performClick();
        assertEquals("请输入您要评价的信息", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        ((EditText) empty.findViewById(R.id.text)).setText("还不错");
        // No star is tapped, so the stored score "5" checked below is the screen's starting grade.
        empty.findViewById(R.id.anonymous).performClick();
        empty.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("anonymous comment", empty::isFinishing);
        JsonObject stored = post(HttpUrl.BIZ_COMMENT_DEATAILS_URL, "store_id", "4").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // Anonymous mode replaces the account's nickname 评价人 with 匿名用户.
        assertEquals("匿名用户", stored.get("nickname").getAsString());
        assertEquals("5", stored.get("score").getAsString());

        // Reusing the same intent sends the same order sn again; the refusal arrives as a toast
        // after the server replies, so it is awaited, and the screen must stay open.
        NearbyCommentActivity again = Robolectric.buildActivity(NearbyCommentActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.text)).setText("再评一次");
        again.findViewById(R.id.sumbit).performClick();
        Backend.waitFor("refusal", () -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** The account pays store 1 from its balance through the server as BizPaymentActivity and its payment sheet do. */
    private String payStore(String price) {
        // Creates the order for seller 104 at store 4 for the given price; master_order_sn in the
        // result identifies it for payment and review.
        String sn = post(HttpUrl.BIZ_PAYMENT_ORDERNUMBER_URL, "seller_id", "104", "store_id", "4", "price", price,
                "product_number", "消费后补贴财宝").getAsJsonObject().get("master_order_sn").getAsString();
        // Pays from the balance with the MD5 of PAY_PWD, which must equal the paypwd set in setUp;
        // if the server refuses, the status check in post() fails the test here.
        post(HttpUrl.USER_RECHARGE_ONLINE, "biz_type", "shop", "pay_code", "balance", "money", price,
                "paypwd", Md5Utils.getMd5Value(PAY_PWD), "master_order_sn", sn);
        return sn;
    }

    /** Taps the add tile with the camera allowed and answers the gallery with a small real picture, then lets Luban compress it. */
    private void pickPhoto(NearbyCommentActivity comment) throws IOException {
        answerGallery(comment);
        // compressed() counting 1 means the single picked photo has reached imgBigdatas.
        Backend.waitFor("photo compressed", () -> compressed(comment) == 1);
    }

    /** Taps the add tile with the camera allowed and answers the gallery with a small real picture. */
    private void answerGallery(NearbyCommentActivity comment) throws IOException {
        // Granting CAMERA first lets the add tile start the picker rather than a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // While no photo is picked, row 0 of rvImage is the add tile.
        rows(comment, R.id.rvImage).get(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "dish.png");
        // A 40×30 red PNG in the cache directory gives the picker a real, decodable file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answered with RESULT_OK and the file Uri, as a gallery replies to ACTION_GET_CONTENT.
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two rows means the picked photo plus the add tile.
        Backend.waitFor("photo picked", () -> rows(comment, R.id.rvImage).size() == 2);
    }

    /**
     * Reads the private imgBigdatas list by reflection; if the field is absent, the test fails
     * with an AssertionError.
     */
    private static int compressed(NearbyCommentActivity comment) {
        try {
            java.lang.reflect.Field f = NearbyCommentActivity.class.getDeclaredField("imgBigdatas");
            f.setAccessible(true);
            return ((List<?>) f.get(comment)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Without a measure and layout pass, the list has no child rows, so it is laid out at exactly
     * 1080×4000 and only the rows that fit are returned; root may be an Activity or a row View, so
     * lists nested in rows work too.
     */
    private static List<View> rows(Object root, int id) {
        RecyclerView rv = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /**
     * Takes the same Activity-or-View root as rows(); the view found must be a TextView.
     */
    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** A request of the logged-in user, with the common fields the app's HttpMap adds. */
    private JsonElement post(String url, String... params) {
        // The form starts with HttpMap's entries, then takes params as key/value pairs at even and
        // odd indexes; an odd count would throw at params[i + 1].
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : new HttpMap(app).entrySet()) form.add(e.getKey(), e.getValue());
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any status other than 1 fails with the whole body as the message; result is returned
            // as-is, an object or an array depending on the call.
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
