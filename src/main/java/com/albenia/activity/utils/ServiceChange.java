package com.albenia.activity.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build facts that decide whether the test-server switch is offered.
 */
public class ServiceChange {

    /** True when the installed app is a debuggable build. */
    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
