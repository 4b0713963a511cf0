/*
 * Holds one fixed address that, unlike HttpUrl's addresses, does not depend on the debug switch.
 */
package com.briravo.okhttputils.utils.UrlConstant;

public class CarUrl {
    public static final String CAR_URL = "http://auto.portal.example/index.php";
}
