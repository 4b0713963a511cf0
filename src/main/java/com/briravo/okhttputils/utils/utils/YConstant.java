/*
 * Shared string constants: one type key name and two app identifier values.
 */
package com.briravo.okhttputils.utils.utils;

public class YConstant {
    public static final String APP_TYPE = "apptype";


    public static final String ZCHB_APP = "zchbapp";
    public static final String BSSC_APP = "bsscapp";

}
