/*
 * Lists saved search texts from SeekData items, writing each item's content into its row. The tag
 * flag, switched through setTag, makes every row unclickable while it is true and clickable while
 * it is false.
 */
package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.bean.SeekData;

public class SeekHistoryAdapter extends BaseAdapter<SeekData>{
    boolean tag;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.seek_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, SeekData data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder)viewHolder).text.setText(data.getContent());
            if (tag){
                viewHolder.itemView.setClickable(false);
            } else {
                viewHolder.itemView.setClickable(true);
            }
        }
    }

    /**
     * Rebinds all rows so each one's clickability matches the new flag at once.
     */
    public void setTag(boolean tag){
        this.tag = tag;
        notifyDataSetChanged();
    }

    class MyHolder extends BaseAdapter.Holder {
        public TextView text;
        public CheckBox delet_view;

        public MyHolder(View itemView) {
            super(itemView);
            // Every row view carries the string tag "seek", set once when it is inflated.
            itemView.setTag("seek");
            text = itemView.findViewById(R.id.text);
            delet_view = itemView.findViewById(R.id.delet_view);
        }
    }
}
