/*
 * Declares one callback receiving an XScrollView with new and old scroll positions.
 */
package com.example.jd.listener;

import com.example.jd.views.XRefreshView.XScrollView;

public interface ScrollViewListener {

    void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy);
}
