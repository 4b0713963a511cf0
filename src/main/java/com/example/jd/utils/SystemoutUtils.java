package com.example.jd.utils;

import android.util.Log;

public class SystemoutUtils {
    public static final boolean DE_BUG = true;

    /**
     * Each string is unescaped and then stripped of every backslash and space, so spaces inside
     * values are lost too.
     */
    public static void Log(String... ob) {
        Log.e("L_OkHttp", "-------------");
        for (int i = 0; i < ob.length; i++) {
            show(unicodeToUTF_8(ob[i]).replace("\\", "").replace(" ", ""));
        }
        Log.e("L_OkHttp", "-------------");
    }

    public static void showSystemout(String name, String s) {
        if (DE_BUG) {
            System.out.println(name + "=" + s);
        }
    }

    public static void showSystemout(String name, int s) {
        if (DE_BUG) {
            System.out.println(name + "=" + s);
        }
    }

    public static void showSystemout(String name, boolean s) {
        if (DE_BUG) {
            System.out.println(name + "=" + s);
        }
    }


    /**
     * 将原始数据中的utf-8字符,转换成可识别的中文字符
     *
     * @param src 原始数据中所有的utf-8字符
     * @return 最终转换的可识别的中文字符
     */
    public static String unicodeToUTF_8(String src) {

        if (src == null) {
            return null;
        }
        char c;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < src.length(); ) {
            //遇到utf-8编码
            if ((i + 5 < src.length()) && ((c = src.charAt(i)) == '\\' && src.charAt(i + 1) == 'u')) {
                String cs = src.substring(i + 2, i + 6);
                try {
                    char _char = (char) Integer.parseInt(cs, 16);
                    out.append(_char);
                } catch (NumberFormatException nfe) {
                    nfe.fillInStackTrace();
                    out.append('\\').append('u').append(cs);
                }
                i += 6;
            } else {
                out.append(src.charAt(i));
                i++;
            }
        }
        return out.toString();
    }

    /**
     * Trims, then logs pieces of 3000 characters: 7000 characters give entries of 3000, 3000 and
     * 1000, and an empty string logs nothing.
     */
    public static void show(String str) {
        str = str.trim();
        int index = 0;
        int maxLength = 3000;
        String finalString = "";
        while (index < str.length()) {
            if (str.length() <= index + maxLength) {
                finalString = str.substring(index);
            } else {
                finalString = str.substring(index, index + maxLength);
            }
            index += maxLength;
            Log.e("L_OkHttp", finalString.trim());
        }
    }
}
