/*
 * Shows a list of option strings as single-choice chips in a RecyclerView. addDatas replaces the
 * strings and builds a parallel TagData list with every entry unselected. onBindViewHolder styles
 * each chip from its flag. A click moves the selection by clearing the previously chosen index and
 * setting the clicked one. getData exposes the flag list so callers can read which option is
 * chosen.
 */
package com.example.jd.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jd.R;

import java.util.ArrayList;

public class OpinionAdapter extends RecyclerView.Adapter {

    private ArrayList<String> list = new ArrayList<>();
    /**
     * tags[i] holds the selected state of list[i]; both lists must stay the same length, which
     * addDatas keeps.
     */
    private ArrayList<TagData> tags = new ArrayList<>();

    public void addDatas(ArrayList<String> datas){
        list.clear();
        list.addAll(datas);
        tags.clear();
        // Resets the remembered selection to 0 while every flag is false, so the first click only
        // clears an already unset item 0.
        index = 0;
        for(int i=0;i<list.size();i++){
            tags.add(new TagData(false));
        }
        notifyDataSetChanged();
    }
    public ArrayList<TagData> getData(){
        return tags;
    }
    public class TagData {
        private boolean isOpt;

        public TagData(boolean isOpt) {
            this.isOpt = isOpt;
        }

        public boolean isOpt() {
            return isOpt;
        }

        public void setOpt(boolean opt) {
            isOpt = opt;
        }
    }

    /**
     * Position of the last chosen chip, used to unset it on the next click.
     */
    private int index;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_item_layout, parent ,false);
        return new Opinionholder(layout1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  Opinionholder){
            ((Opinionholder)holder).text_tv.setText(list.get(position));
            TagData tagdata = tags.get(position);
            if(tagdata.isOpt()){
                ((Opinionholder)holder).text_tv.setBackgroundResource(R.drawable.opinion_opt_bg);
                ((Opinionholder)holder).text_tv.setTextColor(Color.WHITE);
            }else{
                ((Opinionholder)holder).text_tv.setBackgroundResource(R.drawable.seek_text_bg);
                ((Opinionholder)holder).text_tv.setTextColor(Color.GRAY);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with index 0, a click on 2 sets tags[0] false and tags[2] true,
                    // redraws both rows, then sets index to 2. Clicking 2 again only sets it true
                    // once more.
                    if(index!=position){
                        tags.get(index).setOpt(false);
                        notifyItemChanged(index);
                    }
                    tags.get(position).setOpt(true);
                    notifyItemChanged(position);
                    index = position;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Opinionholder extends RecyclerView.ViewHolder{
        private TextView text_tv;
        public Opinionholder(View itemView) {
            super(itemView);
            text_tv = (TextView) itemView.findViewById(R.id.text_tv);
        }
    }
}
