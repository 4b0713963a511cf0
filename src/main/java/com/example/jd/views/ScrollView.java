/*
 * Scroll view that gives a pull-to-stretch effect to the Banner with id banner_view. When the
 * content is at its top and the finger moves below its press point, the banner's height grows by
 * that distance. On release, a 500 ms animator brings it back to the height recorded on the first
 * press. While that animator runs, touch events are consumed, so a new drag cannot resize the
 * banner mid-animation. Otherwise every event still reaches the superclass for normal scrolling.
 */
package com.example.jd.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.jd.R;
import com.youth.banner.Banner;

public class ScrollView extends android.widget.ScrollView {

    private View title;

    private boolean isChange = false;//广告变化了吗
    private float downOldY;//滑动时上一个值
    private float downNewY;//滑动时下一个值

    Banner changeView;//需要改变的控件
    private float tempY;//移动的距离
    private float changeHeight;//要改变的控件的 高度
    private ValueAnimator anim;//动画


    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View topView;
    private int start;
    private int end;

    public void settingView(View view, int start, int end) {
        this.topView = view;
        this.start = start;
        this.end = end;
    }

    private View[] views;
    private int arrayStart;

    public void settingView2(int start, View... v) {
        this.views = v;
        arrayStart = start;
    }

    public void settingTitle(View title) {
        this.title = title;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning true here swallows the event without passing it to the superclass, so the
        // content does not scroll during the spring-back.
        if (anim != null && anim.isRunning()) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //保存按下时的位置
                downOldY = ev.getY();
                if (changeView == null) {
                    // The banner is looked up lazily on the first press. Its height at that moment
                    // becomes the rest height for all later stretches.
                    changeView = (Banner) findViewById(R.id.banner_view);
                    changeHeight = changeView.getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //获取移动时的位置
                downNewY = ev.getY();

                //判断是否下拉 就显示图片
                if (downNewY - downOldY > 0 && getScrollY() == 0 && changeView != null) {

                    // The banner's parent must use RelativeLayout params. The banner is as much
                    // taller than its rest height as the finger is below the press point.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) changeView.getLayoutParams();

                    layoutParams.height = (int) (changeHeight + downNewY - downOldY);

                    changeView.setLayoutParams(layoutParams);

                    // Marks that the banner has left its rest height, so ACTION_UP knows to
                    // animate it back. For example, rest 300, press at y 100 and move to y 160
                    // gives a height of 360.
                    isChange = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isChange && (anim == null || !anim.isRunning())) {
                    //获取现在的height，以及设置变化的height,以及设置循环时间，还有设定初始值
                    anim = ValueAnimator.ofFloat(changeView.getHeight(), changeHeight);
                    anim.setDuration(500);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) changeView.getLayoutParams();
                            layoutParams.height = (int) currentValue;
                            changeView.setLayoutParams(layoutParams);
                        }
                    });
                    anim.start();
                }
                // Cleared on every release, so the next gesture starts without a pending
                // spring-back.
                isChange = false;
                break;
        }

        return super.onTouchEvent(ev);
    }

}
