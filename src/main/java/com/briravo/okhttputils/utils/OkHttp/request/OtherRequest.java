/*
 * Sends a request with any method string on the inherited builder. buildRequestBody chooses the
 * body and buildRequest applies it together with the method.
 */
package com.briravo.okhttputils.utils.OkHttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method; its body is requestBody, else content as plain text, else none.
 */
public class OtherRequest extends OkHttpRequest {
    /**
     * Content given as a string is sent as UTF-8 plain text.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String method;
    private final String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // An explicit requestBody takes precedence over content. When both are null, the method
        // gets a null body.
        if (requestBody == null && content != null) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // okhttp's method() throws for a null body on methods that require one, such as POST, and
        // for a body on GET or HEAD.
        return builder.method(method, requestBody).build();
    }
}
