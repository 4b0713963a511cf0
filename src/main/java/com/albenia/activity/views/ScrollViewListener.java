/*
 * Callback for scroll position changes, passing the scroll view with its new x and y offsets
 * followed by the old ones.
 */
package com.albenia.activity.views;

import android.widget.ScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

}
