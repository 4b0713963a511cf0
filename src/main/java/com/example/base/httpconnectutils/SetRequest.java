/*
 * Sends the settings-screen requests through OkHttpUtils: profile updates by form fields or by
 * uploading a head picture, fetching the user's data, and logging out. Each static method posts to
 * a UrlAddress endpoint and reads the JSON reply's status and msg inside an anonymous
 * StringCallback, so results arrive only through the passed callback. Profile updates report
 * success to UpUserDataCallback as "1" and pass other statuses to LoadView.skipActivity. The data
 * fetch and logout use AddShoppingCallback, pairing a string with an int code: 1 for success, 0
 * for a reply that is not a success (ExitLogin uses 0 for every readable reply), 2 for a failure.
 */
package com.example.base.httpconnectutils;

import android.content.Context;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.User;
import com.example.base.constant.UrlAddress;
import com.example.base.listener.AddShoppingCallback;
import com.example.base.listener.UpUserDataCallback;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 设置界面请求 okhttp封装类
 *
 */
public class SetRequest {
    /*
    * 更新用户资料
    * */

    public static void UpUserDate(final Context context, String nickname,
                                  User user, final UpUserDataCallback upUserDataCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        // head_pic is taken from the passed User, so the picture value it already holds is resent
        // unchanged alongside the new nickname.
        map.put("head_pic", user.getHead_pic());
        OkHttpUtils.post().url(UrlAddress.SET_USER).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("UpUserDate", "onError=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    String msg = jb.getString("msg");
                    if (status == 1) {
                        // Success is reported as the string "1"; failures and transport errors
                        // never reach upUserDataCallback.
                        upUserDataCallback.RequestState("1");
                    } else {
                        // Non-success statuses go to LoadView.skipActivity with the server's
                        // status and msg instead of the callback.
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    SystemoutUtils.showSystemout("UpUserDate", "onResponse=" + e.toString());
                }

            }
        });
        return;
    }

    /*
* 更新用户资料
* */

    public static void UpUserDate(final Context context, File file,
                                  Map<String, File> files,
                                  final UpUserDataCallback upUserDataCallback) {
        // Multipart upload: the files map is sent under the form name head_pic, with no other form
        // fields.
        OkHttpUtils.post()
                .files("head_pic", files)
                .url(UrlAddress.SET_USER)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("UpUserDate onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            int status = jb.getInt("status");
                            String msg = jb.getString("msg");
                            Log.e("上传图片msg=", msg);
                            if (status == 1) {
                                upUserDataCallback.RequestState("1");
                            } else {
                                // As in the nickname overload, only status 1 reaches the callback;
                                // anything else goes to LoadView.skipActivity.
                                LoadView.skipActivity(context, status, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        return;
    }

    /*
* 获取用户数据
* */

    public static void UpUserDate(final Context context, final AddShoppingCallback callback) {
        // Sends no parameters; on status 1 the callback receives the whole unparsed response so
        // the caller can read any field of it.
        OkHttpUtils.post().url(UrlAddress.GET_USER).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.RequestState(e.toString(), 2);
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    String msg = jb.getString("msg");
                    if (status == 1) {
                        callback.RequestState(response, 1);
                    } else {
                        // A non-success status is passed as its decimal string with code 0 before
                        // LoadView.skipActivity runs, so a status of 2 arrives as ("2", 0).
                        callback.RequestState(status + "", 0);
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    SystemoutUtils.showSystemout("UpUserDate", "onResponse=" + e.toString());
                    // A reply that cannot be read is reported with code 2, the same code a
                    // transport failure gets.
                    callback.RequestState(e.toString(), 2);
                }

            }
        });
        return;
    }

    /*
* 退出登陆接口
* */

    public static void ExitLogin(final Context context, final AddShoppingCallback callback) {
        OkHttpUtils.post().url(UrlAddress.EXIT_URL).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("UpUserDate", "onError=" + e.toString());
                callback.RequestState(e.toString(), 2);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    String msg = jb.getString("msg");
                    // status is never read, so every readable reply is passed as its msg with code
                    // 0 and success and failure differ to the caller only by the text.
                    callback.RequestState(msg, 0);

                } catch (JSONException e) {
                    // Unlike the transport-error path, a reply that cannot be read is only logged
                    // and the callback is not called.
                    SystemoutUtils.showSystemout("UpUserDate", "onResponse=" + e.toString());
                }

            }
        });
        return;
    }


}
