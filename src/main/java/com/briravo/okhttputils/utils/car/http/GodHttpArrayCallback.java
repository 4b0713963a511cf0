/*
 * Base OkHttp callback for list responses. It reads the body as text, logs it, parses the envelope
 * as CarBaseBean and, on status 1, converts each element of the data array to the subclass's type
 * argument before calling onSuccess. Any other status and any transport error go to onFail.
 */
package com.briravo.okhttputils.utils.car.http;

import com.briravo.okhttputils.utils.OkHttp.callback.Callback;
import com.briravo.okhttputils.utils.bean.CarBaseBean;
import com.briravo.okhttputils.utils.https.JsonGenericsSerializator;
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

public abstract class GodHttpArrayCallback<T> extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // OkHttp's string() consumes the body, so it can be read only once per response.
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {

        GodLog.Log(call.toString());

        e.printStackTrace();
        // For transport errors the request id is passed as the code, in the same parameter that
        // carries server statuses.
        onFail(id,e.toString());
    }

    @Override
    public void onResponse(String response, int id) {
        GodLog.Log(response);
        try {
            JsonGenericsSerializator json = new JsonGenericsSerializator();
            Gson gson = new Gson();
            CarBaseBean baseBean = json.transform(response, CarBaseBean.class);
            if (GodHttpStatus.STATUS_SUCCESS == baseBean.getStatus()) {
                // The element type comes from this object's direct generic superclass, so callers
                // must subclass with a concrete type, as in new
                // GodHttpArrayCallback<String>(){...}; a raw subclass makes the ParameterizedType
                // cast throw.
                Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                JsonArray jsonArray = new JsonArray();
                Iterator<JsonElement> iterator;
                // A missing or non-array data field leaves the empty array in place, so onSuccess
                // still runs, with an empty list.
                if (baseBean.getData() != null && baseBean.getData().isJsonArray()) {
                    jsonArray = baseBean.getData().getAsJsonArray();
                }
                iterator = jsonArray.iterator();
                List<T> result = new ArrayList<>();
                while (iterator.hasNext()) {
                    JsonElement element = iterator.next();
                    T model;
                    // JSONArray and String element types bypass Gson; a String element keeps its
                    // JSON text, so a string item "a" arrives with its quotes.
                    if (entityClass == JSONArray.class) {
                        model = (T) new JSONArray(element.toString());
                    } else if (entityClass == String.class) {
                        model = (T) element.toString();
                    } else {
                        model = gson.fromJson(element.toString(), entityClass);
                    }
                    result.add(model);
                }
                onSuccess(result, baseBean.getMessage(),response);
            } else {
                onFail(baseBean.getStatus(),baseBean.getMessage());
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and in that case neither onSuccess nor onFail runs;
            // other exceptions propagate.
            e.printStackTrace();
        }
    }

    /**
     * 成功处理
     * @param result
     */
    public abstract void onSuccess(List<T> result, String message, String body);

    /**
     * 错误处理
     * @param message
     */
    public abstract void onFail(int code, String message);

}
