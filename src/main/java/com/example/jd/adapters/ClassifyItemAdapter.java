/*
 * Binds one goods entry per row: an image loaded through Glide, then name, price, sales count and
 * subsidy. The sales and subsidy values get a fixed Chinese label in front. The context for Glide
 * is taken from the parent in onCreate, so onBind depends on a holder having been created first.
 */
package com.example.jd.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.jd.R;
import com.example.jd.bean.ClassifyItemData;

/**
 *
 * 方法功能分类点击的item
 */
public class ClassifyItemAdapter extends BaseAdapter<ClassifyItemData> {
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View layout1=LayoutInflater.from(context).inflate(R.layout.classify_actitem_layout,parent,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifyItemData data) {
        if (viewHolder instanceof  MyHolder){
            // DiskCacheStrategy.SOURCE makes Glide cache the downloaded original rather than
            // resized versions.
            Glide.with(context).load(data.getImg_url()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder) viewHolder).imgview);
            ((MyHolder) viewHolder).name_tv.setText(data.getGoods_name());
            ((MyHolder) viewHolder).money_tv.setText(data.getShop_price());
            ((MyHolder) viewHolder).number_tv.setText("已售 "+data.getSales_sum());
            ((MyHolder) viewHolder).evaluate_tv.setText("补"+data.getSubsidy());
        }
    }
    /**
     * The views are looked up once per holder, so onBind can set them without searching the layout
     * again.
     */
    class MyHolder extends Holder{
        private ImageView imgview;
        private TextView name_tv;
        private TextView money_tv;
        private TextView number_tv;
        private TextView evaluate_tv;
        public MyHolder(View itemView) {
            super(itemView);
            imgview=itemView.findViewById(R.id.imgview);
            name_tv=itemView.findViewById(R.id.name_tv);
            money_tv=itemView.findViewById(R.id.money_tv);
            number_tv=itemView.findViewById(R.id.number_tv);
            evaluate_tv=itemView.findViewById(R.id.evaluate_tv);
        }
    }
}
