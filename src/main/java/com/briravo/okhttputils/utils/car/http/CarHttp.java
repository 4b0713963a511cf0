/*
 * HashMap of request parameters prefilled with m, c, a and client. The second constructor copies
 * every entry of map afterwards, so a key in map overrides the default with the same name.
 */
package com.briravo.okhttputils.utils.car.http;

import java.util.HashMap;
import java.util.Map;

public class CarHttp extends HashMap<String,String> {
    public CarHttp(String a) {
        super();
        put("m","api");
        put("c","index");
        put("a",a);
        put("client","android");
    }

    public CarHttp(String a, Map map) {
        super();
        put("m","api");
        put("c","index");
        put("a",a);
        put("client","android");
        putAll(map);
    }
}
