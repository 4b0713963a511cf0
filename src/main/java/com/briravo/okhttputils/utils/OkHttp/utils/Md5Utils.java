package com.briravo.okhttputils.utils.OkHttp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes of value (null counts as "").
     */
    public static String getMd5Value(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request signature: MD5 of the four values joined in the order given (null counts as "").
     */
    public static String getMd5User(String first, String second, String third, String fourth) {
        return getMd5Value(nonNull(first) + nonNull(second) + nonNull(third) + nonNull(fourth));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
