/*
 * Turns MessageData items into message rows. onCreate inflates message_item_layout and wraps it in
 * MyHolder, whose constructor finds the time, name, text, count and store-image views once per
 * inflated row so later binds can reuse them.
 */
package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.bean.MessageData;

public class MessageAdapter extends BaseAdapter<MessageData> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, MessageData data) {
        if (viewHolder instanceof MyHolder){

        }
    }

    /**
     * Each view reference is resolved once when the row is inflated and reused whenever
     * RecyclerView recycles this holder.
     */
    class MyHolder extends BaseAdapter.Holder {
        public TextView time_tv;
        public TextView name_tv;
        public TextView msg_tv;
        public TextView msg_number_tv;
        public ImageView store_img;

        public MyHolder(View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            msg_tv = itemView.findViewById(R.id.msg_tv);
            msg_number_tv = itemView.findViewById(R.id.msg_number_tv);
            store_img = itemView.findViewById(R.id.store_img);
        }
    }
}
