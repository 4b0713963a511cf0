/*
 * Generic RecyclerView adapter. It keeps its items in an internal list, inflates every row from
 * one layout id into a YViewHolder, and hands each position's item to the subclass's onBind. An
 * optional listener receives the clicked position and item.
 */
package com.briravo.okhttputils.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class YBaseAdapter<T> extends RecyclerView.Adapter {
    private int layoutId;

    private ArrayList<T> list = new ArrayList<>();

    public YBaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Appends to the current items rather than replacing them, then redraws the whole list.
     */
    public void setDatas(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index and shifts later items; an index outside 0..size throws
     * IndexOutOfBoundsException.
     */
    public void setDatas(int index, List<T> list) {
        this.list.addAll(index, list);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it are not shown until the adapter
     * is notified.
     */
    public ArrayList<T> getDatas() {
        return list;
    }


    @Override
    public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new YViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof YViewHolder){
            final T data = list.get(position);
            onBind((YViewHolder) holder,position,data);
            // The click handler is attached only if a listener is already set at bind time;
            // position and item are captured when the row is bound.
            if (ItemOnClickListener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemOnClickListener.ItemOnClickListener(position,data);
                    }
                });
            }
        }
    }

    public abstract void onBind(YViewHolder holder,int position,T data);

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * setOnItemClickListener replaces any earlier listener held here.
     */
    private setOnClickListener ItemOnClickListener;
    public void setOnItemClickListener(setOnClickListener onClickListener){
        ItemOnClickListener = onClickListener;
    }
    public interface setOnClickListener{
        void ItemOnClickListener(int i, Object object);
    }
}
