/*
 * Lists collected shops in a RecyclerView. onCreate inflates the row and records the parent's
 * Context. onBind loads the store logo with Glide on that Context and fills the store name and a
 * sales line, which is fixed at "已售 0".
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
import com.example.jd.bean.ShopCollectData;

public class ShopCollectAdapter extends BaseAdapter<ShopCollectData> {

    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View layout1 = LayoutInflater.from(context).inflate(R.layout.shop_collect_item, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ShopCollectData data) {
        if (viewHolder instanceof MyHolder) {
            // The logo path is appended to a fixed host with no separator added, so a path of
            // "/logo.png" yields the host followed by "/logo.png".
            String url = "http://www.shop.example"+data.getStore_logo();
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(((MyHolder) viewHolder).imgview);
            ((MyHolder) viewHolder).name_tv.setText(data.getStore_name());
            ((MyHolder) viewHolder).number_tv.setText("已售 "+0);
        }
    }

    /**
     * MyHolder resolves the logo, name, sales and evaluation views once per inflated row.
     */
    class MyHolder extends BaseAdapter<ShopCollectData>.Holder{

        private ImageView imgview;
        private TextView name_tv;
        private TextView number_tv;
        private TextView evaluate_tv;

        public MyHolder(View itemView) {
            super(itemView);
            imgview = (ImageView) itemView.findViewById(R.id.imgview);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            number_tv = (TextView) itemView.findViewById(R.id.number_tv);
            evaluate_tv = (TextView) itemView.findViewById(R.id.evaluate_tv);

        }
    }
}
