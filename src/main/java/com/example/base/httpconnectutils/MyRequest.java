/*
 * Sends the account-screen requests (login, registration, SMS verification codes, followed goods
 * and shops, browsing footprints) as form POSTs through OkHttpUtils and turns each JSON reply into
 * a callback call. Each public static method builds a string map of parameters, posts it to a
 * UrlAddress endpoint and handles the reply in an anonymous StringCallback, so results arrive
 * later and never as a return value. Replies are read as objects with status, msg and sometimes
 * result. Login and registration pass result or msg to LoginRegisterCallback, while the list
 * requests give the raw response to CommentAnalysis and the parsed list to ClassifyCallback. No
 * state is kept between calls.
 */
package com.example.base.httpconnectutils;

import android.content.Context;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.example.base.bean.CommodityCollectData;
import com.example.base.bean.ShopCollectData;
import com.example.base.constant.UrlAddress;
import com.example.base.jsonanalysis.CommentAnalysis;
import com.example.base.listener.ClassifyCallback;
import com.example.base.listener.LoginRegisterCallback;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 我的界面请求 okhttp封装类
 *
 */
public class MyRequest {
    /*
    * 登陆请求
    */
    public static void Login(final Context context, String phone, String password,
                             String phone_id, final LoginRegisterCallback loginRegisterCallback) {
        // The password is posted only as the value returned by Md5Utils.getMd5Value, never as
        // typed; registration does the same, so both requests send the password in the same form.
        String passs = Md5Utils.getMd5Value(password);
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", passs);
        // unique_id carries the phone_id argument, not the account name.
        map.put("unique_id", phone_id);
        OkHttpUtils.post().url(UrlAddress.LOGIN_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("登陆失败 onError=", e.toString());
                // Network failures reach the caller through the same string path as server
                // refusals; String.valueOf turns a null exception message into the text "null"
                // instead of passing null.
                loginRegisterCallback.SucceedRegisterSt(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    String status1 = jb.getString("status");
                    // Success is status "1": the result object goes to SucceedRegisterJb, and any
                    // other status sends the server's msg to SucceedRegisterSt.
                    if (status1.equals("1")) {

                        // A success reply without a result object throws JSONException and so ends
                        // in the catch below, which reports the exception text as a failure.
                        JSONObject jsb = jb.getJSONObject("result");
                        loginRegisterCallback.SucceedRegisterJb(jsb);
                    } else {
                        loginRegisterCallback.SucceedRegisterSt(jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    SystemoutUtils.showSystemout("onResponse JSONException=", e.toString());
                    // A reply that is not valid JSON, or lacks status or msg, is reported as the
                    // exception's text, so an unreadable reply still produces a callback.
                    loginRegisterCallback.SucceedRegisterSt(e.toString());
                }

            }
        });

    }

    /*
    * 注册请求
    */
    public static void Register_Request(final Context context, String username, String password,
                                        String code, String unique_id,
                                        final LoginRegisterCallback loginRegisterCallback) {
        String passs = Md5Utils.getMd5Value(password);
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", passs);
        map.put("code", code);
        map.put("unique_id", unique_id);
        OkHttpUtils.post().url(UrlAddress.REGISTER_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike Login, a transport failure here is only logged and the
                // LoginRegisterCallback is not called, so a caller waiting on it hears nothing.
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("注册返回= ：", response);

                try {
                    JSONObject jb = new JSONObject(response);
                    // status is read as an int here, so a reply whose status cannot be read as a
                    // number goes to the catch block and is reported as a failure.
                    int status = jb.getInt("status");
                    if (status == 1) {
                        SystemoutUtils.showSystemout("注册成功=", "");
                        JSONObject jsb = jb.getJSONObject("result");
                        loginRegisterCallback.SucceedRegisterJb(jsb);
                    } else {
                        loginRegisterCallback.SucceedRegisterSt(jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginRegisterCallback.SucceedRegisterSt(e.toString());
                }
            }
        });
    }

    /*
    * 注册时的短信验证
    * 修改手机
    */
    public static void Verify_Code(final Context context, String scene, String verify_code,
                                   String sessions, String unique_id, String phone) {
        // type is fixed to "mobile"; scene picks the flow the code belongs to, and verify_code is
        // sent together with the target phone number.
        Map<String, String> map = new HashMap<>();
        map.put("type", "mobile");
        map.put("scene", scene);
        map.put("mobile", phone);
        map.put("verify_code", verify_code);
        map.put("unique_id", unique_id);
        // The sessions string goes out unchanged as the cookie header, tying this request to an
        // earlier server session; ForVerify_Code sends no such header.
        OkHttpUtils.post()
                .addHeader("cookie", sessions)
                .url(UrlAddress.VERIFY_URL_POST).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("短信验证 onError=", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("短信验证注册返回= ：", response);
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    if (status == 1) {
                        SystemoutUtils.showSystemout("短信验证发送成功", "");
                    } else {
                        SystemoutUtils.showSystemout("短信验证发送失败", response.toString());
                        // Only this branch shows anything to the user, the server's msg as a
                        // toast; success, transport errors and parse errors are only logged.
                        ToastUtils.showToast(context, jb.getString("msg"));
                    }
                } catch (Exception e) {
                    // Catching Exception rather than JSONException also swallows failures raised
                    // by the toast call.
                    e.printStackTrace();
                }

            }
        });

    }

    /*
* 忘记密码接口
*/
    public static void ForVerify_Code(final Context context, String unique_id, String phone) {
        // Posts to the same endpoint as Verify_Code but without scene, verify_code or a cookie,
        // and reports nothing back: there is no callback parameter and every outcome is only
        // logged.
        Map<String, String> map = new HashMap<>();
        map.put("type", "mobile");
        map.put("mobile", phone);
        map.put("unique_id", unique_id);
        OkHttpUtils.post()
                .url(UrlAddress.VERIFY_URL_POST).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("短信验证 onError=", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    if (status == 1) {
                        SystemoutUtils.showSystemout("短信验证发送成功", "");
                    } else {
                        SystemoutUtils.showSystemout("短信验证发送失败", response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /*
* 关注商品列表
*
*/
    public static void CommodityCollect_Request(final Context context, String user_id,
                                                final ClassifyCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        OkHttpUtils.post().url(UrlAddress.COMMODITYCOLLECT_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("CommodityCollect_Request onError=", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status and msg are read before the check so the failure branch can pass both
                    // on; a missing key throws here and the reply is dropped in the catch.
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Success is decided by msg matching "获取成功" exactly, not by status, so a reply
                    // with status 1 but different wording takes the failure branch.
                    if (jsonObject.getString("msg").equals("获取成功")) {
                        // CommentAnalysis receives the whole response string, not the parsed
                        // object, and does its own parsing.
                        ArrayList<CommodityCollectData> list =
                                CommentAnalysis.CommodityCollectAnalysis(response);
                        // The callback gets the parsed list with 0 as its second argument; the
                        // other two list requests pass 0 as well.
                        callback.SucceedRegisterJb(list, 0);
                    } else {
                        // On failure LoadView.skipActivity gets the server's status and msg; the
                        // ClassifyCallback is not called here, nor on transport or parse errors.
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return;
    }

    /**
     * 关注店铺
     *
     * @param context
     * @param user_id
     * @param callback
     */
    public static void ShopCollect_Request(final Context context, String user_id,
                                           final ClassifyCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        OkHttpUtils.post().url(UrlAddress.SHOPCOLLECT_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike CommodityCollect_Request, transport failures do reach the callback, as
                // the exception message or "null" when it has none.
                callback.SucceedRegisterSt(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Same text-based success test as CommodityCollect_Request; the items are
                    // built as ShopCollectData by CommentAnalysis.ShopCollectAnalysis.
                    if (jsonObject.getString("msg").equals("获取成功")) {
                        ArrayList<ShopCollectData> list =
                                CommentAnalysis.ShopCollectAnalysis(response);
                        callback.SucceedRegisterJb(list, 0);
                    } else {
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return;
    }

    /**
     *
     * 用户浏览足迹
     * @param context
     * @param user_id
     * @param type
     * @param callback
     */

    public static void Footprint_Request(final Context context, String user_id, String type, final ClassifyCallback callback) {
        Map<String, String> map = new HashMap<>();
        // The user id goes out under the key uid, unlike the collect requests which use user_id;
        // type is forwarded unchanged.
        map.put("uid", user_id);
        map.put("type", type);
        OkHttpUtils.post().url(UrlAddress.FOOTPRINTLIST_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.SucceedRegisterSt(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.getString("msg").equals("获取成功")) {
                        // Footprint replies are parsed with ShopCollectAnalysis, so callers
                        // receive ShopCollectData items.
                        ArrayList<ShopCollectData> list =
                                CommentAnalysis.ShopCollectAnalysis(response);
                        callback.SucceedRegisterJb(list, 0);
                    } else {
                        // Here a failed lookup sends the server's msg to the callback instead of
                        // calling LoadView.skipActivity.
                        callback.SucceedRegisterSt(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, so the callback hears nothing for that
                    // reply.
                    e.printStackTrace();
                }
            }
        });
    }
}
