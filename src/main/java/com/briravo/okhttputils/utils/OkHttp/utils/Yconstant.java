/*
 * Two int type codes, 0 and 1, kept as named constants.
 */
package com.briravo.okhttputils.utils.OkHttp.utils;

public class Yconstant {

    public static final int TYPE_BSSC = 0;
    public static final int TYPE_ZCHB = 1;
}
