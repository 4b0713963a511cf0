/*
 * Keeps a row's binding together with its root view, which becomes itemView, so rebinding never
 * inflates the layout again.
 */
package com.briravo.okhttputils.utils.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of DataBindingBaseadapter; keeps the row's binding.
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
     * Searches itemView's tree on each call and returns null if the id is absent.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
