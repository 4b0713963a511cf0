/*
 * Single-method hook that reports whether content has scrolled to the bottom.
 */
package com.example.base.views.XRefreshView.listener;

/**
 * desc:滑动到底部了吗？
 */

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
