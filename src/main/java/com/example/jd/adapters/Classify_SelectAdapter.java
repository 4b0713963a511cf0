/*
 * Single-choice list of category names drawn with Classify_SelectRadioButton views. A parallel
 * list, oneDatas, holds one selected flag per position. addDatas rebuilds this list with only the
 * first entry selected. A tap clears all flags, sets the tapped one and redraws every row, and
 * drawOne turns each flag into the button's drawn state.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.bean.ClassifySelectData;
import com.example.jd.fragments.classifyfragments.ClassifyFragment;
import com.example.jd.views.Classify_SelectRadioButton;

import java.util.ArrayList;

public class Classify_SelectAdapter extends BaseAdapter<ClassifySelectData> {

    private ClassifyFragment mClassifyFragment;
    private ArrayList<OneData> oneDatas=new ArrayList<>();
    public Classify_SelectAdapter(ClassifyFragment classifyFragment) {
        this.mClassifyFragment = classifyFragment;
    }
    @Override
    public void addDatas(ArrayList<ClassifySelectData> datas){
        // The flags are rebuilt before super.addDatas, so they already exist when a bind reads
        // them by position. With three entries they are true, false, false. With an empty list no
        // flag exists and nothing is selected.
        oneDatas.clear();
        for (int i = 0; i <datas.size() ; i++) {
            OneData oneData=new OneData();
            if (i==0){
                oneData.setOpt(true);
            }else {
                oneData.setOpt(false);
            }
            oneDatas.add(oneData);
        }
        super.addDatas(datas);
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The row view is built in code rather than inflated, and MyHolder casts it back to the
        // button.
        View layout1=new Classify_SelectRadioButton(parent.getContext());
        MyHolder holder=new MyHolder(layout1);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifySelectData data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).titile.setText(data.getName());
            // drawOne indexes oneDatas with RealPosition, so oneDatas needs one flag for every
            // bound position.
            drawOne((MyHolder) viewHolder,RealPosition);
            ((MyHolder) viewHolder).titile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting one keeps at most one row selected.
                    for (int i = 0; i <oneDatas.size() ; i++) {
                          oneDatas.get(i).setOpt(false);
                    }
                    // RealPosition is the position captured when this row was bound.
                    oneDatas.get(RealPosition).setOpt(true);
                    // A full refresh is needed because the row that was selected before must also
                    // be redrawn as unselected.
                    notifyDataSetChanged();
                }
            });
        }
    }
    private void drawOne(MyHolder viewHolder, int realPosition) {
          if (oneDatas.get(realPosition).isOpt()){
              viewHolder.titile.setinvalidate(true);
          }else {
              viewHolder.titile.setinvalidate(false);
          }
    }

    public interface Classify_SelectCallback{
        void SelectCallback(View view,int position);
    }

    class OneData{
        private boolean isOpt;

        public boolean isOpt() {
            return isOpt;
        }

        public void setOpt(boolean opt) {
            isOpt = opt;
        }
    }
    /**
     * The holder's item view is the button itself, so titile and itemView are the same object.
     */
    class MyHolder extends Holder {
        public Classify_SelectRadioButton titile;
        public MyHolder(View itemView) {
            super(itemView);
            titile = (Classify_SelectRadioButton) itemView;
        }
        public Classify_SelectRadioButton getTitileView(){
            return titile;
        }
    }
}
