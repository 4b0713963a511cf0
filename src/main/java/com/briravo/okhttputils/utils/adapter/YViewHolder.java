/*
 * Row holder that looks up child views by id inside the row on each call.
 */
package com.briravo.okhttputils.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of YBaseAdapter.
 */
public class YViewHolder extends RecyclerView.ViewHolder {

    public YViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Fails with NullPointerException if the id is absent, or ClassCastException if the view is
     * not a TextView.
     */
    public void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
