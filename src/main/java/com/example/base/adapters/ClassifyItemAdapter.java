/*
 * Binds product rows for one category's item list. Each row loads the product image with Glide and
 * fills the name, price, sold count and subsidy text from one ClassifyItemData. The context saved
 * in onCreate is the one Glide is tied to in onBind.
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
import com.example.base.bean.ClassifyItemData;

public class ClassifyItemAdapter extends BaseAdapter<ClassifyItemData> {
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View layout1 = LayoutInflater.from(context).inflate(R.layout.classify_actitem_layout,parent, false);
        MyHolder holderMy=new MyHolder(layout1);
        return holderMy;

    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifyItemData data) {
        // Besides the image, the price is set as returned, while the sold count and the subsidy
        // are each shown after a fixed text prefix built by string concatenation.
        if(viewHolder instanceof MyHolder){

            // DiskCacheStrategy.SOURCE keeps the original download on disk, so the image can be
            // shown again at another size without fetching it again.
            Glide.with(context)                             //配置上下文
                    .load(data.getImg_url())      //设置图片路径
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)        //缓存全尺寸
                    .into(((MyHolder) viewHolder).imgview);
            ((MyHolder) viewHolder).name_tv.setText(data.getGoods_name());
            ((MyHolder) viewHolder).money_tv.setText(data.getShop_price());
            ((MyHolder) viewHolder).number_tv.setText("已售 "+data.getSales_sum());
            ((MyHolder) viewHolder).evaluate_tv.setText("补"+data.getSubsidy());
        }
    }

    /**
     * The holder looks up the five child views once, so binding only sets content.
     */
    class MyHolder extends BaseAdapter.Holder {
        private ImageView imgview;
        private TextView name_tv;
        private TextView money_tv;
        private TextView number_tv;
        private TextView evaluate_tv;
        public MyHolder(View itemView) {
            super(itemView);
            imgview=itemView.findViewById(R.id.imgview);
            name_tv=itemView.findViewById(R.id.name_tv);
            money_tv =itemView.findViewById(R.id.money_tv);
            number_tv =itemView.findViewById(R.id.number_tv);
            evaluate_tv =itemView.findViewById(R.id.evaluate_tv);
        }
    }
}
