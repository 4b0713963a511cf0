/*
 * Renders home product cards in a RecyclerView through the BaseAdapter hooks. onCreate inflates a
 * card layout and wraps it in MyHolder, which looks up the four child views once. onBind fills the
 * price, sales count, name and image from a HomeLoveData item. The inflating parent's Context is
 * kept for Glide, so binding depends on onCreate having run first; RecyclerView creates a holder
 * before it binds one.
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
import com.example.jd.bean.HomeLoveData;

public class HomeAdapter extends BaseAdapter<HomeLoveData> {

    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Saved for the Glide call in onBind; each call overwrites it with the context of the same
        // parent.
        mContext=parent.getContext();
        View layout1 = LayoutInflater.from(mContext).inflate(R.layout.home_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, HomeLoveData data) {
        // Only MyHolder rows are filled, and any other holder type is left untouched. The sales
        // line wraps the count, so a sales sum of 12 shows "已售出12件".
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).money.setText("¥"+data.getShop_price());
            ((MyHolder) viewHolder).quantity.setText("已售出"+data.getSales_sum()+"件");
            ((MyHolder) viewHolder).name_tv.setText(data.getGoods_name());
            String url = data.getImg_url();
            // Glide loads the image asynchronously into the holder's ImageView. SOURCE caches the
            // downloaded original on disk rather than resized copies.
            Glide.with(mContext).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(((MyHolder) viewHolder).goodsurl);
        }
    }

    class MyHolder extends BaseAdapter<HomeLoveData>.Holder{

        public TextView money;
        public TextView quantity;
        public ImageView goodsurl;
        public TextView name_tv;

        public MyHolder(View itemView) {
            super(itemView);
            money = (TextView)itemView.findViewById(R.id.money);
            quantity = (TextView)itemView.findViewById(R.id.quantity);
            goodsurl = (ImageView) itemView.findViewById(R.id.goodsimg);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);

        }
    }
}
