/*
 * Backs a shopping list. onCreate inflates shopping_item_layout and wraps it in MyHolder, which
 * looks up the image, name, count and original-price views and the increase, reduce and edit
 * controls once per inflated row. onBind records the position of the row it is binding.
 */
package com.example.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.bean.ShoppingData;

public class ShoppingAdapter extends BaseAdapter<ShoppingData> {
    /**
     * Overwritten by every bind, so it holds the position of the most recently bound row, not of
     * any selected or clicked row.
     */
    private int position;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ShoppingData data) {
        if (viewHolder instanceof MyHolder){
            position = RealPosition;
        }
    }

    /**
     * The increase, reduce and edit controls are held as plain View, so any widget type used for
     * them in the layout fits.
     */
    class MyHolder extends BaseAdapter.Holder {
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
            sp_img = itemView.findViewById(R.id.sp_img);
            sp_name = itemView.findViewById(R.id.sp_name);
            sp_number = itemView.findViewById(R.id.sp_number);
            sp_original = itemView.findViewById(R.id.sp_original);

            sp_increase = itemView.findViewById(R.id.sp_increase);
            sp_reduce = itemView.findViewById(R.id.sp_reduce);
            sp_edit = itemView.findViewById(R.id.sp_edit);
        }
    }
}
