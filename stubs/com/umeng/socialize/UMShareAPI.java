// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in answers, on the main thread, for the one account that these System properties name:
 * umeng.weixin.openid, umeng.weixin.unionid, umeng.weixin.name, umeng.weixin.iconurl (defaults:
 * stub-openid, stub-unionid, 微信用户, empty). No authorisation screen is opened, so results and saved
 * state have nothing to carry.
 */
public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        data.put("openid", System.getProperty("umeng.weixin.openid", "stub-openid"));
        data.put("unionid", System.getProperty("umeng.weixin.unionid", "stub-unionid"));
        data.put("name", System.getProperty("umeng.weixin.name", "微信用户"));
        data.put("iconurl", System.getProperty("umeng.weixin.iconurl", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
