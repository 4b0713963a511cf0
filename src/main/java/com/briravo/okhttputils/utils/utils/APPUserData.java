package com.briravo.okhttputils.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A local cache with one saved object per class, kept as JSON in SharedPreferences.
 */
public class APPUserData<T> {
    private static final String PREFS = "APP_USER_DATA";

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    public APPUserData(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The object saved for prototype's class, or prototype itself when none is saved.
     */
    public T getModel(T prototype) {
        String json = mPrefs.getString(prototype.getClass().getName(), null);
        if (json == null) {
            return prototype;
        }
        return (T) mGson.fromJson(json, prototype.getClass());
    }

    public void doSave(T model) {
        mPrefs.edit().putString(model.getClass().getName(), mGson.toJson(model)).commit();
    }
}
