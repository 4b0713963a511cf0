/*
 * Builder contract for setting a whole parameter map or adding one pair, chainably.
 */
package com.briravo.okhttputils.utils.OkHttp.builder;

import java.util.Map;

public interface HasParamsable {
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
