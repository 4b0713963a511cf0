/*
 * Binds one review: nickname, a date converted from the add timestamp, the rating given to
 * Shop_RatingBar, the text content, and up to three images. Images come from the review's image
 * list, go into fixed slots, and use one drawable as both placeholder and error image. Slots with
 * no image are cleared so a recycled row does not keep the previous review's pictures.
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
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.example.jd.R;
import com.example.jd.bean.CommentData;
import com.example.jd.views.Shop_RatingBar;

/**
 * @类功能 评论Adapter
 */
public class CommentAdapter extends BaseAdapter<CommentData> {

    private Context mContext;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        mContext =parent.getContext();
        View layout1= LayoutInflater.from(mContext).inflate(R.layout.comment_item_layout,parent,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, CommentData data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).name_tv.setText(data.getNike_name());
            ((MyHolder) viewHolder).timer_tv.setText(TimestampTransform.TimeStamp2Date(data.getAdd_time()));
            ((MyHolder) viewHolder).shop_ratingbar.startGrade(data.getGoods_rank(),null);
            ((MyHolder) viewHolder).content_tv.setText(data.getContent());
            // At most three images are shown, matching the three slots in icons. Reaching index 3
            // leaves onBind, with all three slots filled.
            for (int i = 0; i <data.getDatas().size() ; i++) {
                if (i==3)return;
                // Image i goes into slot i. While it loads, or if it fails, sc_img02 is shown.
                Glide.with(mContext).load(data.getDatas().get(i).getImg()).placeholder(R.mipmap.sc_img02).error(R.mipmap.sc_img02).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyHolder) viewHolder).icons[i]);
            }
            // The empty slots run from the image count up to 2. For one image, slots 1 and 2 are
            // cleared. With three or more images this loop does not run. Glide.clear cancels a
            // pending load that could otherwise fill the slot later.
            for (int i = data.getDatas().size(); i < 3; i++) {
                Glide.clear(((MyHolder) viewHolder).icons[i]);
                ((MyHolder) viewHolder).icons[i].setImageDrawable(null);
            }
        }
    }
    class MyHolder extends Holder{
        private Shop_RatingBar shop_ratingbar;
        private TextView name_tv;
        private TextView timer_tv;
        private TextView content_tv;
        private ImageView icon01;
        private ImageView icon02;
        private ImageView icon03;
        /**
         * The array puts the three image views in order, so the loops can address a slot by image
         * index.
         */
        private ImageView[] icons;
        public MyHolder(View itemView) {
            super(itemView);
            shop_ratingbar=itemView.findViewById(R.id.shop_ratingbar);
            name_tv=itemView.findViewById(R.id.name_tv);
            timer_tv=itemView.findViewById(R.id.timer_tv);
            content_tv=itemView.findViewById(R.id.content_tv);
            icon01=itemView.findViewById(R.id.icon01);
            icon02=itemView.findViewById(R.id.icon02);
            icon03=itemView.findViewById(R.id.icon03);
            icons=new ImageView[]{icon01,icon02,icon03};
        }
    }
}
