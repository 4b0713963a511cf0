/*
 * Process-wide mutable static state: a User, a String map and an app_type value that starts at -1.
 */
package com.briravo.okhttputils.utils.bean;

import com.briravo.okhttputils.utils.User;

import java.util.Map;

public class YData {
    public static User user;
    public static Map<String,String> map;
    public static final int APP_BSSC=0;
    public static final int APP_ZCHB=1;
    /**
     * Until assigned, -1 matches neither APP_BSSC (0) nor APP_ZCHB (1).
     */
    public static int app_type=-1;
}
