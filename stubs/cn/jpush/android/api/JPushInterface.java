// Stand-in for the JPush SDK (cn.jpush.android.api, not served by any registry here): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * A push client that registers with no server: init() makes this install's registration id once
 * (19 hex digits, kept in the preferences file "jpush_stub") and getRegistrationID() returns it,
 * or "" before the first init(), as the real client does before it has registered. No pushes arrive.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stub";
    private static final String KEY = "registration_id";

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY)) {
            StringBuilder id = new StringBuilder();
            SecureRandom random = new SecureRandom();
            while (id.length() < 19) {
                id.append(Integer.toHexString(random.nextInt(16)));
            }
            prefs.edit().putString(KEY, id.toString()).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
