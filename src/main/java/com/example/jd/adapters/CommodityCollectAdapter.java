/*
 * Binds saved goods rows: image, name, price with a ¥ sign, and sales count. Tapping the row or
 * the image opens CommodityDetailsActivity with the goods id. Tapping the add view passes the
 * goods id, a count of "1" and the row position to the receiver registered through
 * setDataOnClickRequest. The context used by Glide and by both navigation handlers comes from the
 * parent in onCreate.
 */
package com.example.jd.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.jd.R;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.bean.CommodityCollectData;

/**
 * @类功能 收藏商品
 */
public class CommodityCollectAdapter extends BaseAdapter<CommodityCollectData> {
    /**
     * Starts as null, so setDataOnClickRequest must be called before any add tap, or the tap
     * throws NullPointerException.
     */
    private setDataOnClick msetDataOnClick;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View layout1= LayoutInflater.from(context).inflate(R.layout.commodity_collerct_item,parent,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final CommodityCollectData data) {
        if (viewHolder instanceof MyHolder){
            // Glide's into() cancels an earlier request on the same view, so the last of the three
            // loads below decides the image. When original_img is set, the host-prefixed
            // original_img wins. With only store_logo set, the prefixed logo is shown.
            Glide.with(context).load(data.getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder)viewHolder).imgview);
            ((MyHolder) viewHolder).name_tv.setText(data.getGoods_name());
            ((MyHolder) viewHolder).number_tv.setText("¥"+data.getShop_price());
            ((MyHolder) viewHolder).store_count_tv.setText("已售" + data.getSales_sum());
            if (data.getStore_logo()!=null) {
                Glide.with(context).load("http://www.shop.example" + data.getStore_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder) viewHolder).imgview);
            }
            if (data.getOriginal_img() != null) {
                Glide.with(context).load("http://www.shop.example"+data.getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder) viewHolder).imgview);
            }
            ((MyHolder) viewHolder).root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("id",data.getGoods_id());
                    context.startActivity(intent);
                }
            });
            ((MyHolder) viewHolder).imgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("id",data.getGoods_id());
                    context.startActivity(intent);
                }
            });
            ((MyHolder) viewHolder).add_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item_id=data.getGoods_id();
                    // The count is always sent as the string "1", together with the position this
                    // row was bound at.
                    msetDataOnClick.AddShopping(item_id,"1",RealPosition);

                }
            });
        }
    }
    class MyHolder extends Holder{
        private ImageView imgview;
        private TextView name_tv;
        private TextView number_tv;
        private TextView store_count_tv;
        private View share_view;
        private View add_view;
        private View root_view;
        public MyHolder(View itemView) {
            super(itemView);
            imgview=itemView.findViewById(R.id.imgview);
            name_tv=itemView.findViewById(R.id.name_tv);
            number_tv=itemView.findViewById(R.id.number_tv);
            store_count_tv=itemView.findViewById(R.id.store_count_tv);
            share_view=itemView.findViewById(R.id.share_view);
            add_view=itemView.findViewById(R.id.add_view);
            root_view=itemView.findViewById(R.id.root_view);
        }
    }
    /**
     * Registers the receiver for add taps. It replaces any earlier one, so only the last receiver
     * set gets the calls.
     */
    public void setDataOnClickRequest(setDataOnClick m){
            this.msetDataOnClick=m;
    }
    /**
     * Receiver for add requests: goods id, count as a string, and the adapter position of the row
     * tapped.
     */
    public interface setDataOnClick{
        void AddShopping(String goodsId, String count,int position);
    }
}
