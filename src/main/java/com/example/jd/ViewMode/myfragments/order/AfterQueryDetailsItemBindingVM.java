/*
 * View model for one tracking row: the constructor only hands its arguments to BaseBean, and two
 * static helpers build SpannableStrings coloured grey.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.example.jd.databinding.JsAfterQueryItemBinding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class AfterQueryDetailsItemBindingVM extends BaseBean<JsAfterQueryItemBinding> {
    public AfterQueryDetailsItemBindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, JsAfterQueryItemBinding mBinding, JSONObject jsonObject, int Position) {
        super(context, dataBindingBaseadapter, mBinding, jsonObject, Position);
    }
    /**
     * Returns v with a grey foreground span over its whole length; the first argument does not
     * appear in the text.
     */
    public static SpannableString set(String s,String  v){
        SpannableString spannableString= new SpannableString(v);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ABABAB"));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Builds the label, then s, then code in brackets, and colours grey only the part after the
     * label. For s "ab" and code "7" the text is 9 characters long (4 for the label, 2 for s, 3
     * for "(7)"), so the span runs from index 4 to 9 and the label keeps its default colour.
     */
    public static SpannableString set2(String s,String code){
        String  label = "操作人：" ;
        String  text = label+s+"("+code+")";
        SpannableString spannableString= new SpannableString( text );
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ABABAB"));
        spannableString.setSpan(colorSpan, label.length(),spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
