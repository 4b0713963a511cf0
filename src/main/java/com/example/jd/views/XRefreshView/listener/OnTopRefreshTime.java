package com.example.jd.views.XRefreshView.listener;

/**
 * 判断是否已经在顶部
 */

public interface OnTopRefreshTime {
    boolean isTop();
}
