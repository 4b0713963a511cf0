package com.albenia.activity.jpush;

/**
 * Helpers for the push messages that MainActivity shows.
 */
public class ExampleUtil {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
