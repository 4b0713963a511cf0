/*
 * Updates and reads the current user's profile and logs out, all by POST to fixed UrlAddress
 * endpoints. Two UpUserDate overloads send either a nickname with the stored head_pic or a head
 * picture file, and report "1" to an UpUserDataCallback when status is 1. The third overload reads
 * the user record and ExitLogin logs out. Both report through AddShoppingCallback.RequestState
 * with a code: 1 for success with the raw body, 0 for a server reply, 2 for a network or parse
 * error. Most methods hand non-success replies to LoadView.skipActivity with the status and msg.
 */
package com.example.jd.httpconnectutils;

import android.content.Context;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.User;
import com.example.jd.constant.UrlAddress;
import com.example.jd.listener.AddShoppingCallback;
import com.example.jd.listener.UpUserDataCallback;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRequest {

    /**
     * Saves a new nickname. The user's current head_pic is sent back with it, so user must not be
     * null and its picture value travels with every nickname change.
     */
    public static void UpUserDate(final Context context, String nickname, User user,final UpUserDataCallback upUserDataCallback){
        Map<String,String> map = new HashMap<>();
        map.put("nickname",nickname);   // 昵称
        map.put("head_pic",user.getHead_pic());   // 头像
        OkHttpUtils.post().url(UrlAddress.SET_USER ).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("UpUserDate", "onError=" + e.toString());
            }
            @Override
            public void onResponse( String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    String msg = jb.getString("msg");
                    if (status == 1){
                        // 成功
                        upUserDataCallback.RequestState("1");
                    }else {
                        // A non-1 status is passed on with its msg, and the UpUserDataCallback
                        // stays uncalled.
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    SystemoutUtils.showSystemout("UpUserDate", "onResponse=" + e.toString());
                }
            }
        });
    }



    /**
     * Uploads a new head picture by sending every file in map under the form key head_pic. The
     * file argument is not read by this method.
     */
    public static void UpUserDate(final Context context, File file, Map<String,File> map, final UpUserDataCallback upUserDataCallback){
        OkHttpUtils.post()
                .files("head_pic",map) // 文件调用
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
                            // The server msg is written to the error log for every parsed reply,
                            // success or not.
                            Log.e("上传图片msg=",msg);
                            if (status == 1){
                                // 成功
                                upUserDataCallback.RequestState("1");
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches the current user's data. The whole raw body is passed on with code 1, so the caller
     * parses the user fields itself.
     */
    public static void UpUserDate(final Context context, final AddShoppingCallback request_callback){

        // 获取用户数据
        OkHttpUtils.post().url(UrlAddress.GET_USER).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //    错误
                request_callback.RequestState(e.toString(),2);
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    String msg = jb.getString("msg");
                    if (status == 1){
                        request_callback.RequestState(response,1);
                    }else {
                        // 请求数据失败, 消息返回
                        request_callback.RequestState(status+"",0);
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    SystemoutUtils.showSystemout("UpUserDate", "onResponse=" + e.toString());
                    // A body that cannot be parsed also reports code 2, the same as a network
                    // error.
                    request_callback.RequestState(e.toString(),2);
                }
            }
        });
    }


    /**
     * Logs the user out. Any parsed reply is reported with code 0 and the server's msg, whatever
     * its status.
     */
    public static void ExitLogin(final Context context,final AddShoppingCallback exit_callback){
        OkHttpUtils.post().url(UrlAddress.EXIT_URL).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("UpUserDate", "onError=" + e.toString());
                // Code 2 marks a network failure, with the exception text as the message.
                exit_callback.RequestState(e.toString(),2);
            }
            @Override
            public void onResponse( String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    String  msg = jb.getString("msg");
                    // status is not read, so success and refusal both reach the caller as code 0
                    // and can only be told apart by msg.
                    exit_callback.RequestState(msg,0);
                } catch (JSONException e) {
                    // A malformed reply is only logged; exit_callback is not called on this path.
                    SystemoutUtils.showSystemout("UpUserDate", "onResponse=" + e.toString());
                }
            }
        });
    }


}
