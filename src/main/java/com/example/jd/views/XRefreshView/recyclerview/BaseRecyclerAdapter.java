package com.example.jd.views.XRefreshView.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter that may put a header above its items and a footer below them; grids
 * give those rows the full width (XSpanSizeLookup).
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract boolean isHeader(int position);

    public abstract boolean isFooter(int position);
}
