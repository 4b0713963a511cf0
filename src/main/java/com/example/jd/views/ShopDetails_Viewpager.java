/*
 * ViewPager whose height follows its content. Each measure pass measures every child with
 * unbounded height, records those heights by index and forces the pager to the tallest height
 * seen. stsrtAnimator animates the pager's layout height to a chosen value over 300 ms and
 * forwards lifecycle callbacks to an optional AdnimListener. While the animation runs it raises
 * isAdminStart, which ShopDetailsScrollView reads to block touches. Once an animation update sets
 * the height, istest is set and onMeasure stops overriding the height, so the animated layout
 * height stays in effect.
 */
package com.example.jd.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopDetails_Viewpager extends ViewPager {

    public ShopDetails_Viewpager(Context context) {
        super(context);
    }

    public ShopDetails_Viewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isAdminEnd = false;

    public boolean isAdminEnd() {
        return isAdminEnd;
    }

    private boolean isAdminStart = false;

    public boolean isAdminStart() {
        return isAdminStart;
    }

    public void setAdnimListener(AdnimListener adnimListener) {
        this.adnimListener = adnimListener;
    }

    private AdnimListener adnimListener;

    @Override
    public void requestLayout() {
        super.requestLayout();

    }

    public int getHeights() {
        return height;
    }

    public void setIstest(boolean istest) {
        this.istest = istest;
    }

    public boolean istest() {
        return istest;
    }

    /**
     * Running maximum of measured child heights. It is only ever raised, so a later pass with
     * shorter children keeps the earlier, larger height.
     */
    int height = 0;

    private List<Integer> listheight = new ArrayList<>();
    private boolean istest = false;

    /**
     * Returns heights from the last measure pass that ran while istest was false. An index outside
     * that pass throws IndexOutOfBoundsException.
     */
    public int getListheight(int index) {
        return listheight.get(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!istest) {
            listheight.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED height lets each child report its natural height. For example,
                // children of 200, 500 and 350 record [200, 500, 350] and make the pager exactly
                // 500.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                listheight.add(h);
                if (h > height) {//采用最大的view的高度。
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
        }
        // With istest true, the incoming spec, which carries the animated layout height, is passed
        // through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 动画高度
     *
     * @param toHeight
     */
    public void stsrtAnimator(int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), toHeight);
        animator.setTarget(this);
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (adnimListener != null) {
                    adnimListener.onAnimationStart(animation);
                }
                isAdminStart = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (adnimListener != null) {
                    adnimListener.onAnimationEnd(animation);
                }
                // isAdminStart drops on both end and cancel, so touches are released however the
                // animation stops.
                isAdminStart = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (adnimListener != null) {
                    adnimListener.onAnimationCancel(animation);
                }
                isAdminStart = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (adnimListener != null) {
                    adnimListener.onAnimationRepeat(animation);
                }
            }
        });

        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This cast requires the pager's parent to supply AutoLinearLayout.LayoutParams.
                AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                // istest is set before setLayoutParams so that the measure pass this triggers
                // keeps the animated height instead of snapping back to the tallest child.
                setIstest(true);
                setLayoutParams(layoutParams);
            }
        });
    }

    //监听动画
    public interface AdnimListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
