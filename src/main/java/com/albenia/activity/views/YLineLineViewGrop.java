/*
 * Reveals a YLineView chart with a wipe: a white cover view sits on top of the chart and slides to
 * the right over drawtime milliseconds (4300 by default), then hides itself. The animation starts
 * on every size change and also when setLineData supplies data after the group has a nonzero
 * measured width.
 */
package com.albenia.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.albenia.activity.R;

/**
 * 绘制时线条的容器
 */

public class YLineLineViewGrop extends RelativeLayout implements Animation.AnimationListener{

    private YLineView lineview;
    private View topView;
    private long drawtime=4300;

    public YLineLineViewGrop(Context context) {
        this(context, null);
    }

    public YLineLineViewGrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        lineview=new YLineView(context);
        // Both children share these match-parent params, so the cover overlaps the chart exactly;
        // it is added second, so it draws on top.
        LayoutParams param=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lineview.setLayoutParams(param);
        lineview.setBackgroundColor(getResources().getColor(R.color.white));
        addView(lineview);
        topView=new View(context);
        topView.setLayoutParams(param);
        topView.setBackgroundColor(getResources().getColor(R.color.white));
        addView(topView);
    }

    public void setdrawtime(long drawtime) {
        this.drawtime = drawtime;
    }

    public void setLineData(float[] datas, String[] times) {
        this.lineview.setData(datas,times);
        // Width times two is nonzero only when the measured width is nonzero, so before the first
        // layout the data is only stored and onSizeChanged starts the animation instead.
        if(this.getMeasuredWidth()*2!=0){
            startLineViewAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startLineViewAnimation();
    }

    private void startLineViewAnimation() {
        // The cover travels twice the group's width; the default interpolator is symmetric, so
        // with the 4300 ms default the cover is halfway, fully clear of the chart, at 2150 ms.
        Animation animation = new TranslateAnimation(0,this.getMeasuredWidth()*2,0,0);
        animation.setDuration(drawtime);
        animation.setAnimationListener(this);
        topView.setVisibility(VISIBLE);
        topView.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the animation ends the cover returns to its laid-out position over the chart, so it
        // must be hidden to keep the chart visible.
        topView.setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
