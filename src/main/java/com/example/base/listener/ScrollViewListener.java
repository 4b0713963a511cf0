/*
 * Listener notified with the new and previous scroll offsets of an XScrollView.
 */
package com.example.base.listener;

import com.example.base.views.XRefreshView.XScrollView;

public interface ScrollViewListener {
    void onScrollChanged(XScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
