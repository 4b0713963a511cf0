package com.example.jd.views.XRefreshView.callback;

import com.example.jd.views.XRefreshView.XRefreshView;

/**
 * 底部拉动回调接口
 */

public interface IFooterCallBack {
    /**
     * 底部回弹
     * @param isShow true 说明更新结束
     */
    void show(boolean isShow);
    boolean isShowing();
    int getFooterHeight();
    void onStateReady();
    void onStateRefreshing();
    void onReleaseToLoadMore();
    void onStateFinish(boolean isHideFooterWhenComplete);
    void onStateComplete();
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);
}
