/*
 * Smoothly scrolls the given RecyclerView to adapter position n by delegating to
 * smoothScrollToPosition.
 */
package com.example.base.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {


    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n){
        mRecyclerView.smoothScrollToPosition(n);
    }

}
