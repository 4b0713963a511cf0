package com.example.jd.views.XRefreshView.callback;

/**
 * 拉动回调接口
 */

public interface IHeaderCallBack {
    int getHeaderHeight();
    void show();
    void hide();
    void onStateNormal();
    void onStateReady();
    void onStateRefreshing();
    void onStateFinish(boolean success);
    void onHeaderMove(double moved, int deltaY, int offset);
    void setRefreshTime(long lastRefreshTime);
}
