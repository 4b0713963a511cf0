package com.example.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to its top or to its bottom (the
 * store page loads its next goods page there).
 */
public class SmartScrollView extends ScrollView {
    private ISmartScrollChangedListener listener;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (listener == null || child == null || t == oldt) {
            return;
        }
        if (t > oldt && t + getHeight() >= child.getHeight()) {
            listener.onScrolledToBottom();
        } else if (t < oldt && t == 0) {
            listener.onScrolledToTop();
        }
    }
}
