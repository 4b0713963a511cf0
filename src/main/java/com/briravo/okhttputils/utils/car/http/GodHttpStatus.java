/*
 * Status value an envelope must carry for both callbacks to treat it as success.
 */
package com.briravo.okhttputils.utils.car.http;

public class GodHttpStatus {

    public static final int STATUS_SUCCESS = 1;

}
