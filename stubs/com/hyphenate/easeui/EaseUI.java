// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): where the app tells the kit who its users are.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private volatile EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        /** The nickname and avatar of a chat user, or null when the app does not know them. */
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
