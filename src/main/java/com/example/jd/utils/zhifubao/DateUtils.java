/*
 * Turns a yyyy-MM-dd date string into its Chinese weekday name: 星期 followed by one character for
 * Sunday through Saturday.
 */
package com.example.jd.utils.zhifubao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
	public static String getWeekFromDate(String time) {
        String Week = "星期";// 中文版
        //format为格式 据自己需求定，但format与时间要对应
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//比如2016-09-07
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the stack trace is printed and c keeps the current time, so the
            // result is today's weekday instead of an error.
            c.setTime(format.parse(time));//指定要转换的时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {//1表示一周的第一天，实际对应日
            Week += "日";
        }
        // Calendar numbers the days from Sunday=1 to Saturday=7. For example, 2016-09-07 is a
        // Wednesday, DAY_OF_WEEK 4, which gives 星期三.
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }
}
