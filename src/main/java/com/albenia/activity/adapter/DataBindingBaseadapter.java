package com.albenia.activity.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter whose rows are inflated through data binding from one layout. Each row is
 * filled by convert and a tap on it calls onItemClick with the item at the row's current position.
 * The list is held, not copied: change it and call notifyDataSetChanged.
 */
public abstract class DataBindingBaseadapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<DataBindingViewHolder> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final LayoutInflater mInflater;
    private final int mLayoutItem;

    public DataBindingBaseadapter(Context context, List<T> datas, int layoutItem) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutItem = layoutItem;
    }

    public abstract void convert(DataBindingViewHolder holder, B binding, T item);

    public abstract void onItemClick(DataBindingViewHolder holder, T item);

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DataBindingViewHolder holder = new DataBindingViewHolder(DataBindingUtil.inflate(mInflater, mLayoutItem, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(holder, mDatas.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        B binding = (B) holder.getBinding();
        convert(holder, binding, mDatas.get(position));
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
