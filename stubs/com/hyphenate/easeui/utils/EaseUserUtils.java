// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): a user's nickname and avatar, from the app's profile provider.
package com.hyphenate.easeui.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The app's profile of the user, or a bare user showing the user name; never null. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        return user != null ? user : new EaseUser(username);
    }

    public static void setUserNick(String username, TextView textView) {
        textView.setText(getUserInfo(username).getNickname());
    }

    public static void setUserAvatar(String username, ImageView imageView) {
        AvatarLoader.loadAvatar(getUserInfo(username).getAvatar(), imageView);
    }
}
