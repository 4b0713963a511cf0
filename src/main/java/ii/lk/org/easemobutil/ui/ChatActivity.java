package ii.lk.org.easemobutil.ui;

import android.os.Bundle;

import com.hyphenate.easeui.EaseConstant;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.R;

/**
 * A chat, shown by {@link ChatFragment}. Extras: userId (the other user, or the group id) and
 * chatType (1 single, 2 group). The open chat is kept in activityInstance, so it can be closed when
 * its contact is deleted.
 */
public class ChatActivity extends BaseActivity {
    public static ChatActivity activityInstance;
    public String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The messages shown are read now, so the unread badge changes.
        EaseMobHelper.getInstance().notifyUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }
}
