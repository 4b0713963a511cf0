package com.example.base.utils;

import android.util.Log;

public class SystemoutUtils {
    public static final boolean DE_BUG=true;

    public static void Log(String... str){
        android.util.Log.e("L_OkHttp","-------------");
        for (int i=0;i<str.length;i++){
            // Removing spaces also removes them from ordinary text inside the values.
            show(unicodeToUTF_8(str[i]).replace("\\","").replace(" ",""));
        }
        android.util.Log.e("L_OkHttp","-------------");
    }


    public static void showSystemout(String name,String value) {
        if (DE_BUG){
            System.out.println(name+"="+value);
        }
    }
    public static void showSystemout(String name,int value) {
        if (DE_BUG){
            System.out.println(name+"="+value);
        }
    }
    public static void showSystemout(String name,boolean value) {
        if (DE_BUG){
            System.out.println(name+"="+value);
        }
    }

    /**
     * 将unicode 字符转换成汉字字符
     *
     * @param src
     * @return
     */
    public static String unicodeToUTF_8(String src) {
        if (null == src) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (i + 6 <= src.length() && c == '\\' && src.charAt(i + 1) == 'u') {
                String strHex = src.substring(i + 2, i + 6);
                try {
                    int code = Integer.parseInt(strHex, 16); // 16进制parse整形字符串。
                    out.append((char) code);
                    // Together with the loop's i++, this moves past all six characters of the
                    // escape.
                    i += 5;
                } catch (NumberFormatException nfe) {
                    out.append(c);
                }
            } else {
                out.append(src.charAt(i));
            }
        }
        return out.toString();
    }
    /*
    将字符串分段打印
     */
    public static void show(String str) {
        // Each Log.e call gets at most 3000 characters; e.g. a 7000-char string logs as 3000, 3000
        // and 1000. Each chunk is trimmed again, so spaces at chunk boundaries are lost, and an
        // empty string logs nothing.
        str = str.trim();
        int index = 0;
        int maxLength = 3000;
        String sub;
        while (index < str.length()) {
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
