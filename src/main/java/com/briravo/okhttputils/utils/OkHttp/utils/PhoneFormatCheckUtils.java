package com.briravo.okhttputils.utils.OkHttp.utils;

import android.os.Build;

import java.util.UUID;
import java.util.regex.Pattern;

public class PhoneFormatCheckUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean isPhonetrue(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * A device id that needs no permission: a UUID derived from the build fields, the same on
     * every call on one device.
     */
    public static String getPesudoUniqueID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }
}
