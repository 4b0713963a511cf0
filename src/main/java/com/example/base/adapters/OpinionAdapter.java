/*
 * Shows a list of text options as a single-choice set. addDatas replaces the strings and builds
 * one parallel TagData flag per string, onBindViewHolder paints each row by its flag, and a row
 * click moves the selection by clearing the old flag and setting the new one. index holds the last
 * chosen position, and getData gives callers the flag list to read the choice from.
 */
package com.example.base.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;

import java.util.ArrayList;

public class OpinionAdapter extends RecyclerView.Adapter {
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<TagData> tags = new ArrayList<>();
    /**
     * Position of the currently selected row; addDatas resets it to 0 even though no flag is set
     * at that point.
     */
    private int index;
    public void addDatas(ArrayList<String> list){
        this.list.clear();
        this.list.addAll(list);
        // tags is rebuilt to the same size as list, all unselected, so position i in list always
        // has tags[i]. An empty input leaves both lists empty and no rows.
        tags.clear();
        index = 0;
        for (int i = 0; i< this.list.size(); i++){
            tags.add(new TagData(false));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live flag list, not a copy, so callers see later clicks.
     */
    public ArrayList<TagData> getData(){
        return tags;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_item_layout, parent, false);
        return new Opinionholder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Opinionholder){
            ((Opinionholder) holder).text_tv.setText(list.get(position));
            TagData tagdata = tags.get(position);
            if (tagdata.isOpt()){
                ((Opinionholder) holder).text_tv.setBackgroundResource(R.drawable.opinion_opt_bg);
                ((Opinionholder) holder).text_tv.setTextColor(Color.WHITE);
            }else {
                ((Opinionholder) holder).text_tv.setBackgroundResource(R.drawable.seek_text_bg);
                ((Opinionholder) holder).text_tv.setTextColor(Color.GRAY);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with row 2 selected, a click on row 5 clears tags[2] and redraws
                    // row 2, then sets tags[5], redraws row 5 and stores 5. Clicking row 5 again
                    // skips the clearing and leaves it selected.
                    if (index != position){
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
            text_tv = itemView.findViewById(R.id.text_tv);
        }
    }

    public class TagData{
        private boolean isOpt;
        public TagData(boolean isOpt){
            this.isOpt = isOpt;
        }

        public boolean isOpt() {
            return isOpt;
        }

        public void setOpt(boolean opt) {
            isOpt = opt;
        }
    }
}
