/*
 * Supplies rows for a RecyclerView through BaseAdapter. onCreate inflates the shop detail item
 * layout into a MyHolder that caches no child views. onBind writes nothing, so each row shows the
 * layout as inflated.
 */
package com.example.jd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.bean.ShopDetailNewData;

public class ShopDetailNewAdapter extends BaseAdapter<ShopDetailNewData> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopdetailnew_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ShopDetailNewData data) {
        if (viewHolder instanceof MyHolder) {
        }
    }

    class MyHolder extends BaseAdapter<ShopDetailNewData>.Holder{

        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
