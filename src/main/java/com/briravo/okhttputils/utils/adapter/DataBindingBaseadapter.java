/*
 * Drives a RecyclerView from a caller-owned list, inflating every row from the one data-binding
 * layout id given at construction. onCreateViewHolder wraps each new binding in a
 * DataBindingViewHolder. onBindViewHolder casts that binding to B, passes it and the row's item to
 * convert, flushes the bindings, then wires the row tap to onItemClick. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.briravo.okhttputils.utils.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose rows are data-binding layouts of one type B. Subclasses fill a row in
 * convert and may react to taps in onItemClick.
 */
public abstract class DataBindingBaseadapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<DataBindingViewHolder> {
    protected Context mContext;
    /**
     * When this is null, getItemCount reports 0, so no row is ever bound.
     */
    protected List<T> mDatas;
    private final LayoutInflater mInflater;
    private final int layoutId;

    public DataBindingBaseadapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new DataBindingViewHolder(DataBindingUtil.inflate(mInflater, layoutId, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final DataBindingViewHolder holder, int position) {
        // The cast is unchecked. If B does not match the layout's generated binding class, the
        // failure only shows as a ClassCastException inside the subclass's convert.
        convert(holder, (B) holder.getBinding(), mDatas.get(position));
        // Applies the values set by convert now, so the row is measured and drawn with them rather
        // than a frame later.
        holder.getBinding().executePendingBindings();
        // Each rebind replaces the holder's previous listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the row may have moved since binding.
                // The range check skips taps while the holder has no position (-1) or after items
                // were removed.
                int pos = holder.getLayoutPosition();
                if (pos >= 0 && pos < mDatas.size()) {
                    onItemClick(holder, mDatas.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(DataBindingViewHolder holder, B binding, T item);

    public void onItemClick(DataBindingViewHolder holder, T item) {
    }
}
