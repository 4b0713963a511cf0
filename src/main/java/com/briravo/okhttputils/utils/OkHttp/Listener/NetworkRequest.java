/*
 * Callback with RequestOk for the response text and RequestError for a failure.
 */
package com.briravo.okhttputils.utils.OkHttp.Listener;

public interface NetworkRequest {



    void RequestOk(String response);


    void RequestError(Exception e );
}
