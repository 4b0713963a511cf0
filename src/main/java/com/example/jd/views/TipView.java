/*
 * Single-line text ticker that cycles through article titles. Every 3 seconds the current title
 * slides 80 pixels up and out, then the next title is set and slides in from 80 pixels below.
 * setList must be called before startScroll, since both the first title and the runnable read the
 * list. position is shared by the runnable and its animation callback, and stopScroll cancels the
 * next pending cycle.
 */
package com.example.jd.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.bean.HomeData;

import java.util.List;

/**
 * 上下滚动轮播的文字公告
 */
public class TipView extends LinearLayout {
    public TextView mBannerTV1;
    private List<HomeData.Articlelist> list;
    private int position = 0;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup.LayoutParams LayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mBannerTV1 = new TextView(context);
        mBannerTV1.setLayoutParams(LayoutParams);
        mBannerTV1.setTextColor(Color.BLACK);
        mBannerTV1.setMaxLines(1);
        mBannerTV1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mBannerTV1.setTextSize(12);

        // The no-argument Handler binds to the looper of the thread that builds this view, and the
        // runnable then runs on that thread.
        handler = new Handler();

        runnable = new Runnable() {

            @Override
            public void run() {
                if (position >= list.size()) {//循环播放
                    position = 0;
                }

                //向上偏移
                final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -80);
                animation.setDuration(400);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Wrapping again here is needed because the index was incremented after
                        // the check in run. With three titles, position 3 becomes 0 and title 0 is
                        // shown.
                        if (position >= list.size()) {//循环播放
                            position = 0;
                        }

                        mBannerTV1.setText(list.get(position).getTitle());//设置文本
                        //底部向上移动
                        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 80, 0);
                        animation2.setDuration(300);
                        animation2.setFillAfter(true);
                        mBannerTV1.startAnimation(animation2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                TipView.this.mBannerTV1.startAnimation(animation);
                // position advances right after the slide-out starts, so by onAnimationEnd it
                // already points at the next title. After setList shows title 0, the first cycle
                // displays title 1.
                position++;
                handler.postDelayed(runnable, 3000);
            }
        };

        this.addView(mBannerTV1);
    }

    public String getText() {
        return mBannerTV1.getText().toString();
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private Handler handler;
    private Runnable runnable;

    public void setList(List<HomeData.Articlelist> list) {
        this.list = list;
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        mBannerTV1.setText(list.get(0).getTitle());
    }

    public void startScroll() {
        handler.post(runnable);
    }

    public void stopScroll() {
        // Removes only pending posts; an animation that has already started still finishes and
        // sets the next title.
        handler.removeCallbacks(runnable);
    }


}
