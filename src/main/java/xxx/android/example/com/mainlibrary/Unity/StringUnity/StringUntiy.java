/*
 * Static helpers that build price and quantity text and style parts of it with strikethrough and
 * foreground colour spans. Each method first assembles the plain string, then records where the
 * first part ends, and applies spans over those index ranges. A null argument is concatenated as
 * the text "null".
 */
package xxx.android.example.com.mainlibrary.Unity.StringUnity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * 存放拼装的string 字符串工具类
 */

public class StringUntiy {
    /**
     * 对字符加删除线
     * @return
     */
    public static SpannableString deleteLine(String str) {
        SpannableString spannableString = new SpannableString(str);
        StrikethroughSpan span = new StrikethroughSpan();
        // The strikethrough covers the whole string, from 0 to its length.
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 显示价格处理
     * @param str
     * @return
     */
    public static  SpannableString deleteLine2(String str,String text){
        String temp = "¥" + str;
        String temp2 = " (补贴" + text + ")";
        temp = temp + temp2;
        // This is the split point between the two colours. For example, str "12" gives "¥12" of
        // length 3, so characters 0 to 3 get the first colour and the subsidy note after them is
        // grey.
        int strleng = ("¥" + str).length();
        SpannableString spannableString = new SpannableString(temp);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F38383"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#cccccc"));
        spannableString.setSpan(span,0,strleng,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2,strleng,temp.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    public static  SpannableString deleteLine4(String str,String text){
        String temp = "¥" + str;
        String temp2 = " ¥" + text;
        // The length is measured before the second price is appended, so it marks where that price
        // begins. For example, "¥10" gives 3.
        int strleng = temp.length();
        // the second price is appended and struck through
        temp = temp + temp2;
        SpannableString spannableString = new SpannableString(temp);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F38383"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#cccccc"));
        StrikethroughSpan spanS = new StrikethroughSpan();
        // The second price is struck through, but only the first part gets a colour span, so the
        // second part keeps the default text colour.
        spannableString.setSpan(spanS,strleng,temp.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span,0,strleng,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static  SpannableString deleteLine3(String str){
        String temp2 = " (补贴" + str + ")";
        int strleng= temp2.length();
        SpannableString spannableString = new SpannableString(temp2);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#cccccc"));
        // The whole subsidy note, leading space included, is grey.
        spannableString.setSpan(span2,0,strleng,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Returns a plain String rather than a span. For example, "3" becomes "×3".
     */
    public static  String deleteLine5(String str){
        return "×"+str;
    }
}
