/*
 * The content is the first child other than the outer-layer view, and it is moved by translation.
 * Touch interception starts a drag only when the content cannot scroll further in the pull's
 * direction. While dragging, the content follows half of the finger's travel. On release the
 * content is pinned at the refresh distance with a refresh started, or it springs back and may
 * load more, or it just springs back. The refreshing and loadingMore flags stop each callback from
 * firing again until stopRefresh or stopLoadMore, and load-more is refused while refreshing.
 */
package com.example.jd.views.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around one scrolling child. Pulling the child down from its top by more than
 * the refresh distance and letting go calls onRefresh(true); stopRefresh puts the child back
 * after the pinned time. With auto load-more on, reaching the bottom of an XScrollView child
 * calls onLoadMore(true) once, until stopLoadMore. Pull-up loading (setPullLoadEnable) is the
 * same call made by pulling past the bottom.
 */
public class XRefreshView extends LinearLayout {
    private XRefreshViewListener listener;
    private View outerLayerView;
    private boolean autoRefresh;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    /**
     * Delay in milliseconds before stopRefresh moves the content back; zero until set.
     */
    private int pinnedTime;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    /**
     * 60 dp in pixels, e.g. 180 on a density-3 screen. Because the content moves half as far as
     * the finger, the finger must travel more than 360 pixels.
     */
    private final int refreshDistance;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The two callbacks, both optional to override.
     */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /**
     * A view that stays put while the content is pulled (the search bar above the page).
     */
    public void setOuterLayerView(View view) {
        outerLayerView = view;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPinnedTime(int ms) {
        pinnedTime = ms;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reported as not pulled. The content stays where it is, because only a release moves it.
        if (autoRefresh) {
            startRefresh(false);
        }
    }

    public void stopRefresh() {
        // refreshing stays true until this runs, so no new pull is intercepted during the pinned
        // time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                moveContent(0);
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /**
     * Called by the XScrollView child when it has scrolled to its bottom.
     */
    void onContentBottom() {
        if (autoLoadMore) {
            startLoadMore();
        }
    }

    private void startRefresh(boolean pulled) {
        if (!refreshing) {
            refreshing = true;
            if (listener != null) {
                listener.onRefresh(pulled);
            }
        }
    }

    private void startLoadMore() {
        // Refused while refreshing. The callback always passes true, whether it comes from
        // scrolling to the bottom or from pulling up.
        if (!loadingMore && !refreshing) {
            loadingMore = true;
            if (listener != null) {
                listener.onLoadMore(true);
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            // Skips the outer-layer view so that it stays put. With no other child, the moves do
            // nothing.
            if (getChildAt(i) != outerLayerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The same origin is used by both interception and onTouchEvent.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (content != null && !refreshing) {
                    boolean atTop = !content.canScrollVertically(-1);
                    boolean atBottom = !content.canScrollVertically(1);
                    // With a touch slop of 24, a downward move of 30 pixels at the top starts a
                    // drag. An upward move at the bottom counts only with pull loading on.
                    dragging = (dy > touchSlop && atTop) || (pullLoadEnable && dy < -touchSlop && atBottom);
                }
                break;
        }
        // Once true, the rest of the gesture goes to this view's onTouchEvent instead of the
        // child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveContent(dy / 2);
                }
                // Move events are consumed even when not dragging.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Pulling down past twice the refresh distance leaves the content pinned at
                    // refreshDistance until stopRefresh.
                    if (dy / 2 > refreshDistance) {
                        moveContent(refreshDistance);
                        startRefresh(true);
                        return true;
                    }
                    moveContent(0);
                    // An upward pull past the same threshold loads more after the content springs
                    // back.
                    if (pullLoadEnable && dy / 2 < -refreshDistance) {
                        startLoadMore();
                    }
                }
                return true;
        }
        return dragging || super.onTouchEvent(ev);
    }
}
