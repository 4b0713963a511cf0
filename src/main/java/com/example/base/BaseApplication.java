package com.example.base;

import android.app.Application;

import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;

/**
 * The app's Application. Screens reach it by casting getApplication(). It opens the user store
 * before anything else runs, because HttpUrl and HttpMap read the stored user on first use.
 */
public class BaseApplication extends Application {
    /** The shop module's view of the session user; refreshed by its MainActivity and by commit. */
    public User user;
    /** Seconds left on the SMS-code countdown; 60 means no countdown is running. */
    public int time = 60;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtil.init(this);
        user = CommonUtil.getUser();
        // Chat (EaseMob), location (Baidu) and Umeng are set up here once their SDKs are brought in.
    }

    /**
     * The stored session user, read fresh from the store.
     */
    public User getUser_2() {
        return CommonUtil.getUser();
    }

    /**
     * Stores u as the session user.
     */
    public void commit(User u) {
        user = u;
        CommonUtil.commitUser(u);
    }
}
