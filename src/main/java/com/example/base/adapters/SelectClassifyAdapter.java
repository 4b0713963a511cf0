/*
 * Shows Goods_color_lists options as a single-choice row of text chips. The selection lives in
 * each data item's opt flag, so it survives rebinding and can be read from the list afterwards.
 * onBind draws a chip with the selected or plain background from that flag, and a click rewrites
 * the flags for the whole list and redraws it.
 */
package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.bean.Goods_color_lists;

public class SelectClassifyAdapter extends BaseAdapter<Goods_color_lists>{
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectclassify_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }
TextView price;
    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, Goods_color_lists data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).text.setText(data.getItem());
            if (data.isOpt()){
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.selectclassify_text_bg2);
            } else {
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.selectclassify_text_bg);
            }
            ((MyHolder) viewHolder).text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every item so that only the clicked one ends with opt true; e.g. with
                    // three items, clicking position 1 gives false, true, false.
                    for (int i = 0; i< getDatas().size(); i++){
                        Goods_color_lists data  = getDatas().get(i);
                        if(i == RealPosition){
                            data.setOpt(true);
                        } else {
                            data.setOpt(false);
                        }
                    }
                    // A full redraw is used because the previously selected chip may be anywhere
                    // in the list.
                    notifyDataSetChanged();
                }
            });

        }
    }
    public void setPrice(TextView price){
        this.price = price;
    }
    class MyHolder extends BaseAdapter.Holder {
        public TextView text;
        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
