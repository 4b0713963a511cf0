/*
 * ScrollView that shows a given view once the content has scrolled more than 30 pixels past that
 * view's bottom edge, and hides it otherwise. It also swallows touch input while a paired
 * ShopDetails_Viewpager is animating its height.
 */
package com.example.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ShopDetailsScrollView extends android.widget.ScrollView {

    private View view;

    public void settingView(View v) {
        this.view = v;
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
            // Example: with a bottom of 400, scrollY 431 makes the view visible and scrollY 430
            // hides it.
            if ((this.getScrollY() - 30) > top) {
                view.setVisibility(View.VISIBLE);
            } else
                view.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shopDetails_viewpager != null) {
            // ViewPager 高度动画进行中时拦截触摸事件
            if (shopDetails_viewpager.isAdminStart()) {
                // Returning true consumes the event before any child or scroll handling sees it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
