/*
 * Sends account and collection requests by POST: login, registration, SMS code sending, and the
 * goods, shop and footprint lists. Login and registration send the password only as the value from
 * Md5Utils.getMd5Value. They hand the result object to a LoginRegisterCallback. The three list
 * methods parse the body with CommentAnalysis into lists for a ClassifyCallback. The two
 * code-sending methods return nothing to the caller and only log, with a toast in Verify_Code when
 * the server refuses. No fields are kept, so each call stands alone.
 */
package com.example.jd.httpconnectutils;

import android.content.Context;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.example.jd.bean.CommodityCollectData;
import com.example.jd.bean.ShopCollectData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.jsonanalysis.CommentAnalysis;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.listener.LoginRegisterCallback;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRequest {

    /**
     * Logs in with phone as username and phone_id as unique_id. On success the callback gets the
     * result object; on any failure it gets text.
     */
    public static void Login(Context context, String phone, String password, String phone_id, final LoginRegisterCallback loginCallback){
        String password_md5 = Md5Utils.getMd5Value(password);// 密码加密
        Map<String,String> map = new HashMap<>();
        map.put("username",phone); // 用户名
        map.put("password",password_md5);     // MD5加密后的密码
        map.put("unique_id",phone_id);            // 手机标识
        OkHttpUtils.post().url(UrlAddress.LOGIN_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("登陆失败 onError=",e.toString());
                // String.valueOf turns a null exception message into the text "null", so the
                // callback never receives a null string.
                loginCallback.SucceedRegisterSt(String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);

                    // Unlike the other methods, status is read as a string and compared with "1"
                    // as text.
                    String status = jb.getString("status");
                    if (status.equals("1")){
                        // 登陆成功
                        JSONObject jsb = jb.getJSONObject("result");
                        // Only the nested result object is passed on; status and msg are dropped
                        // once the login has succeeded.
                        loginCallback.SucceedRegisterJb(jsb);
                    }else {
                        // 请求数据失败, 消息返回
                        loginCallback.SucceedRegisterSt(jb.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A missing status, msg or result, or a body that is not JSON, ends here and
                    // is reported as the exception text.
                    SystemoutUtils.showSystemout("onResponse JSONException=",e.toString());
                    loginCallback.SucceedRegisterSt(e.toString());
                }
            }
        });

    }

    /**
     * Registers an account using the SMS code the user received. The callback gets the result
     * object on status 1, the server msg otherwise, or the exception text on a parse error.
     */
    public static void Register_Request(Context context, String username, String password, String code, String unique_id, final LoginRegisterCallback loginRegisterCallback){
        String password_md5 = Md5Utils.getMd5Value(password);// 密码加密
        Map<String,String> map = new HashMap<>();
        map.put("username",username);   // 注册的账号
        map.put("password",password_md5);// md5密码
        map.put("code",code);           // 验证码
        map.put("unique_id",unique_id); // 手机唯一标识
        OkHttpUtils.post().url(UrlAddress.REGISTER_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, so loginRegisterCallback is not told on this
                // path.
                SystemoutUtils.showSystemout("onError=", e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                // The full response body is written to the error log on every reply.
                Log.e("注册返回= ：",response);
                try {
                    JSONObject jb = new JSONObject(response);

                    int status = jb.getInt("status");
                    if (status == 1){
                        SystemoutUtils.showSystemout("注册成功=","");
                        // 注册成功
                        JSONObject jsb = jb.getJSONObject("result");
                        // The callback gets only the nested result object, as in Login.
                        loginRegisterCallback.SucceedRegisterJb(jsb);
                    }else {
                        // 请求数据失败, 消息返回
                        loginRegisterCallback.SucceedRegisterSt(jb.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loginRegisterCallback.SucceedRegisterSt(e.toString());
                }
            }
        });
    }

    // 短信验证
    public static void Verify_Code(final Context context, String scene, final String verify_code, String sessionsid, String unique_id,String phone ){
        Map<String,String> map = new HashMap<>();
        map.put("type", "mobile");       // 短信验证
        map.put("scene",scene);// 场景验证
        map.put("mobile",phone);
        map.put("verify_code",verify_code);                 // 手机验证码
        map.put("unique_id",unique_id);// 设备标识
        // The header is added before url and params on the same builder, so it travels with this
        // one request only.
        OkHttpUtils.post().addHeader("cookie", sessionsid).url(UrlAddress.VERIFY_URL_POST).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("短信验证 onError=", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("短信验证注册返回= ：",response);
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    // Success is only logged; the caller gets no signal and must go on without a
                    // confirmation.
                    if (status == 1){
                        SystemoutUtils.showSystemout("短信验证发送成功","");
                    }else {
                        SystemoutUtils.showSystemout("短信验证发送失败", response.toString());
                        // A refusal is shown to the user as a toast with the server's msg. The
                        // context must therefore still be able to show a toast when the reply
                        // arrives.
                        ToastUtils.showToast(context,jb.getString("msg"));
                    }
                } catch (Exception e) {
                    // Catching Exception instead of only JSONException also stops other runtime
                    // errors in this handler from leaving it.
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Requests a code for phone on the same endpoint as Verify_Code, but with no scene, no code
     * and no cookie header. Both outcomes are only logged.
     */
    public static void ForVerify_Code(final Context context,  String unique_id,String phone ){
        Map<String,String> map = new HashMap<>();
        map.put("type", "mobile");       // 短信验证
        map.put("mobile",phone);
        map.put("unique_id",unique_id);// 设备标识
        OkHttpUtils.post().url(UrlAddress.VERIFY_URL_POST).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("短信验证 onError=", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");
                    if (status == 1){
                        SystemoutUtils.showSystemout("短信验证发送成功","");
                    }else {
                        SystemoutUtils.showSystemout("短信验证发送失败", response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    // 商品收藏
    public static void CommodityCollect_Request(final Context context, String user_id, final ClassifyCallback callback){
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);   // 用户id
        OkHttpUtils.post().url(UrlAddress.COMMODITYCOLLECT_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the callback is not called.
                SystemoutUtils.showSystemout("CommodityCollect_Request onError=", e.toString());
            }
            @Override
            public void onResponse( String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    // The list is parsed only when msg equals "获取成功" exactly. Any other msg, even
                    // with status 1, goes to LoadView.skipActivity along with status and msg.
                    if (jsonObject.getString("msg").equals("获取成功")){
                        // 成功
                        ArrayList<CommodityCollectData> list = CommentAnalysis.CommodityCollectAnalysis(response);
                        callback.SucceedRegisterJb(list,0);
                    }else {
                        // The callback is not called on this path, so the caller's handling is
                        // left to LoadView.skipActivity.
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    // 店铺收藏
    public static void ShopCollect_Request(final Context context, String user_id, final ClassifyCallback callback){
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);   // 用户id
        OkHttpUtils.post().url(UrlAddress.SHOPCOLLECT_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A missing exception message reaches the callback as the text "null" through
                // String.valueOf.
                callback.SucceedRegisterSt(String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse( String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    if (jsonObject.getString("msg").equals("获取成功")){
                        // 成功
                        ArrayList<ShopCollectData> list = CommentAnalysis.ShopCollectAnalysis(response);
                        // The shop list goes to the same SucceedRegisterJb method as the goods
                        // list, with code 0, so each caller must know which list type it asked
                        // for.
                        callback.SucceedRegisterJb(list,0);
                    }else {
                        LoadView.skipActivity(context, status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads footprint entries for a user, sent as uid rather than user_id, filtered by type. A
     * non-matching msg goes to the callback instead of LoadView.skipActivity.
     */
    public static void Footprint_Request(final Context context, String user_id, String type, final ClassifyCallback callback){
        Map<String,String> map = new HashMap<>();
        map.put("uid",user_id);   // 用户id
        map.put("type",type);
        OkHttpUtils.post().url(UrlAddress.FOOTPRINTLIST_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.SucceedRegisterSt(String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse( String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    if (jsonObject.getString("msg").equals("获取成功")){
                        // 成功
                        ArrayList<ShopCollectData> list = CommentAnalysis.ShopCollectAnalysis(response);
                        callback.SucceedRegisterJb(list,0);
                    }else {
                        callback.SucceedRegisterSt(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed; the callback is not called.
                    e.printStackTrace();
                }
            }
        });
    }
}
