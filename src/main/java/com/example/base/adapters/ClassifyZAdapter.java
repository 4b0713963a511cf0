/*
 * Grid cells for subcategories. Each cell is forced to a square whose side is the screen width
 * minus 23dp, divided by three, and its bind sets only the subcategory name.
 */
package com.example.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.bean.ClassifyZData;

public class ClassifyZAdapter extends BaseAdapter<ClassifyZData> {
    private Context context;
    private DisplayMetrics dm;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        //获取屏幕宽高
        context = parent.getContext();
        dm = context.getResources().getDisplayMetrics();
        View layout1 = LayoutInflater.from(context).inflate(R.layout.classify_zitem_layout,parent, false);
        // Example: a screen 1080 px wide at density 3 gives dip2px(23) = 69, so (1080 - 69) / 3 =
        // 337 px per side; integer division drops any remainder.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams((dm.widthPixels-dip2px(23))/3, (dm.widthPixels- dip2px(23))/3);
        layout1.setLayoutParams(lp);
        MyHolder holderMy=new MyHolder(layout1);
        return holderMy;

    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifyZData data) {
        if(viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).title_tv.setText(data.getZmobile_name());
        }
    }

    class MyHolder extends BaseAdapter.Holder {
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
    private int dip2px(float dpValue) {
        // Needs the context set in onCreate. It multiplies by density, adds 0.5 and truncates,
        // which rounds non-negative values to the nearest pixel; for example, 23dp at density 2.75
        // gives 63.25 + 0.5 = 63.75, which becomes 63.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
