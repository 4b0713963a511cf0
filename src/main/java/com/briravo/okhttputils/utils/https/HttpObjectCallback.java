/*
 * Base callback for requests whose result is a single JSON value. The body is read as text and
 * parsed into BaseBean. On status 1, the result is converted to T, found by reflection on this
 * subclass's generic superclass, and passed to onSuccess. Other statuses go to onFail after
 * statuses -100, -101 and -102 also blank the stored login, and connection errors report status
 * 400.
 */
package com.briravo.okhttputils.utils.https;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.BaseBean;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpObjectCallback<T> extends com.briravo.okhttputils.utils.OkHttp.callback.Callback<String> {
    private Context context;

    public HttpObjectCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T e, String msg);

    public abstract void onFail(int status, String msg);


    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        Log.e("ZCHB", response.request().url().toString());
        return response.body().string();
    }



    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        Toast.makeText(context, "网络连接失败，请检查网络重新访问", Toast.LENGTH_SHORT).show();

        onFail(400, "网络连接失败，请检查网络重新访问");
    }

    @Override
    public void onResponse(String response, int id) {
        Log.e("ZCHB", response.toString());
        try {
            JsonGenericsSerializator json = new JsonGenericsSerializator();
            Gson gson = new Gson();
            BaseBean entity = json.transform(response, BaseBean.class);
            if (1 == entity.getStatus()) {
                // The subclass must extend HttpObjectCallback with a concrete type argument, as in
                // an anonymous new HttpObjectCallback<Profile>(ctx) {...}.
                Class<T> entityClass = (Class<T>)
                        ((ParameterizedType) getClass().getGenericSuperclass())
                                .getActualTypeArguments()[0];
                // A null result passes null, and JSONObject targets are parsed from the result
                // text. String targets drop surrounding quotes, so the JSON string abc (text of
                // length 5) arrives as abc while the number 42 arrives as 42. All other types use
                // Gson.
                onSuccess(entity.getResult() == null ? null : (entityClass == JSONObject.class ? (T) new JSONObject(entity.getResult().toString()) : entityClass == String.class ? (entity.getResult().toString().length()>1&&entity.getResult().toString().indexOf("\"")==0?(T)entity.getResult().toString().substring(1,entity.getResult().toString().length()-1):(T) entity.getResult().toString()) : gson.fromJson(entity.getResult(), entityClass)), entity.getMsg());
            } else {

                //判断是否登陆
                if (entity.getStatus() == -100) {
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                    // Blanks the stored user's id and token and saves it through CommonUtil;
                    // HttpMap reads the user from CommonUtil.getUser for each request.
                    User users = CommonUtil.getUser();
                    users.setUser_id("");
                    users.setToken("");
                    CommonUtil.commitUser(users);

                }
                if (entity.getStatus() == -101) {
                    Toast.makeText(context,"您的账号已在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
                    User users = CommonUtil.getUser();
                    users.setUser_id("");
                    users.setToken("");
                    CommonUtil.commitUser(users);
                }
                if (entity.getStatus() == -102) {
                    // Unlike -100 and -101, which show fixed text, -102 shows the server's own
                    // message.
                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    User users = CommonUtil.getUser();
                    users.setUser_id("");
                    users.setToken("");
                    CommonUtil.commitUser(users);
                }

                // Reached for every status other than 1, after any session clearing above.
                onFail(entity.getStatus(), entity.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFail(1, e.getMessage());
        }

    }
}
