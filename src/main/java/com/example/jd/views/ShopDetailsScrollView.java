/*
 * Scroll view that shows the given view only once the scroll offset passes that view's bottom edge
 * by more than 30. It ignores all touches while its linked ShopDetails_Viewpager is animating its
 * height.
 */
package com.example.jd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ShopDetailsScrollView extends android.widget.ScrollView {
    private View view;

    public void settingView(View view) {
        this.view = view;
    }


    private ShopDetails_Viewpager shopDetails_viewpager;

    public void setShopDetails_viewpager(ShopDetails_Viewpager shopDetails_viewpager) {
        this.shopDetails_viewpager = shopDetails_viewpager;
    }


    public ShopDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (view != null) {
            int top = view.getBottom();

            int Y = getScrollY();

            int max = 30;

            // For example, with the view's bottom at 400, scrollY 431 shows it (401 > 400) and
            // scrollY 430 hides it.
            if (Y - max > top) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (shopDetails_viewpager != null && shopDetails_viewpager.isAdminStart()) {
            // Returning true without calling super consumes the event, so neither this view nor
            // its children react during the animation.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
