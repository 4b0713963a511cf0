package com.briravo.okhttputils.utils.OkHttp.builder;

import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects what a request needs; build() turns it into a RequestCall. Every setter returns the
 * builder's own type, so the calls chain in any order.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    /**
     * The tag a request is cancelled by: the one set, otherwise the URL given to url().
     */
    protected Object tagOrUrl() {
        return tag != null ? tag : url;
    }

    public abstract RequestCall build();
}
