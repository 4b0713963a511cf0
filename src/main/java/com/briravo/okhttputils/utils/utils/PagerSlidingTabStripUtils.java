/*
 * Applies one of two fixed visual presets to a PagerSlidingTabStrip, reading colors from the app's
 * resources through the given context.
 */
package com.briravo.okhttputils.utils.utils;

import android.content.Context;
import android.graphics.Color;

import com.briravo.R;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;

public class PagerSlidingTabStripUtils {
    /**
     * Default preset: text size 14, indicator height 2 and divider padding 10, with no fading, a
     * zoom maximum of 0 and tabs stretched to fill the width.
     */
    public static void setDefault(PagerSlidingTabStrip tabstrip, Context context) {
        tabstrip.setSelectedTextColor(context.getResources().getColor(R.color.style));
        tabstrip.setTextColor(context.getResources().getColor(R.color.texthigh));
        tabstrip.setUnderlineHeight(1);
        tabstrip.setDividerPaddingTopBottom(10);
        tabstrip.setUnderlineColor(context.getResources()
                .getColor(R.color.line));
        tabstrip.setIndicatorHeight(2);
        tabstrip.setIndicatorColorResource(R.color.style);
        tabstrip.setFadeEnabled(false);
        tabstrip.setTextSize(14);
        tabstrip.setZoomMax(0);
        tabstrip.setShouldExpand(true);
    }

    /**
     * Alternate preset: black text, one shared resource color for the selected text and the
     * indicator, indicator height 1, divider padding 5 and a zoom maximum of 0.3. It never sets
     * the text size, so the strip keeps its current size.
     */
    public static void Cal(PagerSlidingTabStrip tabstrip, Context context) {
        tabstrip.setSelectedTextColor(context.getResources().getColor(R.color.rad));
        tabstrip.setTextColor(Color.BLACK);
        tabstrip.setUnderlineHeight(1);
        tabstrip.setDividerPaddingTopBottom(5);
        tabstrip.setUnderlineColor(context.getResources()
                .getColor(R.color.white));
        tabstrip.setIndicatorHeight(1);
        tabstrip.setIndicatorColorResource(R.color.rad);
        tabstrip.setFadeEnabled(false);
        tabstrip.setZoomMax(0.3f);
        tabstrip.setShouldExpand(true);
    }
}
