/*
 * ViewPager that sizes its own height to its content and can animate that height. While istest is
 * false, onMeasure measures every child at unconstrained height, records each result in listheight
 * and forces the pager to the tallest height seen. stsrtAnimator animates the layout height to a
 * target over 300 ms and sets istest on each frame, so later measures honour the animated layout
 * params. isAdminStart is true from animation start until end or cancel, and ShopDetailsScrollView
 * reads it to block touches during that time.
 */
package com.example.base.views;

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

    public boolean isAdminEnd() {
        return isAdminEnd;
    }

    public boolean isAdminStart() {
        return isAdminStart;
    }

    /**
     * Receives the four animator callbacks forwarded from stsrtAnimator, each called before
     * isAdminStart is updated.
     */
    public interface AdnimListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    public void setAdnimListener(AdnimListener adnimListener) {
        this.adnimListener = adnimListener;
    }

    private AdnimListener adnimListener;

    /**
     * Largest child height measured so far; it is never lowered, so a shorter page does not shrink
     * the pager.
     */
    int height = 0;


    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public int getHeights() {
        return height;
    }

    private List<Integer> listheight = new ArrayList();

    private boolean istest = false;
    private boolean isAdminStart = false;
    private boolean isAdminEnd = false;

    public void setIstest(boolean istest) {
        this.istest = istest;
    }

    public boolean istest() {
        return istest;
    }

    /**
     * Returns the height recorded for child pos at the last unconstrained measure; an index
     * outside that list throws IndexOutOfBoundsException.
     */
    public int getListheight(int pos) {
        return listheight.get(pos);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 未在动画中时，以子页面的最大高度作为自身高度
        if (!istest) {
            listheight.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height spec lets each child report its full natural height,
                // whatever the pager's current size.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                listheight.add(h);
                if (h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The animation starts from getHeight(), so it begins at the pager's current laid-out height.
     */
    public void stsrtAnimator(int s) {

        final ValueAnimator animator = ValueAnimator.ofInt(getHeight(), s);
        animator.setTarget(this);

        animator.addListener(new Animator.AnimatorListener() {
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
                // The parent must be an AutoLinearLayout, because the layout params are cast to
                // its LayoutParams.
                AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                // Nothing here clears istest, so max-child sizing stays off until setIstest(false)
                // is called.
                setIstest(true);
                setLayoutParams(layoutParams);

            }
        });
    }


}
