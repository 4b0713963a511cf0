/*
 * Binds rows of collected products and handles their taps. Each row shows the name, the price
 * after a currency sign, the sold count and an image. Tapping the row or the image opens
 * CommodityDetailsActivity with the goods id. Tapping the add view hands the goods id, a quantity
 * of "1" and the row position to a setDataOnClick callback. The context saved in onCreate is used
 * both for Glide and for starting the activity.
 */
package com.example.base.adapters;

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
import com.example.base.R;
import com.example.base.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.base.bean.CommodityCollectData;

public class CommodityCollectAdapter extends BaseAdapter<CommodityCollectData> {
    //加入购物车回调
    public interface setDataOnClick{
        /**
         * Receives the goods id, the quantity as text and the adapter position of the tapped row.
         */
        void AddShopping(String item_id,String buy_number,int position);
    }
    /**
     * Must be set through setDataOnClickRequest before any add view is tapped, because the click
     * handler calls it without a null check.
     */
    private setDataOnClick msetDataOnClick;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View layout1 = LayoutInflater.from(context).inflate(R.layout.commodity_collerct_item,parent, false);
        MyHolder holderMy=new MyHolder(layout1);
        return holderMy;

    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, CommodityCollectData data) {
        if(viewHolder instanceof MyHolder){
            // Up to three Glide requests target the same imgview, and a later into() on a view
            // replaces the earlier request, so the last one issued wins. When original_img is not
            // null, the host-prefixed original image shows; the store logo shows only when
            // original_img is null and store_logo is not.
            Glide.with(context)                             //配置上下文
                    .load(data.getOriginal_img())      //设置图片路径
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)        //缓存全尺寸
                    .into(((MyHolder) viewHolder).imgview);
            ((MyHolder) viewHolder).name_tv.setText(data.getGoods_name());
            ((MyHolder) viewHolder).number_tv.setText("¥"+data.getShop_price());
            ((MyHolder) viewHolder).store_count_tv.setText("已售"+data.getSales_sum()+"");

            if(data.getStore_logo()!=null){
                Glide.with(context)                             //配置上下文
                        .load("http://www.shop.example"+data.getStore_logo())      //设置图片路径
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)        //缓存全尺寸
                        .into(((MyHolder) viewHolder).imgview);
            }

            if(data.getOriginal_img()!=null){
                Glide.with(context)                             //配置上下文
                        .load("http://www.shop.example"+data.getOriginal_img())      //设置图片路径
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)        //缓存全尺寸
                        .into(((MyHolder) viewHolder).imgview);
            }
            ((MyHolder) viewHolder).root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, CommodityDetailsActivity.class);
                    // The "id" extra carries the goods id that CommodityDetailsActivity receives
                    // from both tap targets.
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
                    String item_id = data.getGoods_id();
                    // The quantity is always "1", and RealPosition is the position captured when
                    // this row was bound.
                    msetDataOnClick.AddShopping(item_id,"1",RealPosition);
                }
            });
        }
    }

    public void setDataOnClickRequest(CommodityCollectAdapter.setDataOnClick setDataOnClick) {
        this.msetDataOnClick = setDataOnClick;
    }

    class MyHolder extends BaseAdapter.Holder {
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
            number_tv =itemView.findViewById(R.id.number_tv);
            store_count_tv =itemView.findViewById(R.id.store_count_tv);
            share_view=itemView.findViewById(R.id.share_view);
            add_view=itemView.findViewById(R.id.add_view);
            root_view=itemView.findViewById(R.id.root_view);
        }
    }
}
