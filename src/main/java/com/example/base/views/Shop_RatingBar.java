/*
 * Row of five star ImageViews whose backgrounds show a rating. startGrade parses the grade and
 * rounds it to one decimal. Whole stars get background[0], the remaining stars get background[2],
 * and the position of a fractional part gets background[1]. The rounded value is then written into
 * an optional TextView.
 */
package com.example.base.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;

public class Shop_RatingBar extends LinearLayout {

    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5;

    private int[] background = new int[]{R.mipmap.star01, R.mipmap.star03, R.mipmap.star02};

    private ImageView[] imgs;

    public Shop_RatingBar(Context context) {
        this(context, null);
    }

    public Shop_RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView1 = new ImageView(context);
        imageView2 = new ImageView(context);
        imageView3 = new ImageView(context);
        imageView4 = new ImageView(context);
        imageView5 = new ImageView(context);
        // One LayoutParams object with weight 1 and a 10-pixel left margin is shared by all five
        // stars, so they split the row width evenly.
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
//设置边距，4个属性分别为（Left,Top,Right,Bottom）
        p.setMargins(10, 0, 0, 0);
        imgs = new ImageView[]{imageView1, imageView2, imageView3, imageView4, imageView5};
        for (int x = 0; x < imgs.length; x++) {
            imgs[x].setLayoutParams(p);
            imgs[x].setBackgroundResource(background[0]);
            addView(imgs[x]);
        }
    }

    public void startGrade(String grade_st, TextView shop_grade_tv) {
        // A non-numeric string throws NumberFormatException, and the grade must lie between 0 and
        // 5 because star indexes are taken straight from it.
        float grade = Float.parseFloat(grade_st);
        // 保留一位小数
        float xgrade = (float) (Math.round(grade * 10)) / 10;
        // For a whole grade such as 3.0, stars 0 to 2 become full and the second loop empties
        // stars 4 and 3.
        if (xgrade % 1 == 0) {
            for (int z = 0; z < xgrade; z++) {
                imgs[z].setBackgroundResource(background[0]);
            }
            int maxnumber = 5;
            int count = (int) (maxnumber - xgrade);
            for (int c = 0; c < count; c++) {
                imgs[maxnumber - c - 1].setBackgroundResource(background[2]);
            }
        } else {
            int count = (int) (xgrade / 1);
            for (int q = 0; q < count; q++) {
                imgs[q].setBackgroundResource(background[0]);
            }
            // For 3.5, count is 3, so stars 0 to 2 are full and stars 4 and 3 are emptied; star 3
            // is then overwritten with the half artwork, which is why that step must come last.
            int sax = 5 - count;
            for (int c = 0; c < sax; c++) {
                imgs[5 - c - 1].setBackgroundResource(background[2]);
            }
            // 小数部分显示为半星
            imgs[count].setBackgroundResource(background[1]);
        }
        if (shop_grade_tv != null) {
            shop_grade_tv.setText(xgrade + "");
        }
        invalidate();

    }

}
