/*
 * Debug output helpers for the L_OkHttp log tag. Log takes each string, turns backslash-u escapes
 * into characters, strips every backslash and space, and passes the result to show. show writes
 * text in chunks of at most 3000 characters. The showSystemout overloads print head=value to
 * standard out.
 */
package com.briravo.okhttputils.utils.OkHttp.utils;

import android.util.Log;

public class SystemoutUtils {
    public static final boolean DE_BUG = true;
    public static void Log(String... str) {
        Log.e("L_OkHttp", "-------------");
        for (int i = 0; i < str.length; i++) {
            String s = str[i];
            // Spaces and backslashes are removed after unescaping, so decoded spaces and leftover
            // backslashes are dropped too.
            s = unicodeToUTF_8(s).replace("\\", "").replace(" ", "");

            show(s);
        }
        Log.e("L_OkHttp", "-------------");


    }
    public static void showSystemout(String head, String show){

        System.out.println(head + "="+show);
    }
    public static void showSystemout(String head, int show){

        System.out.println(head + "="+show);
    }
    public static void showSystemout(String head, boolean show){

        System.out.println(head + "="+show);
    }
    /**
     * Unicode转UTF-8
     *
     * @参数 theString
     * @返回 字符串
     */
    public static String unicodeToUTF_8(String theString) {
        if (theString == null) {
            return null;
        }
        char aChar;
        int len = theString.length();
        StringBuilder outBuffer = new StringBuilder();
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x);
            // An escape is decoded only when at least 5 characters follow the backslash. Example:
            // a backslash, u and 0041 at x=0 in a string of length 6: 5 < 6, hex is characters 2
            // to 5, giving 'A', and x ends at 6.
            if (x + 5 < theString.length() && aChar == '\\' && theString.charAt(x + 1) == 'u') {
                x++;
                String hex = theString.substring(x + 1, x + 5);
                try {
                    aChar = (char) Integer.parseInt(hex, 16);
                    outBuffer.append(aChar);
                } catch (NumberFormatException nfe) {
                    nfe.fillInStackTrace();
                    // Malformed hex is copied back unchanged, with the backslash and u restored.
                    outBuffer.append('\\').append('u').append(hex);
                }
                x = x + 5;
            } else {
                outBuffer.append(theString.charAt(x));
                x++;
            }
        }
        return outBuffer.toString();
    }

    /**
     * 把长字符串按3000字符分段输出到日志
     *
     * @参数 str
     */
    public static void show(String str) {
        str = str.trim();
        int index = 0;
        int maxLength = 3000;
        String sub;
        while (index < str.length()) {
            // The last chunk takes the remainder. Example: 7000 characters are logged as 3000,
            // 3000 and 1000; an empty or all-blank string logs nothing after trim.
            if (str.length() <= index + maxLength) {
                sub = str.substring(index);
            } else {
                sub = str.substring(index, index + maxLength);
            }
            index += maxLength;
            Log.e("L_OkHttp", sub.trim());
        }
    }
}
