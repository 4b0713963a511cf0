/*
 * Applies one shared look to a PagerSlidingTabStrip: selected and normal text colours resolved
 * from resources, a 1-unit underline, a 2-unit indicator in the style colour, text size 14, fading
 * off, zoom maximum 0, and tabs expanded to fill the strip. The Context is needed only to resolve
 * the colour resources.
 */
package com.albenia.activity.utils;

import android.content.Context;

import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;
import com.albenia.activity.R;

/**
 * Describe:viewpager指示器工具类
 */

public class PagerSlidingTabStripUtils {

    public static void setDefault(PagerSlidingTabStrip mPagerSlidingTabStrip, Context context) {
        mPagerSlidingTabStrip.setSelectedTextColor(context.getResources().getColor(R.color.style));
        mPagerSlidingTabStrip.setTextColor(context.getResources().getColor(R.color.texthigh));
        //设置分割线的高度
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(10);
        //设置分割线的颜色
        mPagerSlidingTabStrip.setUnderlineColor(context.getResources().getColor(R.color.line));
        //设置滑动标线的高度
        mPagerSlidingTabStrip.setIndicatorHeight(2);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.style);//设置滑动标线的颜色
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setTextSize(14);//设置字体大小
        mPagerSlidingTabStrip.setZoomMax(0f);
        mPagerSlidingTabStrip.setShouldExpand(true);
    }
}
