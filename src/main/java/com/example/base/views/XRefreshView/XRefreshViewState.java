package com.example.base.views.XRefreshView;

/**
 * Header states come first, then footer states, all in one enum.
 */
public enum XRefreshViewState {
    //下拉刷新状态
    STATE_READY,// 正在下拉
    STATE_REFRESHING,// 正在刷新中
    STATE_NORMAL,// 初始状态
    //上拉加载更多状态
    STATE_LOADING,// 正在加载中
    STATE_COMPLETE,// 加载完毕
    STATE_FINISHED,// 加载完毕
    STATE_RELEASE_TO_LOADMORE;


}
