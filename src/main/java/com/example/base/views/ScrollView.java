/*
 * ScrollView that stretches a Banner with the id banner_view when the user drags down while
 * already at the top, then springs it back. A touch-down records the start Y. On the first touch,
 * it also finds the banner and stores its current height as the resting height. Each downward move
 * at scroll position 0 sets the banner height to the resting height plus the drag distance.
 * Lifting the finger animates the height back to the resting height over 500 ms.
 */
package com.example.base.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.base.R;
import com.youth.banner.Banner;

public class ScrollView extends android.widget.ScrollView {

    private int start, end;
    private int arrayStart;
    private View topView;
    private boolean isChange = false;
    Banner changeView;
    private View[] views;
    private float downOldY, downNewY;
    private float changeHeight;
    private ValueAnimator anim;

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void settingView(View v1, int s, int e) {
        topView = v1;
        start = s;
        end = e;
    }

    public void settingView2(int start, View... views) {
        this.views = views;
        arrayStart = start;
    }

    private View title;

    public void settingTitle(View title) {
        this.title = title;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the spring-back animation runs, every touch is consumed, so a new drag cannot
        // fight the animated height.
        if (anim != null && anim.isRunning()) {
            return true;
        }
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downOldY = ev.getY();
                if (changeView == null) {
                    changeView = (Banner) this.findViewById(R.id.banner_view);
                    changeHeight = changeView.getHeight();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isChange) {
                    if (anim != null && anim.isRunning()) {
                        return false;
                    }
                    // 松手后把 banner 高度以动画恢复到原始高度
                    anim = ValueAnimator.ofFloat(changeView.getHeight(), changeHeight);
                    anim.setDuration(500);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            // The banner's parent must be a RelativeLayout, because its layout
                            // params are cast to RelativeLayout.LayoutParams both here and during
                            // the drag.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) changeView.getLayoutParams();
                            layoutParams.height = (int) currentValue;
                            changeView.setLayoutParams(layoutParams);
                        }
                    });
                    anim.start();
                }
                isChange = false;
                break;
            case MotionEvent.ACTION_MOVE:
                downNewY = ev.getY();
                // 在顶部向下拉时拉高 banner
                if (downNewY - downOldY > 0) {
                    if (getScrollY() == 0 && changeView != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) changeView.getLayoutParams();
                        // Example: with a resting height of 300, a drag from y=100 to y=160 gives
                        // a banner height of 360.
                        layoutParams.height = (int) (changeHeight + downNewY - downOldY);
                        changeView.setLayoutParams(layoutParams);
                        isChange = true;
                    }
                }
                break;
        }


        // Every event still reaches the normal ScrollView handling, so the content scrolls
        // alongside the stretch.
        return super.onTouchEvent(ev);
    }
}
