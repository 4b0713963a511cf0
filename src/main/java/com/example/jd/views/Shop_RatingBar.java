/*
 * Row of five star images that startGrade fills from a numeric grade string, also writing the
 * rounded grade into an optional TextView. background[0] marks whole stars, background[2] the
 * remaining stars, and background[1] the single partial star of a fractional grade.
 */
package com.example.jd.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;

/**
 * 评分等级
 */
public class Shop_RatingBar extends LinearLayout {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;

    private ImageView[] imgs;

    private int[] background = new int[]{R.mipmap.star01, R.mipmap.star03, R.mipmap.star02};

    public Shop_RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView1 = new ImageView(context);
        imageView2 = new ImageView(context);
        imageView3 = new ImageView(context);
        imageView4 = new ImageView(context);
        imageView5 = new ImageView(context);
        // One params object, with weight 1 and a 10-pixel left margin, is shared by all five
        // stars.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(10, 0, 0, 0);
        imgs = new ImageView[]{imageView1, imageView2, imageView3, imageView4, imageView5};
        for (int i = 0; i < imgs.length; i++) {
            imgs[i].setLayoutParams(layoutParams);
            imgs[i].setBackgroundResource(background[0]);
            addView(imgs[i]);
        }
    }

    public Shop_RatingBar(Context context) {
        this(context, null);
    }

    /**
     * grade_st must parse as a float, or parseFloat throws NumberFormatException. It should lie
     * between 0 and 5, because the grade indexes the five stars directly.
     */
    public void startGrade(String grade_st, TextView textView) {
        float grade = Float.parseFloat(grade_st);// 四舍五入，保留一位小数
        // Rounds to one decimal: 3.46 becomes 3.5, and 3.04 becomes 3.0, which then takes the
        // whole-number branch.
        grade = Math.round(grade * 10) / 10f;
        boolean isInt = (grade % 1 == 0) ? true : false;
        if (isInt) { // 整数星级
            for (int i = 0; i < grade; i++) {
                imgs[i].setBackgroundResource(background[0]);
            }
            int n = 5;
            int grader = (int) (n - grade);// 取整
            for (int i = 0; i < grader; i++) {
                imgs[n - i - 1].setBackgroundResource(background[2]);
            }
        } else { // 小数
            int realGrade = (int) (grade / 1);
            for (int i = 0; i < realGrade; i++) {
                imgs[i].setBackgroundResource(background[0]);
            }
            // For 3.5, stars 0 to 2 get background[0], stars 4 and 3 get background[2], then star
            // 3 is overwritten with background[1]; the text shows 3.5.
            int sax = 5 - realGrade;
            for (int i = 0; i < sax; i++) {
                imgs[5 - i - 1].setBackgroundResource(background[2]);
            }
            imgs[realGrade].setBackgroundResource(background[1]);
        }
        if (textView != null)
            textView.setText(grade + "");
        invalidate();
    }
}
