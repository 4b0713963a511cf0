/*
 * Smoothly scrolls the given RecyclerView to adapter position n through the view's own
 * smoothScrollToPosition.
 */
package com.example.jd.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        mRecyclerView.smoothScrollToPosition(n);
    }
}
