/*
 * Reads the running app's own versionName from the PackageManager.
 */
package com.briravo.okhttputils.utils.OkHttp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Versions {
    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request only the basic package info, which is enough for versionName.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be absent from the manifest, so null is turned into "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
