/*
 * POSTs the params to the URL. buildRequestBody chooses a url-encoded FormBody when there are no
 * files, and a multipart/form-data body when there are. In the multipart case, each param becomes
 * a text part and each FileInput becomes a file part, after all the params. buildRequest then
 * attaches the chosen body to the inherited builder as a POST.
 */
package com.briravo.okhttputils.utils.OkHttp.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POSTs the params as a url-encoded form, or as multipart form data when there are files.
 */
public class PostFormRequest extends OkHttpRequest {
    /**
     * May be null or empty; either one selects the url-encoded branch.
     */
    private final List<FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           List<FileInput> files, int id) {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // No files: every param goes into the url-encoded form, and a null params map yields an
        // empty form.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // FormBody.Builder encodes the key and value itself, so they are added raw.
                    builder.add(param.getKey(), valueOf(param));
                }
            }
            return builder.build();
        }
        // The FORM type makes the body multipart/form-data, which is what file upload fields
        // expect.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), valueOf(param));
            }
        }
        for (FileInput input : files) {
            // The content type is guessed from the file name, not from the file's bytes. The file
            // is read only when the body is written.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(input.filename)), input.file);
            // Each part sends input.key as its field name and input.filename as the file name, so
            // several files may share one key.
            builder.addFormDataPart(input.key, input.filename, fileBody);
        }
        return builder.build();
    }

    /**
     * A null value is sent as "" (the session fields of a logged-out user are null).
     */
    private static String valueOf(Map.Entry<String, String> param) {
        return param.getValue() == null ? "" : param.getValue();
    }

    private static String guessMimeType(String path) {
        // An extension unknown to the platform's file name map, such as "a.xyz", yields null,
        // which falls back to application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // POST requires a non-null body, and both branches of buildRequestBody return one.
        return builder.post(requestBody).build();
    }

    /**
     * One file part: the form field name, the file name sent with it, and the file whose contents
     * are uploaded.
     */
    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
