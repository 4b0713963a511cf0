/*
 * Converts Unix timestamps given as strings of seconds into formatted date text in the default
 * time zone and locale. It also checks whether the current time falls within a daily clock window
 * or on one of a set of weekdays. Each formatter returns an empty string for both null and empty
 * input. Otherwise it multiplies the parsed seconds by 1000, because Date takes milliseconds. The
 * two checks log their inputs under the tag ZCHB.
 */
package com.briravo.okhttputils.utils.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimestampTransform {
    public static String TimeStamp2Date(String timestampString) {
        String date = "";
        if (timestampString == null) {
            date = "";
        } else {
            if (timestampString.equals("")) {
                date = "";
            } else {
                // Long.parseLong throws a NumberFormatException for non-numeric text, and "60"
                // becomes 60000 ms.
                Long timestamp = Long.parseLong(timestampString) * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                date = sdf.format(new Date(timestamp));
            }
        }

        return date;
    }

    public static String TimeStamp2Date2(String timestampString) {
        String date = "";
        if (timestampString == null) {
            date = "";
        } else {
            if (timestampString.equals("")) {
                date = "";
            } else {
                Long timestamp = Long.parseLong(timestampString) * 1000;
                // Month, day, hours and minutes only, with no year or seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                date = sdf.format(new Date(timestamp));

            }
        }

        return date;
    }

    public static String getYMD(String timestampString) {
        SimpleDateFormat sdf;

        String date = "";
        if (timestampString == null) {
            date = "";
        } else {
            if (timestampString.equals("")) {
                date = "";
            } else {
                Long timestamp = Long.parseLong(timestampString) * 1000;
                sdf = new SimpleDateFormat("yyyy/MM/dd");
                date = sdf.format(new Date(timestamp));
            }
        }

        return date;
    }

    public static String getYMDCN(String timestampString) {
        SimpleDateFormat sdf;

        String date = "";
        if (timestampString == null) {
            date = "";
        } else {
            if (timestampString.equals("")) {
                date = "";
            } else {
                Long timestamp = Long.parseLong(timestampString) * 1000;
                // Literal characters in the pattern are copied into the output between the year,
                // month and day fields.
                sdf = new SimpleDateFormat("yyyy年MM月dd日");
                date = sdf.format(new Date(timestamp));
            }
        }

        return date;
    }

    public static String getYM(String timestampString) {
        SimpleDateFormat sdf;

        String date = "";
        if (timestampString == null) {
            date = "";
        } else {
            if (timestampString.equals("")) {
                date = "";
            } else {
                Long timestamp = Long.parseLong(timestampString) * 1000;
                sdf = new SimpleDateFormat("yyyy年MM月");
                date = sdf.format(new Date(timestamp));
            }
        }

        return date;
    }

    public static boolean isInTime(String startdate, String enddate) {
        // Parsing only HH:mm places start and end on the same base day. The current time is
        // therefore formatted to HH:mm and parsed back so that it lands on that day too.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long start = 0, now = 0, end = 0;
        try {
            start = sdf.parse(startdate).getTime();
            end = sdf.parse(enddate).getTime();
            now = sdf.parse(sdf.format(new Date().getTime())).getTime();

        } catch (ParseException e) {
            e.printStackTrace();

        }
        Log.d("ZCHB", now + " " + start + " " + end);
        // Both ends are inclusive: with "09:00" and "18:00", exactly 18:00 returns true.
        return now >= start && now <= end;
    }

    public static boolean isInWeek(String day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week is 0 for Sunday through 6
        // for Saturday.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String[] days = day.split(",");
        Log.d("ZCHB", day + " " + week);
        for (int i = 0; i < days.length; i++) {
            // Entries must match exactly, so "1,5" is true on Monday and Friday, but " 5" with a
            // leading space never matches.
            if (days[i].equals(week + "")) {
                return true;
            }
        }
        return false;
    }

}
