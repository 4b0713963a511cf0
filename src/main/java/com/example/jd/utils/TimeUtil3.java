/*
 * Converts between the current time, second timestamps, millisecond values and formatted text with
 * one shared SimpleDateFormat. Every method resets its pattern before use, so the pattern left
 * behind is that of the last call.
 */
package com.example.jd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil3 {

    public static SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * getAssignTime(1) 代表 现在开始 1个小时
     *
     * @param hour 小时数
     * @return 秒级时间戳
     */
    public static long getAssignTime(int hour) {
        // Seconds since the epoch plus hour*3600: hour 2 adds 7200, and a negative hour goes back.
        long time = (long) (System.currentTimeMillis() / 1000);
        time = time + hour * 60 * 60;//60*60(一个小时是多少秒)
        return time; //second
    }

    public static String getSyatemTimeText() {
        return getSyatemTimeText("yyyy-MM-dd HH:mm:ss");
    }

    public static String getSyatemTimeText(String geshi) {
        // 格式化时间
        Date date = new Date();
        formatter.applyPattern(geshi);//yyyy-MM-dd HH:mm:ss
        return formatter.format(date);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone; unparseable input returns 0.
     */
    public static long formatTimeConvertMsec(String ds) {
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = formatter.parse(ds).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String formatMsecConvertTime(long msec, String geshi) {
        return formatMsecConvertTime(geshi, msec);
    }

    public static String formatMsecConvertTime(String geshi, long msec) {
        formatter.applyPattern(geshi);// yyyy-MM-dd HH:mm:ss
        return formatter.format(new Date(msec));
    }
}
