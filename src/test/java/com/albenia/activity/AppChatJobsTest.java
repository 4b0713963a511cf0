/*
 * Drives the app's chat screens end to end under Robolectric against the Backend, checking the
 * unread badge, forced logout, friend requests, contact picking, group chat and group joining.
 * setUp starts the Backend, registers a friend, logs the app in as a fresh phone number and logs
 * the chat client out. tearDown logs out again and resets the shared LocalBroadcastManager. The
 * helpers as, chatLogin and signIn switch which account the single chat client speaks for, so
 * unread counts and contact checks depend on the order of those calls. Asynchronous work is
 * awaited with Backend.waitFor or by idling the main looper.
 */
package com.albenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.activity.activitys.FriendActivity;
import com.albenia.activity.activitys.MainActivity;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.fragment.NewMsgFragment;
import com.albenia.activity.utils.EaseMobLoginHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ii.lk.org.easemobutil.ui.AddContactActivity;
import ii.lk.org.easemobutil.ui.ChatActivity;
import ii.lk.org.easemobutil.ui.GroupPickContactsActivity;
import ii.lk.org.easemobutil.ui.GroupSimpleDetailActivity;
import ii.lk.org.easemobutil.ui.NewFriendsMsgActivity;
import ii.lk.org.easemobutil.ui.QRActivity;
import ii.lk.org.easemobutil.ui.UserProfileActivity;
import com.albenia.activity.activitys.EaseMobSettingActivity;
import standin.server.Backend;
import standin.server.State;

/**
 * Jobs T1-T8, T16, T17: the chat tab logs in and lists conversations with an unread badge that is dragged away, a
 * forced logout, friend requests made and answered, a friend picked as transfer target, a group made and chatted in,
 * a chat closed when its contact goes, and a group joined from its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChatJobsTest {
    /**
     * Static, so JUnit's new instance for each test does not reset it, and nextPhone keeps handing
     * out new numbers.
     */
    private static int seq;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single client instance, so every chat call acts for whichever account logged in last.
     */
    private final EMClient chat = EMClient.getInstance();
    /**
     * me is logged in to the app by setUp; friend is only registered, with the password pw123456.
     */
    private State.Account me;
    private State.Account friend;

    @Before
    public void setUp() {
        // The Backend must be running before accounts are added or logged in.
        Backend.server();
        friend = Backend.state().addAccount(nextPhone());
        friend.password = "pw123456";
        me = Backend.login(nextPhone(), "pw123456");
        // Each test starts with chat logged out, so the first chat login happens through the app
        // or a helper.
        chat.logout(false, null);
    }

    /**
     * The chat screens never unregister their receivers from the process-wide LocalBroadcastManager; the next test
     * is a new start of the app, so it gets a manager of its own (a screen left with a forced-logout intent would
     * otherwise log the next test's chat out on its first contact change).
     */
    @org.junit.After
    public void tearDown() throws ReflectiveOperationException {
        chat.logout(false, null);
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static singleton makes the next LocalBroadcastManager.getInstance build a
        // fresh manager.
        instance.set(null, null);
    }

    @Test
    public void t1_t2_t17_chatTabLogsInListsConversationsBadgeDraggedAwayAndForcedLogout() {
        // The friend sends one text while me is not logged in to chat, so me later has exactly one
        // unread message.
        as(friend.mobile, () -> chat.chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", me.mobile)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showPage(4);
        Backend.waitFor("chat login", () -> me.mobile.equals(chat.getCurrentUser()));
        idle();
        // The badge R.id.ids shows the unread total, here the single text sent above.
        assertEquals("1", text(main.findViewById(R.id.ids)));
        NewMsgFragment messages = fragment(main, NewMsgFragment.class);
        ListView list = messages.getConversationListView();
        View row = null;
        // Rows are built straight from the adapter and searched for a TextView showing the text.
        // The loop stops at the first match or after the last row.
        for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) row = find(list.getAdapter().getView(i, null, list), "在吗");
        assertNotNull("no row shows the message", row);
        // Another account, with nothing unread, logs in: no badge; back as me, mine shows again.
        as(friend.mobile, () -> { idle(); assertEquals(View.GONE, main.findViewById(R.id.ids).getVisibility()); });
        // as() left the client logged out, so me has to log in again before the badge can return.
        chatLogin();
        idle();
        assertEquals("1", text(main.findViewById(R.id.ids)));

        View badge = main.findViewById(R.id.ids);
        // Down at (0,0) and up at (2000,2000) is a drag far off the badge; the check below shows
        // it clears every unread message.
        touch(badge, MotionEvent.ACTION_DOWN, 0);
        touch(badge, MotionEvent.ACTION_UP, 2000);
        assertEquals(0, chat.chatManager().getUnreadMessageCount());

        // Ending the session with the login-on-another-device code makes the app start
        // MainActivity again. That intent is then built into a new instance.
        chat.endSession(EMError.USER_LOGIN_ANOTHER_DEVICE);
        Intent kicked = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), kicked.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, kicked).setup().get();
        again.showPage(4);
        // The dialog is not necessarily up when setup returns, so the test polls for it.
        Backend.waitFor("logout dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.connect_conflict), shadowOf(dialog).getMessage().toString());
        assertFalse(chat.isConnected());
        // Confirming finishes the activity and opens LoginActivity.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void t3_to_t7_t16_t17_befriendPickAsTargetMakeAGroupChatAndLoseAContact() throws Exception {
        // Logs the chat in as me through the app's own login helper before any contact screen
        // opens.
        chatLogin();
        // T6: find the friend by phone and ask.
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_note)).setText(friend.mobile);
        add.findViewById(R.id.search).performClick();
        // The result row only becomes visible once the phone lookup has answered.
        Backend.waitFor("found", () -> add.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE);
        assertEquals(friend.mobile, text(add.findViewById(R.id.name)));
        // R.id.indicator sends the request, and its success is seen only through the toast text.
        add.findViewById(R.id.indicator).performClick();
        Backend.waitFor("asked", () -> "发送请求成功，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));

        // T7: the friend sees one new request on the contacts page and accepts it.
        signIn(friend);
        // Both friend-side controllers are kept so those screens can be destroyed before the test
        // signs in as me again.
        org.robolectric.android.controller.ActivityController<FriendActivity> open = Robolectric.buildActivity(FriendActivity.class).setup();
        FriendActivity contacts = open.get();
        idle();
        assertEquals("1", text(contacts.findViewById(R.id.unread_msg_number)));
        org.robolectric.android.controller.ActivityController<NewFriendsMsgActivity> asked = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup();
        NewFriendsMsgActivity requests = asked.get();
        ListView rows = requests.findViewById(R.id.list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("加个好友吧", text(row.findViewById(R.id.message)));
        row.findViewById(R.id.agree).performClick();
        // Each poll rebuilds row 0 from the adapter, because the status text changes only after
        // the accept completes.
        Backend.waitFor("agreed", () -> "已同意".equals(text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.status))));
        // Checks the contact on the server's list, not just in the list on screen.
        assertTrue(chat.contactManager().getAllContactsFromServer().contains(me.mobile));
        // T16: chat settings from the contacts title.
        contacts.findViewById(R.id.right_layout).performClick();
        Intent settingsIntent = shadowOf(contacts).getNextStartedActivity();
        assertEquals(EaseMobSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        EaseMobSettingActivity settings = Robolectric.buildActivity(EaseMobSettingActivity.class, settingsIntent).setup().get();
        // The account line must end with the friend's phone in full-width parentheses, showing
        // that settings read the current chat user.
        assertTrue(text(settings.findViewById(R.id.tv_account)).endsWith("（" + friend.mobile + "）"));
        settings.findViewById(R.id.btn_my_qr).performClick();
        Intent qr = shadowOf(settings).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(friend.mobile, qr.getStringExtra("id"));

        asked.pause().stop().destroy();
        open.pause().stop().destroy();
        // T5: back as me, the friend is picked as a transfer target (TurnUserActivity's status 1).
        signIn(me);
        // With status 1, clicking position 1 must finish with result code 1 and the friend's phone
        // in the "phone" extra.
        FriendActivity pick = Robolectric.buildActivity(FriendActivity.class,
                new Intent(app, FriendActivity.class).putExtra("status", 1)).setup().get();
        idle();
        ListView list = pick.findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        assertEquals(1, shadowOf(pick).getResultCode());
        assertEquals(friend.mobile, shadowOf(pick).getResultIntent().getStringExtra("phone"));

        // T6: the profile of a friend offers no "add" and opens the chat.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra("username", friend.mobile).putExtra("showSendMessage", true)).setup().get();
        // The friend is already a contact, so no add button; sending starts a chat intent keyed by
        // userId, reused later.
        assertEquals(View.GONE, profile.findViewById(R.id.btn_add_contact).getVisibility());
        profile.findViewById(R.id.btn_send_message).performClick();
        Intent single = shadowOf(profile).getNextStartedActivity();
        assertEquals(friend.mobile, single.getStringExtra("userId"));

        // T4 + T3: pick the friend, MainActivity makes the group and opens its chat; a text is sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showPage(4);
        idle();
        // R.id.right_image1 opens a popup, and R.id.ql in it starts the contact picker for a
        // result.
        fragment(main, NewMsgFragment.class).getView().findViewById(R.id.right_image1).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ql).performClick();
        Intent pickIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        GroupPickContactsActivity group = Robolectric.buildActivity(GroupPickContactsActivity.class, pickIntent).setup().get();
        ListView members = group.findViewById(R.id.list);
        // The picker loads contacts asynchronously, and exactly one, the friend, is expected.
        Backend.waitFor("contacts", () -> members.getAdapter().getCount() == 1);
        members.performItemClick(null, 0, 0);
        group.findViewById(R.id.btn_save).performClick();
        // Drains main's queue of started activities, so the later peek sees only what the picker's
        // result causes.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // Robolectric does not pass results between separately built activities, so the picker's
        // result is handed to main directly.
        shadowOf(main).receiveResult(pickIntent, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        Backend.waitFor("group chat", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // chatType 2 is what the test requires for the group chat; userId carries the new group's
        // id.
        assertEquals(2, opened.getIntExtra("chatType", 0));
        EMGroup made = chat.groupManager().getGroup(opened.getStringExtra("userId"));
        assertEquals("未命名的群", made.getGroupName());
        assertTrue(made.getMembers().contains(friend.mobile));
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        ((EditText) groupChat.findViewById(R.id.et_sendmessage)).setText("大家好");
        groupChat.findViewById(R.id.btn_send).performClick();
        idle();
        // get(0) is safe because the new group has no earlier messages. The text is read back from
        // the stored conversation and then from the rendered list.
        EMMessage sent = chat.chatManager().getConversation(made.getGroupId()).getAllMessages().get(0);
        assertEquals("大家好", ((EMTextMessageBody) sent.getBody()).getMessage());
        ListView messages = groupChat.findViewById(R.id.list);
        assertNotNull(find(messages.getAdapter().getView(0, null, messages), "大家好"));

        // T17: the open chat with the friend closes when the contact is deleted.
        ChatActivity withFriend = Robolectric.buildActivity(ChatActivity.class, single).setup().get();
        // The single chat built from the profile's intent is live when the contact is deleted. It
        // must finish and toast the friend's phone plus R.string.have_you_removed.
        chat.contactManager().deleteContact(friend.mobile);
        idle();
        assertTrue(withFriend.isFinishing());
        assertEquals(friend.mobile + app.getString(R.string.have_you_removed), ShadowToast.getTextOfLatestToast());

        // A stranger's profile offers "add" once the server says so; when the server can't be asked, it doesn't.
        View stranger = Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra("username", nextPhone())).setup().get().findViewById(R.id.btn_add_contact);
        // The add button appears only after the server answers about an unknown phone, so the test
        // polls for it.
        Backend.waitFor("add offered", () -> stranger.getVisibility() == View.VISIBLE);
        // With chat logged out, the next profile cannot ask the server, and its button stays
        // hidden after idling.
        chat.logout(false, null);
        View unknown = Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra("username", nextPhone())).setup().get().findViewById(R.id.btn_add_contact);
        idle();
        assertEquals(View.GONE, unknown.getVisibility());
    }

    @Test
    public void t8_joinAnOpenGroupFromItsQrCode() throws Exception {
        // An open-join public group, created by the friend with no invited members.
        EMGroupManager.EMGroupOptions open = new EMGroupManager.EMGroupOptions();
        open.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        // A one-element array lets the lambda hand the group id out.
        String[] id = new String[1];
        as(friend.mobile, () -> {
            try {
                id[0] = chat.groupManager().createGroup("读书会", "每周一本", new String[0], "", open).getGroupId();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        chatLogin();
        // Built only so its badge can be checked after the join.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupSimpleDetailActivity detail = Robolectric.buildActivity(GroupSimpleDetailActivity.class,
                new Intent(app, GroupSimpleDetailActivity.class).putExtra("grouid", id[0]).putExtra("grouname", "读书会")).setup().get();
        View join = detail.findViewById(R.id.btn_add_to_group);
        // Join is enabled only once the group details load; "1人" is the creator alone.
        Backend.waitFor("group", join::isEnabled);
        assertEquals("加入群聊", text(join));
        assertEquals("1人", text(detail.findViewById(R.id.tv_member_count)));
        join.performClick();
        // Joining opens the group chat, whose userId extra is the group id.
        Backend.waitFor("joined", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("加入群聊成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id[0], shadowOf(detail).getNextStartedActivity().getStringExtra("userId"));
        assertTrue(chat.groupManager().getGroupFromServer(id[0]).getMembers().contains(me.mobile));
        idle();
        // Joining a group with no messages adds nothing unread, so the badge stays hidden.
        assertEquals("nothing unread, no badge", View.GONE, main.findViewById(R.id.ids).getVisibility());
    }

    // ---- helpers ----

    /** Runs something as another chat user, then leaves the chat logged out. */
    private void as(String user, Runnable work) {
        // Any login error fails the test at once, with the error text as the message.
        chat.login(user, "x", new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String error) { throw new AssertionError(error); }
            @Override public void onProgress(int progress, String status) { }
        });
        work.run();
        // Logging out after the work means callers must log in again, with chatLogin, before
        // chatting as me.
        chat.logout(false, null);
    }

    private void chatLogin() {
        final boolean[] done = new boolean[1];
        // Goes through the app's helper, so the chat account follows whichever account setUp or
        // Backend.signIn last made current.
        EaseMobLoginHelper.startLogin(app, new EaseMobLoginHelper.OnLoginResponseListener() {
            @Override public void onLoginSuccess() { done[0] = true; }
            @Override public void onLoginFail(String msg) { throw new AssertionError("chat login failed: " + msg); }
        });
        Backend.waitFor("chat login", () -> done[0]);
    }

    private void signIn(State.Account account) {
        Backend.signIn(account);
        chatLogin();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type; if there is none it throws
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void touch(View view, int action, float offset) {
        long now = SystemClock.uptimeMillis();
        // x and y both equal offset, so 0 and 2000 put the events at the view's origin and far
        // along its diagonal.
        MotionEvent event = MotionEvent.obtain(now, now, action, offset, offset, 0);
        view.dispatchTouchEvent(event);
        // The event comes from a pool and must not be used after recycle.
        event.recycle();
    }

    private static View find(View view, String text) {
        // Depth-first, checking a view before its children; returns the first TextView whose text
        // equals the string, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms of fake time; longer delays need more
        // calls or a waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String nextPhone() {
        // The first call gives 13770100001; from 10000 onward the padding no longer holds the
        // width and the number grows to twelve digits.
        return String.format("1377010%04d", ++seq);
    }
}
