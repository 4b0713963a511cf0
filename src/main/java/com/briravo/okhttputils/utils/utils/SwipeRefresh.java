package com.briravo.okhttputils.utils.utils;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Pull-down on the SwipeRefreshLayout calls pullDown(); scrolling the RecyclerView down to its
 * end calls pullUp(). The refresh spinner is hidden right away: callers show their own progress.
 */
public abstract class SwipeRefresh {

    /**
     * @param swipeLayoutId  id of a SwipeRefreshLayout, or 0 for none (then only pullUp is used)
     * @param recyclerViewId id of the RecyclerView
     */
    public SwipeRefresh(Activity activity, int swipeLayoutId, int recyclerViewId) {
        if (swipeLayoutId != 0) {
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewById(swipeLayoutId);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout.setRefreshing(false);
                    pullDown();
                }
            });
        }
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(recyclerViewId);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once, on the downward step that reaches the end of the list.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    pullUp();
                }
            }
        });
    }

    public abstract void pullDown();

    public abstract void pullUp();
}
