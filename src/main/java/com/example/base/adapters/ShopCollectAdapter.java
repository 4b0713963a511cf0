/*
 * Lists collected shops. Each ShopCollectData gives a logo path and a store name; onBind loads the
 * logo with Glide and sets the name, while the sold-count label gets fixed text. The Context Glide
 * needs is saved in onCreate, which runs before onBind for any row.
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
import com.example.base.bean.ShopCollectData;

public class ShopCollectAdapter extends BaseAdapter<ShopCollectData>{
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.shop_collect_item, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ShopCollectData data) {
        if (viewHolder instanceof MyHolder){
            // The store logo path is appended to a fixed host prefix to form the full image URL;
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
            Glide.with(context).load("http://www.shop.example"+data.getStore_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder)viewHolder).imgview);
            ((MyHolder)viewHolder).name_tv.setText(data.getStore_name());
            ((MyHolder)viewHolder).number_tv.setText("已售 0");
        }
    }

    /**
     * Finds the four row views once per inflated layout.
     */
    class MyHolder extends BaseAdapter.Holder {
        private ImageView imgview;
        private TextView name_tv;
        private TextView number_tv;
        private TextView evaluate_tv;
        public MyHolder(View itemView) {
            super(itemView);
            imgview = itemView.findViewById(R.id.imgview);
            name_tv = itemView.findViewById(R.id.name_tv);
            number_tv = itemView.findViewById(R.id.number_tv);
            evaluate_tv = itemView.findViewById(R.id.evaluate_tv);
        }
    }
}
