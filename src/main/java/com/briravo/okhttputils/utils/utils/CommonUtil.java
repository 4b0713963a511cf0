package com.briravo.okhttputils.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briravo.okhttputils.utils.User;
import com.google.gson.Gson;

/**
 * Keeps the session User in SharedPreferences as JSON. init(Context) must run first (the
 * Application does it), since HttpUrl and HttpMap read the user before any screen does.
 */
public class CommonUtil {
    private static final String PREFS = "ZCHB_USER";
    private static final String KEY_USER = "user";

    private static Context sContext;
    private static final Gson GSON = new Gson();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        if (sContext == null) {
            throw new IllegalStateException("CommonUtil.init(Context) has not been called");
        }
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or an empty (logged-out) User when none is stored. Each call returns a new
     * copy: changes are kept only through commitUser.
     */
    public static User getUser() {
        String json = prefs().getString(KEY_USER, null);
        User user = json == null ? null : GSON.fromJson(json, User.class);
        return user == null ? new User() : user;
    }

    /**
     * Stores user as the session. Its islogin flag follows its user_id: set means logged in.
     */
    public static void commitUser(User user) {
        user.setIslogin(user.getUser_id() != null && !user.getUser_id().isEmpty());
        prefs().edit().putString(KEY_USER, GSON.toJson(user)).commit();
    }

    public static String getToken() {
        return getUser().getToken();
    }
}
