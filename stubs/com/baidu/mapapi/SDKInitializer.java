// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** The stand-in map needs no engine or key. */
    public static void initialize(Context context) {
    }
}
