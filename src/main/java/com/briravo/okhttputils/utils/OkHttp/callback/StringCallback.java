package com.briravo.okhttputils.utils.OkHttp.callback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Hands back the body as text. Subclasses override either onResponse(String, int) for the raw
 * body, or onResponse(JSONObject, int, int, String) for the parsed root with its "status" and "msg".
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    /**
     * Parses the body as a JSON object and passes it on with its status and msg. A body that is
     * not a JSON object goes to onError.
     */
    @Override
    public void onResponse(String response, int id) {
        JSONObject root;
        try {
            root = new JSONObject(response);
        } catch (JSONException e) {
            onError(null, e, id);
            return;
        }
        onResponse(root, id, root.optInt("status"), root.optString("msg"));
    }

    public void onResponse(JSONObject root, int id, int status, String msg) {
    }
}
