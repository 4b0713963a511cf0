package com.briravo.okhttputils.utils.OkHttp.builder;

import com.briravo.okhttputils.utils.OkHttp.request.PostFormRequest;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A POST form: url-encoded without files, multipart once a file is added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    private final List<PostFormRequest.FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tagOrUrl(), params, headers, files, id).build();
    }

    /**
     * One part per entry, each under the form name key, with the entry's key as its file name.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            this.files.add(new PostFormRequest.FileInput(key, entry.getKey(), entry.getValue()));
        }
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
