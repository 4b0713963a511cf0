// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /** The application context, set by UMShareAPI.get() as in the SDK. */
    public static Context context;
}
