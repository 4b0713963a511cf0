/*
 * Runnable base class carrying a public flag that marks load-more as stopped.
 */
package com.example.base.views.XRefreshView;

public abstract class ScrollRunner implements Runnable {
    /**
     * 停止加载更多
     */
    public boolean isStopLoadMore = false;
}
