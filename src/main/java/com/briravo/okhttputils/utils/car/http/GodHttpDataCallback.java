/*
 * Single-object counterpart of the array callback: the body reading, logging and status check are
 * the same, but the data field is converted as one value of the type argument, to a JSONObject, an
 * unquoted String or a Gson-mapped object, and passed to onSuccess.
 */
package com.briravo.okhttputils.utils.car.http;

import com.briravo.okhttputils.utils.OkHttp.callback.Callback;
import com.briravo.okhttputils.utils.bean.CarBaseBean;
import com.briravo.okhttputils.utils.https.JsonGenericsSerializator;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GodHttpDataCallback<T> extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        GodLog.Log(e.toString());
        e.printStackTrace();
        onFail(id,e.toString());
    }

    @Override
    public void onResponse(String response, int id) {
        GodLog.Log(response);
        try {
            JsonGenericsSerializator json = new JsonGenericsSerializator();

            Gson gson=new Gson();

            CarBaseBean baseBean = json.transform(response, CarBaseBean.class);
            if (GodHttpStatus.STATUS_SUCCESS == baseBean.getStatus()) {
                // As in the array callback, the type argument is read from the direct generic
                // superclass, so the subclass must name a concrete type.
                Class<T> entityClass= (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                T data;
                // A null data field produces onSuccess with null rather than onFail. The String
                // branch expects data to be a JSON string: "abc" prints as five characters
                // including quotes, and substring(1, 4) leaves abc, but a number 123 would come
                // back as 2.
                if (baseBean.getData() == null) {
                    data = null;
                } else if (entityClass == JSONObject.class) {
                    data = (T) new JSONObject(baseBean.getData().toString());
                } else if (entityClass == String.class){
                    // strip the surrounding quotes of the JSON string
                    data = (T) (baseBean.getData().toString().substring(1,baseBean.getData().toString().length()-1));
                } else {
                    data = gson.fromJson(baseBean.getData(), entityClass);
                }
                onSuccess(data, baseBean.getMessage(),response);
            } else {
                onFail(baseBean.getStatus(),baseBean.getMessage());
            }
        } catch (JSONException e) {
            // Only the JSONObject branch throws JSONException, and when it does, no callback runs.
            e.printStackTrace();
        }
    }

    /**
     * 成功处理
     * @param result
     */
    public abstract void onSuccess(T result,  String message, String body);

    /**
     * 错误处理
     * @param message
     */
    public abstract void onFail(int code, String message);

}
