/*
 * Shows one Classify_SelectRadioButton per ClassifySelectData with a single selection, keeping the
 * selected state by position in a parallel list of OneData flags. addDatas resets the flags so
 * that only position 0 starts selected. Each bind draws its button from its flag, and a tap moves
 * the flag to the tapped position and redraws the whole list.
 */
package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.bean.ClassifySelectData;
import com.example.base.fragments.classifyfragments.ClassifyFragment;
import com.example.base.views.Classify_SelectRadioButton;

import java.util.ArrayList;

public class Classify_SelectAdapter extends BaseAdapter<ClassifySelectData> {


    /**
     * Needs one flag for each position shown, because onBind and drawOne index it by RealPosition.
     */
    private ArrayList<OneData> oneDatas=new ArrayList<>();
    private ClassifyFragment mClassifyFragment;
    public Classify_SelectAdapter(ClassifyFragment mClassifyFragment) {
          this.mClassifyFragment=mClassifyFragment;
    }

    @Override
    public void addDatas(ArrayList<ClassifySelectData> datas) {
        // The flags are rebuilt for the new items only: 3 items give [true, false, false], and an
        // empty list gives no flags. They are built before the items are handed to the base
        // adapter.
        oneDatas.clear();
        //默认第一个
        for(int i=0;i<datas.size();i++){
            OneData onedata=new OneData();
            if(i==0){
                onedata.setOpt(true);
            }else{
                onedata.setOpt(false);
            }
            oneDatas.add(onedata);
        }
        super.addDatas(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The item view is the radio button itself, created in code with no layout inflation, and
        // MyHolder casts itemView back to it.
        View layout1 = new Classify_SelectRadioButton(parent.getContext());
        MyHolder holderMy=new MyHolder(layout1);

        return holderMy;

    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifySelectData data) {
        if(viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).titile.setText(data.getName());

            drawOne(((MyHolder) viewHolder),RealPosition);


            ((MyHolder) viewHolder).titile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(int i=0;i<oneDatas.size();i++){
                        oneDatas.get(i).setOpt(false);
                    }
                    // Clearing every flag before setting one leaves a single true flag, and
                    // notifyDataSetChanged rebinds all rows so the old selection redraws as off.
                    oneDatas.get(RealPosition).setOpt(true);
                    notifyDataSetChanged();
                }
            });
        }
    }


    class MyHolder extends BaseAdapter.Holder {
        public Classify_SelectRadioButton titile;
        public MyHolder(View itemView) {
            super(itemView);
            titile=(Classify_SelectRadioButton) itemView;
        }
        public Classify_SelectRadioButton getTitileView(){
            return titile;
        }
    }
    public interface Classify_SelectCallback {
        void SelectCallback(View view, int position);
    }

    /**
     * Passes the position's flag to setinvalidate, so the button's drawn state follows oneDatas.
     */
    private void drawOne(MyHolder holder,int position) {
        //按选中状态刷新
        if (oneDatas.get(position).isOpt()) {
          holder.titile.setinvalidate(true);
        } else {
            holder.titile.setinvalidate(false);
        }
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
}
