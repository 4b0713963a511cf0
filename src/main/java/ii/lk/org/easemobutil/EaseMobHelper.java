package ii.lk.org.easemobutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import ii.lk.org.easemobutil.db.InviteMessgeDao;
import ii.lk.org.easemobutil.domain.InviteMessage;
import ii.lk.org.easemobutil.model.HuanXinUserInfo;
import ii.lk.org.easemobutil.utils.EMUserInfoGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins the chat service to the app. init() makes the chat screens show the nicknames and avatars
 * known here, and turns the service's events into the app's local broadcasts:
 * <ul>
 * <li>{@link #ACTION_NEW_MESSAGE} (extra mesNumber: messages just received), then {@link #ACTION_MSG_COUNT}
 * (extra count: all unread messages) when messages arrive;</li>
 * <li>{@link #ACTION_CONTACT_CHANGED} when a contact is added, removed, or invites the user (the invitation is
 * stored first, see {@link InviteMessgeDao});</li>
 * <li>{@link #ACTION_GROUP_CHANGED} when the user's groups change;</li>
 * <li>{@link #ACTION_MSG_COUNT} also after each of these, and when the client connects or logs out.</li>
 * </ul>
 * When the service ends the session (the account logged in elsewhere, was removed or forbidden),
 * the main activity is opened with the boolean extra conflict, account_removed or user_forbidden.
 */
public class EaseMobHelper {
    public static final String ACTION_CONTACT_CHANGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANGED = "action_group_changed";
    public static final String ACTION_NEW_MESSAGE = "action_new_message";
    public static final String ACTION_MSG_COUNT = "msg_count";

    private static EaseMobHelper instance;

    private Context appContext;
    private Class<? extends Activity> mainActivityClass;
    /**
     * Nicknames and avatars of the chat users met so far, by username.
     */
    private final Map<String, EaseUser> users = new ConcurrentHashMap<>();
    private final UserProfileManager userProfileManager = new UserProfileManager(this);

    public static synchronized EaseMobHelper getInstance() {
        if (instance == null) {
            instance = new EaseMobHelper();
        }
        return instance;
    }

    /**
     * Called when the app starts. mainActivity is the screen that handles a forced logout. The
     * listeners are registered with the chat service once, however often the app starts in this
     * process.
     */
    public synchronized void init(Context context, Class<? extends Activity> mainActivity) {
        boolean first = appContext == null;
        appContext = context.getApplicationContext();
        mainActivityClass = mainActivity;
        if (!first) {
            return;
        }
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return users.get(username);
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
        notifyUnreadCount();
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * The known profile of a user, created bare (showing the username) when none is known yet.
     */
    public EaseUser getUser(String username) {
        EaseUser user = users.get(username);
        if (user == null) {
            users.put(username, new EaseUser(username));
            user = users.get(username);
        }
        return user;
    }

    /**
     * Keeps the nickname and avatar the server gave for a user.
     */
    public void saveUser(String username, String nickname, String avatar) {
        EaseUser user = getUser(username);
        user.setNickname(nickname);
        user.setAvatar(avatar);
    }

    /**
     * Asks the app's server for the nicknames and avatars of the given users not known yet; done
     * runs once they are kept. Nothing is asked, and done does not run, when all are known.
     */
    public void fetchUsers(Activity activity, List<String> usernames, final Runnable done) {
        final List<String> unknown = new ArrayList<>();
        for (String username : usernames) {
            if (!users.containsKey(username) && !unknown.contains(username)) {
                unknown.add(username);
            }
        }
        if (unknown.isEmpty()) {
            return;
        }
        new EMUserInfoGetter(new EMUserInfoGetter.OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(boolean isSuccess, List<HuanXinUserInfo> userInfos, String message) {
                if (isSuccess) {
                    // Users the server does not know stay as their usernames and are not asked again.
                    for (String username : unknown) {
                        getUser(username);
                    }
                    for (HuanXinUserInfo info : userInfos) {
                        saveUser(info.getUsername(), info.getNickname(), info.getHeadimg());
                    }
                    done.run();
                }
            }
        }).getUserInfo2Aync(activity, unknown);
    }

    /**
     * Sends one of the broadcasts above, then the unread count; nothing before init.
     */
    public void broadcast(String action) {
        if (appContext != null) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(action));
            notifyUnreadCount();
        }
    }

    /**
     * Tells the app how many messages are unread, e.g. after a chat was read.
     */
    public void notifyUnreadCount() {
        if (appContext != null) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_MSG_COUNT)
                    .putExtra("count", EMClient.getInstance().chatManager().getUnreadMessageCount()));
        }
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_NEW_MESSAGE)
                    .putExtra("mesNumber", messages.size()));
            notifyUnreadCount();
        }
    };

    private final EMContactListener contactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String username) {
            broadcast(ACTION_CONTACT_CHANGED);
        }

        @Override
        public void onContactDeleted(String username) {
            broadcast(ACTION_CONTACT_CHANGED);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            InviteMessgeDao dao = new InviteMessgeDao(appContext);
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setReason(reason);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
            dao.saveMessage(msg);
            dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
            broadcast(ACTION_CONTACT_CHANGED);
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            broadcast(ACTION_CONTACT_CHANGED);
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    };

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            notifyUnreadCount();
        }

        @Override
        public void onDisconnected(int error) {
            notifyUnreadCount();
            String reason;
            if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                reason = "conflict";
            } else if (error == EMError.USER_REMOVED) {
                reason = "account_removed";
            } else if (error == EMError.USER_FORBIDDEN) {
                reason = "user_forbidden";
            } else {
                return;
            }
            appContext.startActivity(new Intent(appContext, mainActivityClass)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(reason, true));
        }
    };
}
