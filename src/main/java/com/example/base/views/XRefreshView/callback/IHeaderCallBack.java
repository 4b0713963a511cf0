/*
 * Contract for a header view covering visibility, state changes, drag progress with offsets, last
 * refresh time and its height.
 */
package com.example.base.views.XRefreshView.callback;

public interface IHeaderCallBack {
    void show();

    void hide();

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    int getHeaderHeight();
}
