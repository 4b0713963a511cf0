/*
 * Base callback for requests whose result is a JSON array. The body is read as text and parsed
 * into BaseBean. On status 1, every element of the result array is converted to T and delivered as
 * a list to onSuccess and then onSuccess2. T is read by reflection from a generic superclass, so
 * the subclass, or the context when chosen, must extend a parameterized type with a concrete class
 * argument. Connection errors report status 400 and other server statuses report their own code,
 * both through onFail.
 */
package com.briravo.okhttputils.utils.https;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.briravo.okhttputils.utils.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class HttpArrayCallback<T> extends com.briravo.okhttputils.utils.OkHttp.callback.Callback<String> {

    private Context context;
    private boolean   typeFromContext= false;

    public HttpArrayCallback(Context context) {
        this.context = context;
    }

    /**
     * With typeFromContext true, the element type is read from the context's generic superclass rather than
     * from this callback's subclass.
     */
    public HttpArrayCallback(Context context,boolean typeFromContext) {
        this.context = context;
        this.typeFromContext = typeFromContext;
        this.context = context;
    }

    public abstract void onSuccess(List<T> arr, String msg);

    public abstract void onFail(int status, String msg);

    /**
     * Raw body of the latest response, stored before parsing so it is available even when parsing
     * fails.
     */
    public String response;

    public String getResponse(){
        return  response;
    }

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
    public void onResponse(String body, int id) {
        response =body;
        Log.e("ZCHB", response.toString());
        try {
            JsonGenericsSerializator json = new JsonGenericsSerializator();
            Gson gson = new Gson();
            BaseBean entity = json.transform(body, BaseBean.class);
            if (1 == entity.getStatus()) {
                Class<T> entityClass = null;
                // Takes T from the first type argument of the chosen class's direct superclass;
                // for example, new HttpArrayCallback<Item>(ctx) {...} yields Item.
                if (! typeFromContext) {
                    entityClass  = (Class<T>)
                            ((ParameterizedType) getClass().getGenericSuperclass())
                                    .getActualTypeArguments()[0];
                } else {
                    entityClass  = (Class<T>)
                            ((ParameterizedType) context.getClass().getGenericSuperclass())
                                    .getActualTypeArguments()[0];
                }

                // When the result is null or not a JSON array, neither onSuccess nor onFail is
                // called.
                if (entity.getResult() != null) {
                    if (entity.getResult() instanceof JsonArray) {
                        Iterator<JsonElement> list = entity.getResult().getAsJsonArray().iterator();
                        List<T> arr = new ArrayList<>();
                        while (list.hasNext()) {
                            JsonElement element = list.next();
                            // JSONArray targets are rebuilt from each element's text, and String
                            // targets keep the raw JSON text, so a string element abc arrives with
                            // its surrounding quotes. All other types go through Gson.
                            T t = entityClass == JSONArray.class ? (T) new JSONArray(element.toString()) : entityClass == String.class ? (T) element.toString() : gson.fromJson(element.toString(), entityClass);
                            arr.add(t);
                        }
                        onSuccess(arr, entity.getMsg());
                        onSuccess2(arr,entity.getMsg(),body);
                    }
                }

            } else {


                //判断是否登陆
                if (entity.getStatus() == -101) {
                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();

                }



                onFail(entity.getStatus(), entity.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the status-1 branch builds JSONArray elements, so the status reported is 1.
            onFail(1, e.getMessage());
        }

    }

    public void onSuccess2(List<T> arr, String msg,String response) {

    }
}
