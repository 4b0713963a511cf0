package com.example.jd.views.XRefreshView.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
