/*
 * Supplies shopping-cart rows to a RecyclerView through BaseAdapter. onCreate inflates the cart
 * item layout into a MyHolder that looks up the image, name, count and original price, plus the
 * increase, reduce and edit controls. onBind fills none of them and only records the row's
 * position.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.bean.ShoppingData;

public class ShoppingAdapter extends BaseAdapter<ShoppingData> {

    /**
     * Overwritten on every bind, so it holds the position of whichever row was bound most
     * recently, not a selected or clicked row.
     */
    private int position;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_shopping_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ShoppingData data) {
        if (viewHolder instanceof MyHolder) {
            position=RealPosition;
        }
    }

    class MyHolder extends BaseAdapter<ShoppingData>.Holder{

        private ImageView sp_img;
        private TextView sp_name;
        private TextView sp_number;
        private TextView sp_original;
        private TextView sp_money;
        private View sp_increase;
        private View sp_reduce;
        private View sp_edit;

        public MyHolder(View itemView) {
            super(itemView);
            sp_img = (ImageView)itemView.findViewById(R.id.sp_img);
            sp_name = (TextView)itemView.findViewById(R.id.sp_name);
            sp_number = (TextView)itemView.findViewById(R.id.sp_number);
            sp_original = (TextView)itemView.findViewById(R.id.sp_original);
            sp_increase = itemView.findViewById(R.id.sp_increase);
            sp_reduce = itemView.findViewById(R.id.sp_reduce);
            sp_edit = itemView.findViewById(R.id.sp_edit);
        }
    }
}
