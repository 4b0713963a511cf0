package com.example.base;

import android.app.Application;

import com.albenia.activity.activitys.MainActivity;
import com.baidu.mapapi.SDKInitializer;
import com.briravo.okhttputils.utils.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.umeng.socialize.UMShareAPI;

import ii.lk.org.easemobutil.EaseMobHelper;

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
        EaseMobHelper.getInstance().init(this, MainActivity.class);
        SDKInitializer.initialize(this);
        // Sets DeviceConfig.context, which screens read before any share or sign-in.
        UMShareAPI.get(this);
        // ImagePageActivity and PhotoDraweeView draw through Fresco.
        Fresco.initialize(this);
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
