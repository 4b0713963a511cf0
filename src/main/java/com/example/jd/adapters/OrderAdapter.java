/*
 * Provides order rows for a RecyclerView through BaseAdapter. onCreate inflates the order item
 * layout into a MyHolder, and onBind sets no fields, so each row shows the layout as inflated.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.bean.OrderData;

public class OrderAdapter extends BaseAdapter<OrderData> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_order_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, OrderData data) {
        if (viewHolder instanceof MyHolder) {
        }
    }

    /**
     * MyHolder looks up no child views and only passes the row to the base holder.
     */
    class MyHolder extends BaseAdapter<OrderData>.Holder{

        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
