/*
 * Shows a five-star rating as a horizontal row of five ImageViews, each backed by one of two
 * mipmap images: background[0] for stars below the grade and background[1] for the rest. The
 * constructor builds the row with every star on background[1], and startGrade parses a numeric
 * string and switches the stars to match.
 */
package com.albenia.activity.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albenia.activity.R;

public class AmbiusRatingBar extends  LinearLayout  {

    private ImageView  imageView1;
    private ImageView  imageView2;
    private ImageView  imageView3;
    private ImageView  imageView4;
    private ImageView  imageView5;
    private int[]  background;
    private ImageView[] imgs;
    public AmbiusRatingBar(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        background=new int[]{R.mipmap.yu_sjxq_icon02,R.mipmap.yu_sjxq_icon03};
         imageView1=new ImageView(context);
         imageView2=new ImageView(context);
         imageView3=new ImageView(context);
         imageView4=new ImageView(context);
         imageView5=new ImageView(context);
        // One LayoutParams object is shared by all five stars: weight 1 gives each an equal share
        // of the width, and each has a 7-pixel left margin.
        LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,1f);
        layoutParams.setMargins(7,0,0,0);
        imgs=new ImageView[]{imageView1,imageView2,imageView3,imageView4,imageView5};
        for (int i = 0; i <imgs.length ; i++) {
            imgs[i].setLayoutParams(layoutParams);
            imgs[i].setBackgroundResource(background[1]);
            addView(imgs[i]);
        }
    }

    public AmbiusRatingBar(Context context) {
        this(context,null);
    }

    /**
     * 传递进来一个String判断以下是几颗星
     * @param grade_st
     * 只考虑了满分为5的情况
     */
    public void startGrade(String grade_st)  {
            // Float.parseFloat throws NumberFormatException for non-numeric text and
            // NullPointerException for null, and neither is caught here.
            float grade=Float.parseFloat(grade_st);
            // A grade of exactly 0 changes nothing, so stars set by an earlier call stay as they
            // were; grades above 5 set all five stars, since the loop stops at five.
            if (grade!=0){
                //保留一位小数
                float  xgrade=Math.round(grade*10)/10f;
                // Stars below the rounded grade's whole part are filled and the rest reset: 3.96
                // rounds to 4.0 and fills four, 3.5 fills three (there is no half-star image).
                for (int i = 0; i <imgs.length ; i++) {
                    imgs[i].setBackgroundResource(background[i < (int) xgrade ? 0 : 1]);
                }
                this.invalidate();
            }
    }
}
