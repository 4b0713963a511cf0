/*
 * Adapts ShopDetailNewData items to RecyclerView rows by inflating shopdetailnew_item_layout in
 * onCreate and wrapping it in MyHolder.
 */
package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.bean.ShopDetailNewData;

public class ShopDetailNewAdapter extends BaseAdapter<ShopDetailNewData> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopdetailnew_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ShopDetailNewData data) {
        if (viewHolder instanceof MyHolder) {

        }
    }

    /**
     * Keeps no view references of its own; it only passes the row view to the base Holder.
     */
    class MyHolder extends BaseAdapter.Holder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
