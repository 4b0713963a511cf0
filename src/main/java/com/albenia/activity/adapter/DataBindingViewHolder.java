package com.albenia.activity.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one row of a DataBindingBaseadapter: the row's binding and its views.
 */
public class DataBindingViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public DataBindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * A view of this row by id, or null when the row has none.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
