/*
 * Shows home-page product cards in a RecyclerView on top of the generic BaseAdapter. onCreate
 * inflates a row and wraps it in MyHolder, and onBind fills that holder's price, sales count, name
 * and image from one HomeLoveData item. The Context saved during onCreate is the one onBind later
 * hands to Glide, so a row must be created before any row is bound, which RecyclerView ensures.
 */
package com.example.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.base.R;
import com.example.base.bean.HomeLoveData;

public class HomeAdapter extends BaseAdapter<HomeLoveData>{
    private Context mContext;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Kept for Glide in onBind, which receives no parent view to take a Context from.
        mContext = parent.getContext();
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.home_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, HomeLoveData data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder)viewHolder).money.setText("¥" + data.getShop_price());
            ((MyHolder)viewHolder).quantity.setText("已售出"+data.getSales_sum()+"件");
            ((MyHolder)viewHolder).name_tv.setText(data.getGoods_name());
            // Glide loads the image URL asynchronously into the recycled ImageView;
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk rather than only the
            // resized result.
            Glide.with(mContext).load(data.getImg_url()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder)viewHolder).goodsurl);
        }
    }

    /**
     * Looks up the four row views once per inflated layout so later binds skip findViewById;
     * goodsurl holds the product ImageView.
     */
    class MyHolder extends BaseAdapter.Holder {
        public TextView money;
        public TextView quantity;
        public ImageView goodsurl;
        public TextView name_tv;
        public MyHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.money);
            quantity = itemView.findViewById(R.id.quantity);
            goodsurl = itemView.findViewById(R.id.goodsimg);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }
}
