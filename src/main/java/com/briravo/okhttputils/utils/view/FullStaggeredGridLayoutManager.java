package com.briravo.okhttputils.utils.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for lists shown at their full height, e.g. a RecyclerView with wrap_content
 * height inside a ScrollView or a dialog. The support library's auto-measure lays out every item
 * when the RecyclerView wraps its content, so the list takes the height of all its rows and the enclosing
 * view does the scrolling. Auto-measure is on for the default gap strategy, which this keeps.
 */
public class FullStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
