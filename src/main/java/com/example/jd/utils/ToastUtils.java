/*
 * Shows short toasts; the showBugToast variants check the debug flag, which nothing here changes
 * from true.
 */
package com.example.jd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 具体的吐司说明类
 */
public class ToastUtils {
    private static boolean debug = true;

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int goes to makeText as a string resource id, whereas showBugToast(int) shows the number
     * itself.
     */
    public static void showToast(Context context, int str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, boolean str) {
        Toast.makeText(context, str + "", Toast.LENGTH_SHORT).show();
    }

    public static void showBugToast(Context context, String str) {
        if (debug) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showBugToast(Context context, boolean str) {
        if (debug) {
            Toast.makeText(context, str + "", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showBugToast(Context context, int str) {
        if (debug) {
            Toast.makeText(context, str + "", Toast.LENGTH_SHORT).show();
        }
    }
}
