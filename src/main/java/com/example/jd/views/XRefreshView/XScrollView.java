/*
 * Reports its scrolling three ways: state changes and offsets to an OnScrollListener, offsets to a
 * ScrollViewListener, and a bottom signal to a parent XRefreshView. A touch move reports
 * touch-scroll. Lifting the finger reports fling, then polls every 50 ms until the offset stops
 * changing and reports idle. Each scroll change also blends the background of the settingView view
 * between its two colours, by how far the page has scrolled compared with that view's height.
 */
package com.example.jd.views.XRefreshView;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.example.jd.listener.ScrollViewListener;

/**
 * The scrolling page inside an XRefreshView. It reports scrolling to its listeners, tints the
 * view given to settingView from one colour to another over that view's height, and tells its
 * XRefreshView when it reaches the bottom (for loading more).
 */
public class XScrollView extends ScrollView {
    /** Scroll states: stopped, dragged by a finger, moving on after the finger left. */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    private OnScrollListener onScrollListener;
    private ScrollViewListener scrollViewListener;
    private View topView;
    private int startColor;
    private int endColor;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Scroll offset seen at the previous poll; -1 before the first lift.
     */
    private int lastY = -1;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Idle once two polls 50 ms apart see the same offset.
            if (getScrollY() == lastY) {
                reportState(SCROLL_STATE_IDLE);
            } else {
                lastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    /**
     * view's background goes from startColor (at the top) to endColor once the page has scrolled
     * by the view's height.
     */
    public void settingView(View view, int startColor, int endColor) {
        topView = view;
        this.startColor = startColor;
        this.endColor = endColor;
        view.setBackgroundColor(startColor);
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        // At the bottom when the visible bottom edge reaches the first child's height; false
        // without a child.
        return child != null && getScrollY() + getHeight() >= child.getHeight();
    }

    private void reportState(int state) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, state, isAtBottom());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Reported on every move event, so listeners may hear touch-scroll many times in
                // one drag.
                reportState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reported on every lift, even with no scroll left. Idle follows 50 ms later at
                // the earliest.
                reportState(SCROLL_STATE_FLING);
                lastY = getScrollY();
                // Removing the pending poll first keeps a single poll chain across repeated taps.
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, 50);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A height of zero, before layout, is skipped so the division below never divides by zero.
        if (topView != null && topView.getHeight() > 0) {
            // With a view height of 200, a scroll of 50 gives 0.25, a colour a quarter of the way
            // along. A scroll of 300 is clamped to 1, the end colour.
            float fraction = Math.min(1f, Math.max(0f, t / (float) topView.getHeight()));
            topView.setBackgroundColor((Integer) evaluator.evaluate(fraction, startColor, endColor));
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        // Only downward changes that end at the bottom signal, and each one signals again.
        // XRefreshView's loadingMore flag keeps this to one callback.
        if (t > oldt && isAtBottom() && getParent() instanceof XRefreshView) {
            ((XRefreshView) getParent()).onContentBottom();
        }
    }
}
