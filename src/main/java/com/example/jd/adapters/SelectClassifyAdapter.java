/*
 * Shows colour options as a single-choice list in which each Goods_color_lists item carries its
 * own isOpt flag. onBind picks the selected or normal background from that flag. A click marks the
 * tapped item, clears every other item in getDatas and then rebinds all rows. setPrice keeps a
 * TextView reference in price.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jd.R;
import com.example.base.bean.Goods_color_lists;

public class SelectClassifyAdapter extends BaseAdapter<Goods_color_lists> {

    TextView price;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectclassify_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder,final int RealPosition, Goods_color_lists data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).text.setText(data.getItem());

            if(data.isOpt()){
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.selectclassify_text_bg2);
            }else{
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.selectclassify_text_bg);
            }

            ((MyHolder) viewHolder).text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with three items and a click on index 1, items 0 and 2 get false
                    // and item 1 gets true. The full redraw then shows one highlighted chip.
                    for(int i=0;i<getDatas().size();i++){
                        Goods_color_lists data = getDatas().get(i);
                        if(i==RealPosition){
                            data.setOpt(true);
                        }else{
                            data.setOpt(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setPrice(TextView price){
        this.price = price;
    }
    class MyHolder extends BaseAdapter<Goods_color_lists>.Holder{

        public TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView)itemView.findViewById(R.id.text);
        }
    }
}
