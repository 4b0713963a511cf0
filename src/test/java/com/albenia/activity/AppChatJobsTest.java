package com.albenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albenia.activity.utils.EaseMobLoginHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import ii.lk.org.easemobutil.ui.GroupSimpleDetailActivity;
import standin.server.Backend;
import standin.server.State;

/** Job T8: a group joined from its QR code (the other chat jobs are not covered yet). */
@RunWith(RobolectricTestRunner.class)
public class AppChatJobsTest {
    private static int seq;
    private final Application app = RuntimeEnvironment.getApplication();
    private final EMClient chat = EMClient.getInstance();
    private State.Account me;
    private State.Account friend;

    @Before
    public void setUp() {
        Backend.server();
        friend = Backend.state().addAccount(nextPhone());
        friend.password = "pw123456";
        me = Backend.login(nextPhone(), "pw123456");
        chat.logout(false, null);
    }

    @Test
    public void t8_joinAnOpenGroupFromItsQrCode() throws Exception {
        EMGroupManager.EMGroupOptions open = new EMGroupManager.EMGroupOptions();
        open.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        String[] id = new String[1];
        as(friend.mobile, () -> {
            try {
                id[0] = chat.groupManager().createGroup("读书会", "每周一本", new String[0], "", open).getGroupId();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        chatLogin();
        GroupSimpleDetailActivity detail = Robolectric.buildActivity(GroupSimpleDetailActivity.class,
                new Intent(app, GroupSimpleDetailActivity.class).putExtra("grouid", id[0]).putExtra("grouname", "读书会")).setup().get();
        View join = detail.findViewById(R.id.btn_add_to_group);
        Backend.waitFor("group", join::isEnabled);
        assertEquals("加入群聊", text(join));
        assertEquals("1人", text(detail.findViewById(R.id.tv_member_count)));
        join.performClick();
        Backend.waitFor("joined", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("加入群聊成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id[0], shadowOf(detail).getNextStartedActivity().getStringExtra("userId"));
        assertTrue(chat.groupManager().getGroupFromServer(id[0]).getMembers().contains(me.mobile));
    }

    // ---- helpers ----

    /** Runs something as another chat user, then leaves the chat logged out. */
    private void as(String user, Runnable work) {
        chat.login(user, "x", new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String error) { throw new AssertionError(error); }
            @Override public void onProgress(int progress, String status) { }
        });
        work.run();
        chat.logout(false, null);
    }

    private void chatLogin() {
        final boolean[] done = new boolean[1];
        EaseMobLoginHelper.startLogin(app, new EaseMobLoginHelper.OnLoginResponseListener() {
            @Override public void onLoginSuccess() { done[0] = true; }
            @Override public void onLoginFail(String msg) { throw new AssertionError("chat login failed: " + msg); }
        });
        Backend.waitFor("chat login", () -> done[0]);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String nextPhone() {
        return String.format("1377010%04d", ++seq);
    }
}
