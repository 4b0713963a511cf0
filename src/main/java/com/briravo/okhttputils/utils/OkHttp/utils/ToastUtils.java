/*
 * Short Toast helpers. showToast with an int uses Toast's resource-id overload, so the int is
 * looked up as a string resource, while showBugToast shows an int or boolean as text, and only
 * while debug is true.
 */
package com.briravo.okhttputils.utils.OkHttp.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static boolean debug= true;


    public static void showToast(Context context, String s) {

        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
    public static void showToast(Context context, int s) {

        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
    public static void showToast(Context context, boolean s) {

        Toast.makeText(context, s+"", Toast.LENGTH_SHORT).show();
    }
    public static void showBugToast(Context context, String s) {
        if (debug)
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
    public static void showBugToast(Context context, boolean s) {
        if (debug)
            Toast.makeText(context, s+"", Toast.LENGTH_SHORT).show();
    }
    public static void showBugToast(Context context, int s) {
        if (debug)
            Toast.makeText(context, s+"", Toast.LENGTH_SHORT).show();
    }

}
