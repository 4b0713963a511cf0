/*
 * Builds a GET RequestCall. Params collected through params() or addParams() are folded into the
 * URL only when build() runs. The cancel tag falls back to the URL as given, without the query.
 */
package com.briravo.okhttputils.utils.OkHttp.builder;

import android.net.Uri;

import com.briravo.okhttputils.utils.OkHttp.request.GetRequest;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET whose params are appended to the URL's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        // With no params map at all, the URL is used unchanged. An empty map is also left
        // unchanged inside appendParams.
        String fullUrl = params == null ? url : appendParams(url, params);
        return new GetRequest(fullUrl, tagOrUrl(), params, headers, id).build();
    }

    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // The caller's map is stored by reference, so entries changed before build() show up in
        // the query.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            // A LinkedHashMap keeps insertion order, so parameters appear in the query in the
            // order they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
