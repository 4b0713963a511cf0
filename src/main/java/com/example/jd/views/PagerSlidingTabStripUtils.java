/*
 * Applies one shared look to a tab strip: selected and normal text colours, underline height 1,
 * divider padding 5, a 6-high indicator in the selected colour, no fade, a 0.2 zoom limit and tabs
 * expanded to fill the width.
 */
package com.example.jd.views;

import android.content.Context;

import com.example.jd.R;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;

public class PagerSlidingTabStripUtils {
    public static void setDefault(PagerSlidingTabStrip tabStrip, Context context) {
        tabStrip.setSelectedTextColor(context.getResources().getColor(R.color.spdetailstab_se));
        tabStrip.setTextColor(context.getResources().getColor(R.color.spdetailstab));

        tabStrip.setUnderlineHeight(1);
        tabStrip.setDividerPaddingTopBottom(5);
        tabStrip.setUnderlineColor(context.getResources().getColor(R.color.spdetailstab_in));

        tabStrip.setIndicatorHeight(6);
        tabStrip.setIndicatorColorResource(R.color.spdetailstab_se);

        //滚动效果
        tabStrip.setFadeEnabled(false);

        tabStrip.setZoomMax(.2f);
        tabStrip.setShouldExpand(true);
    }
}
