/*
 * Posts a one-field form through OkHttpUtils to a local MockWebServer, then checks both what was
 * sent and what HttpObjectCallback and HttpArrayCallback deliver. setUp stores a logged-in User
 * through CommonUtil. post queues a canned JSON reply, sends the HttpMap, decodes the recorded
 * form, and pumps the main looper until a callback has written into received. Each callback
 * appends two entries: the parsed result and msg on success, or status and msg on failure. The
 * tests therefore read received by position and clear it between posts.
 */
package com.briravo.okhttputils.utils.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.Callback;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A form posted through OkHttpUtils with an HttpMap, answered by a local server, and what the
 * object and array callbacks hand back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    /** What the callback under test received; filled on the main thread. */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server is started before every test, so each takeRequest sees only that test's
        // posts.
        server = new MockWebServer();
        server.start();
        // The committed user supplies the user_id, token, phone and password that the posted form
        // and its sign are checked against. The -100 case later checks what is left of this user.
        User user = new User();
        user.setUser_id("7");
        user.setToken("tok7");
        user.setPhone("13800000007");
        user.setPassword("pw7");
        CommonUtil.commitUser(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Map<String, String> post(String body, Callback callback) throws Exception {
        // Queued before the request so the server has an answer ready; each queued response
        // answers one post.
        server.enqueue(new MockResponse().setBody(body));
        HttpMap map = new HttpMap(context);
        map.put("money", "12");
        OkHttpUtils.post().url(server.url("/index.php?m=Api&c=User&a=test").toString()).params(map).build().execute(callback);
        // Blocks until the server has received the request; its body is then read as a URL-encoded
        // form.
        RecordedRequest request = server.takeRequest();
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            // A limit of 2 keeps any '=' inside a value as part of that value.
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        // The callback runs on the main looper, which Robolectric only advances when idled. This
        // polls up to 500 times with a 10 ms sleep, about five seconds, and stops as soon as a
        // callback has added to received. If no callback fires, received stays empty and the
        // caller's get(0) fails.
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return form;
    }

    private HttpObjectCallback<User> objectCallback() {
        return new HttpObjectCallback<User>(context) {
            @Override
            public void onSuccess(User e, String msg) {
                // Fails the test if the callback was delivered off the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                received.add(e);
                received.add(msg);
            }

            @Override
            public void onFail(int status, String msg) {
                received.add(status);
                received.add(msg);
            }
        };
    }

    private HttpArrayCallback<User> arrayCallback() {
        return new HttpArrayCallback<User>(context) {
            @Override
            public void onSuccess(List<User> arr, String msg) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                received.add(arr);
                received.add(msg);
            }

            @Override
            public void onFail(int status, String msg) {
                received.add(status);
                received.add(msg);
            }
        };
    }

    @Test
    public void objectCallbackGetsTheResultAndTheFormCarriesTheSignedLogin() throws Exception {
        Map<String, String> form = post("{\"status\":1,\"msg\":\"ok\",\"result\":{\"nickname\":\"Ann\",\"user_money\":\"5.00\"}}",
                objectCallback());

        assertEquals("7", form.get("user_id"));
        assertEquals("tok7", form.get("token"));
        assertEquals("12", form.get("money"));
        // unique_id and time are read from the form itself because they change per request. The
        // sign must equal the MD5 of phone, unique_id, password and time, in that order.
        assertEquals(Md5Utils.getMd5User("13800000007", form.get("unique_id"), "pw7", form.get("time")), form.get("sign"));
        assertEquals(2, received.size());
        assertEquals("Ann", ((User) received.get(0)).getNickname());
        assertEquals("5.00", ((User) received.get(0)).getUser_money());
        assertEquals("ok", received.get(1));
    }

    @Test
    public void objectCallbackErrorStatusGoesToOnFailAndMinus100ClearsTheLogin() throws Exception {
        post("{\"status\":0,\"msg\":\"bad\",\"result\":null}", objectCallback());
        // Status 0 reaches onFail with the server's msg and leaves the stored login untouched.
        assertEquals(0, received.get(0));
        assertEquals("bad", received.get(1));
        assertEquals("7", CommonUtil.getUser().getUser_id());

        received.clear();
        post("{\"status\":-100,\"msg\":\"login\",\"result\":null}", objectCallback());
        assertEquals(-100, received.get(0));
        User stored = CommonUtil.getUser();
        // Status -100 on the object callback empties user_id and token and logs out, while the
        // phone is kept.
        assertEquals("", stored.getUser_id());
        assertEquals("", stored.getToken());
        assertFalse(stored.islogin());
        assertEquals("13800000007", stored.getPhone());
    }

    @Test
    public void arrayCallbackGetsEachElementAndErrorStatusGoesToOnFail() throws Exception {
        post("{\"status\":1,\"msg\":\"list\",\"result\":[{\"nickname\":\"A\"},{\"nickname\":\"B\"}]}", arrayCallback());
        List<User> list = (List<User>) received.get(0);
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).getNickname());
        assertEquals("B", list.get(1).getNickname());
        assertEquals("list", received.get(1));

        received.clear();
        post("{\"status\":-100,\"msg\":\"login\",\"result\":null}", arrayCallback());
        assertEquals(-100, received.get(0));
        assertEquals("login", received.get(1));
        // Unlike the object callback, the array callback's -100 leaves the stored user_id as "7".
        assertEquals("7", CommonUtil.getUser().getUser_id());
    }
}
