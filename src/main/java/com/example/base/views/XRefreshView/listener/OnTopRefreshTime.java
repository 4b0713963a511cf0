/*
 * Single-method hook that reports whether content is scrolled to the top.
 */
package com.example.base.views.XRefreshView.listener;

/**
 * desc：是否滑动到了顶部
 */

public interface OnTopRefreshTime {
    boolean isTop();
}
