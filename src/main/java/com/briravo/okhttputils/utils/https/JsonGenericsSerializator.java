package com.briravo.okhttputils.utils.https;

import com.briravo.okhttputils.utils.OkHttp.callback.IGenericsSerializator;
import com.google.gson.Gson;

/**
 * Reads a JSON text into the given class with Gson.
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
