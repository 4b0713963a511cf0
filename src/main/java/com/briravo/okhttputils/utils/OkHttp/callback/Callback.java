package com.briravo.okhttputils.utils.OkHttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives one request's outcome. parseNetworkResponse runs on the network thread; onError and
 * onResponse run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Called on the calling thread just before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
