package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.bean.OrderData;

/**
 * Builds one order_item_layout row for each OrderData. The holder adds no fields beyond
 * BaseAdapter.Holder.
 */
public class OrderAdapter extends BaseAdapter<OrderData>{
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, OrderData data) {
        if (viewHolder instanceof MyHolder){

        }
    }

    class MyHolder extends BaseAdapter.Holder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
