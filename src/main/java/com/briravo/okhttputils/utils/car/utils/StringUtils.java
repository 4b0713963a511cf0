/*
 * Formats prices for display: TransitionPrice puts commas into the float's own text form, while
 * doublePrice2FromatPriceStr uses DecimalFormat grouping and drops the fraction.
 */
package com.briravo.okhttputils.utils.car.utils;

import java.text.DecimalFormat;

//业务相关的字符串转换的工具类
public class StringUtils {

    //价格转换
    public static String TransitionPrice(float price ){
        // Commas group the integer digits in threes; for example
        // 12345.0f becomes "12,345.0".
        String str=price+"";
        StringBuilder sb=new StringBuilder(str);
        // A leading minus sign is stepped over, so no comma is placed right after it and
        // "-12345.0" gives "-12,345.0".
        int start=str.startsWith("-")?1:0;
        int end=start;
        while(end<str.length()&&Character.isDigit(str.charAt(end))) end++;
        for(int i=end-3;i>start;i-=3){
            sb.insert(i, ",");
        }
        return sb.toString();
    }
    public static String doublePrice2FromatPriceStr(double price) {
        // The pattern rounds to a whole number with grouping, so 1234567.6 gives "1,234,568"; any
        // format failure yields "0".
        DecimalFormat df = new DecimalFormat("#,###");
        String str;
        try {
            str=df.format(price);
        } catch (Exception e) {
            e.printStackTrace();
            str="0";
        }
        return str;
    }

}
