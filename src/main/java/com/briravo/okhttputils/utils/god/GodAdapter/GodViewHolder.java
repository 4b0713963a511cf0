/*
 * Row holder that finds the child views of itemView by id and keeps them in a SparseArray, so
 * repeated binds skip findViewById. Every setter goes through getView and casts the result to the
 * widget type it needs, so an id of the wrong widget type fails at that call with a
 * ClassCastException.
 */
package com.briravo.okhttputils.utils.god.GodAdapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of GodBaseAdapter. Child views are looked up by id once and cached.
 */
public class GodViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to view, filled on first request and kept for the holder's lifetime, so cached
     * views are reused each time the row is rebound.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public GodViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A miss falls back to findViewById; a null result is stored too, but get returns null
        // again next time, so a missing id is searched on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's assignment picks T, so a mismatch shows up as a
        // ClassCastException at the call site.
        return (T) view;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * @param color a colour value (not a resource id)
     */
    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setBackgroundResource(int id, int resId) {
        getView(id).setBackgroundResource(resId);
    }

    public void setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    /**
     * Loads the drawable through the row's context first, unlike setImageResource, which hands the
     * id to the ImageView.
     */
    public void setImageDrawable(int id, int resId) {
        ((ImageView) getView(id)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), resId));
    }

    /**
     * Returns the RecyclerView so the caller can keep configuring it, for example before calling
     * setRecyclerViewAdapter.
     */
    public RecyclerView setRecyclerViewLayoutManager(int id, RecyclerView.LayoutManager manager) {
        RecyclerView recyclerView = getView(id);
        recyclerView.setLayoutManager(manager);
        return recyclerView;
    }

    public void setRecyclerViewAdapter(int id, RecyclerView.Adapter adapter) {
        ((RecyclerView) getView(id)).setAdapter(adapter);
    }
}
