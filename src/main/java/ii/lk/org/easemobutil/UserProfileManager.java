package ii.lk.org.easemobutil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * The logged-in chat user's own nickname and avatar, as the app's server knows them. They are kept
 * with the other known users in {@link EaseMobHelper}, so the chat screens show them.
 */
public class UserProfileManager {
    private final EaseMobHelper helper;

    UserProfileManager(EaseMobHelper helper) {
        this.helper = helper;
    }

    /**
     * False while no chat user is logged in.
     */
    public boolean updateCurrentUserNickName(String nickname) {
        EaseUser me = currentUser();
        if (me == null) {
            return false;
        }
        me.setNickname(nickname);
        return true;
    }

    public void setCurrentUserAvatar(String avatar) {
        EaseUser me = currentUser();
        if (me != null) {
            me.setAvatar(avatar);
        }
    }

    private EaseUser currentUser() {
        String username = EMClient.getInstance().getCurrentUser();
        return username == null ? null : helper.getUser(username);
    }
}
