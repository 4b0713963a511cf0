package com.example.jd.views.XRefreshView;

/**
 * 状态
 */

public enum XRefreshViewState {
    // 下拉刷新
    STATE_READY,
    //刷新中
    STATE_REFRESHING,
    //正常状态
    STATE_NORMAL,
    //加载中
    STATE_LOADING,
    //结束
    STATE_COMPLETE,
    //刷新完成，将头部位置恢复
    STATE_FINISHED,
    //释放加载更多
    STATE_RELEASE_TO_LOADMORE
}
