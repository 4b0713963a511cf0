// Stand-in for AutoLayout (com.zhy:autolayout) AutoUtils, which is not served by Maven Central.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales pixel sizes that were designed for a screen {@link #DESIGN_WIDTH} px wide to the width of
 * the real display: a view 375 px wide in the design takes half the screen on any device.
 */
public class AutoUtils {
    /** Width in px of the screen the layouts were designed for. */
    static final int DESIGN_WIDTH = 750;

    /** Scales the view's width and height, padding, margins and (for a TextView) text size. */
    public static void auto(View view) {
        autoSize(view);
        view.setPadding(scale(view, view.getPaddingLeft()), scale(view, view.getPaddingTop()),
                scale(view, view.getPaddingRight()), scale(view, view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            mp.setMargins(scale(view, mp.leftMargin), scale(view, mp.topMargin),
                    scale(view, mp.rightMargin), scale(view, mp.bottomMargin));
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(view, Math.round(tv.getTextSize())));
        }
    }

    /** Scales the view's fixed width and height; MATCH_PARENT and WRAP_CONTENT are kept. */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width > 0) {
            lp.width = scale(view, lp.width);
        }
        if (lp.height > 0) {
            lp.height = scale(view, lp.height);
        }
        view.setLayoutParams(lp);
    }

    private static int scale(View view, int designPx) {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        return Math.round(designPx * (float) screenWidth / DESIGN_WIDTH);
    }
}
