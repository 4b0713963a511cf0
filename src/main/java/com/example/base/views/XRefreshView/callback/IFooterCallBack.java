/*
 * Callback contract a footer view implements so the refresh container can drive it through
 * load-more states, read its height and visibility, and show or hide it.
 */
package com.example.base.views.XRefreshView.callback;

import com.example.base.views.XRefreshView.XRefreshView;

public interface IFooterCallBack {
    /**
     * 不自动加载更多时回调
     */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void show(boolean show);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    void onStateFinish(boolean hideFooter);

    void onStateComplete();

    int getFooterHeight();

    boolean isShowing();

}
