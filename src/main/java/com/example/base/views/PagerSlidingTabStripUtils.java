/*
 * Gives a PagerSlidingTabStrip one fixed look: selected and normal text colours, underline and
 * indicator colours and heights from app resources, no fading, a 0.2 zoom value and tabs stretched
 * to fill the width.
 */
package com.example.base.views;

import android.content.Context;

import com.example.base.R;

public class PagerSlidingTabStripUtils {

    //这是所有使用这种布局的界面的设置，建议用到时再单独写出来。
    public static void setDefault(PagerSlidingTabStrip tabs, Context context) {

        tabs.setSelectedTextColor(context.getResources().getColor(R.color.spdetailstab_se));
        tabs.setTextColor(context.getResources().getColor(R.color.spdetailstab));
        tabs.setUnderlineHeight(1);
        tabs.setDividerPaddingTopBottom(5);
        tabs.setUnderlineColor(context.getResources().getColor(R.color.spdetailstab_in));
        tabs.setIndicatorHeight(6);
        tabs.setIndicatorColorResource(R.color.spdetailstab_se);
        tabs.setFadeEnabled(false);
        tabs.setZoomMax(0.2f);
        tabs.setShouldExpand(true);
    }


}
