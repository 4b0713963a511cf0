package com.albenia.activity.views;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid for lists placed inside a ScrollView: the list takes the full height of its
 * rows and never scrolls vertically itself, so the enclosing ScrollView scrolls it.
 */
public class FullStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
