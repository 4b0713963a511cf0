/*
 * Child grid adapter for a category's sub-entries, where only the sub-entry name is bound.
 * onCreate forces each cell to a square whose side is a third of the screen width after 23dp is
 * taken off. dip2px reads the context set in onCreate, so it can only run after onCreate.
 */
package com.example.jd.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.bean.ClassifyZData;

/**
 *
 * 方法功能  子适配器
 */
public class ClassifyZAdapter extends BaseAdapter<ClassifyZData> {
    private DisplayMetrics dm;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context=parent.getContext();
        dm=context.getResources().getDisplayMetrics();

        View layout1= LayoutInflater.from(context).inflate(R.layout.classify_zitem_layout,parent,false);
        // For a 1080px wide screen at density 3: dip2px(23) is 69, and (1080 - 69) / 3 gives 337px
        // for both width and height, with integer division dropping the remainder.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((dm.widthPixels-dip2px(23))/3,(dm.widthPixels-dip2px(23))/3);
        layout1.setLayoutParams(layoutParams);

        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifyZData data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).title_tv.setText(data.getZmobile_name());
        }
    }
    class MyHolder extends Holder{
        private TextView title_tv;
       private ImageView imgview;
        public MyHolder(View itemView) {
            super(itemView);
            title_tv=itemView.findViewById(R.id.title_tv);
            imgview=itemView.findViewById(R.id.imgview);
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px( float dpValue) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 23dp at
        // density 2.75 is 63.25, which becomes 63.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
