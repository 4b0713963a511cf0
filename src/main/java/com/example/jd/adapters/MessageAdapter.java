/*
 * Supplies message rows for a RecyclerView through the BaseAdapter hooks. onCreate inflates a
 * message layout, and MyHolder caches its time, name, text, count and store image views. onBind
 * writes none of them, so each row shows the layout's own content.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.bean.MessageData;

public class MessageAdapter extends BaseAdapter<MessageData> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, MessageData data) {
        if (viewHolder instanceof MyHolder) {
        }
    }

    /**
     * Does the lookups once per inflated row, so binding code can reach the five views without
     * repeating findViewById.
     */
    class MyHolder extends BaseAdapter<MessageData>.Holder{

        public TextView time_tv;
        public TextView name_tv; 
        public TextView msg_tv; 
        public TextView msg_number_tv;
        public ImageView store_img; 

        public MyHolder(View itemView) {
            super(itemView);
            time_tv = (TextView)itemView.findViewById(R.id.time_tv);
            name_tv = (TextView)itemView.findViewById(R.id.name_tv);
            msg_tv = (TextView)itemView.findViewById(R.id.msg_tv);
            msg_number_tv = (TextView)itemView.findViewById(R.id.msg_number_tv);
            store_img = (ImageView)itemView.findViewById(R.id.store_img);
        }
    }
}
