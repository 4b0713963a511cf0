package com.example.jd.views.XRefreshView;

public abstract class ScrollRunner implements Runnable {

    public boolean isStopLoadMore=false;
}
