/*
 * Short-toast helpers. showToast always shows the message, while showBugToast shows it only when
 * the private debug flag is true and converts int and boolean values to text.
 */
package com.example.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * makeText with an int treats it as a string resource id, so a plain number that is not a
     * valid id throws Resources.NotFoundException.
     */
    public static void showToast(Context context, int msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    public static void showToast(Context context, boolean msg){
        Toast.makeText(context,msg+"",Toast.LENGTH_SHORT).show();
    }

    private static boolean debug=true;

    public static void showBugToast(Context context,String msg){
        if (debug) Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    public static void showBugToast(Context context, boolean msg){
        if (debug) Toast.makeText(context,msg+"",Toast.LENGTH_SHORT).show();
    }
    public static void showBugToast(Context context, int msg){
        if (debug) Toast.makeText(context,msg+"",Toast.LENGTH_SHORT).show();
    }
}
