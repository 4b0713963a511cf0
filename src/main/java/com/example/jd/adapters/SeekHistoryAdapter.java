/*
 * Lists search-history entries in a RecyclerView, writing each SeekData content into its row. A
 * single tag flag, set through setTag, turns clickability off for every row when true and on when
 * false. setTag rebinds all rows so that visible rows follow at once.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.bean.SeekData;

public class SeekHistoryAdapter extends BaseAdapter<SeekData> {

    boolean tag;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.seek_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, SeekData data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).text.setText(data.getContent());

            if(tag){
                viewHolder.itemView.setClickable(false);
            }else{
                viewHolder.itemView.setClickable(true);
            }
        }
    }

    public void setTag(boolean flag){
        tag = flag;
        notifyDataSetChanged();
    }
    class MyHolder extends BaseAdapter<SeekData>.Holder{

        public TextView text;
        public CheckBox delet_view;

        public MyHolder(View itemView) {
            super(itemView);
            // Marks the row view with the string "seek". This is the view's own tag, separate from
            // the adapter's boolean tag field.
            itemView.setTag("seek");
            text = (TextView)itemView.findViewById(R.id.text);
            delet_view = (CheckBox) itemView.findViewById(R.id.delet_view);
        }
    }
}
