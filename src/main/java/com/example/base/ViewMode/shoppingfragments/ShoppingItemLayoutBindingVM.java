/*
 * Builds one shop row of the cart: for each element of the shop's cartList it inflates an entry
 * view, wraps it in a ShoppingItemItemBindingVM wired to the screen's total and subsidy TextViews,
 * and adds it with a thin separator. Along the way it sums the shop subtotal into item_sum and
 * shows it. It also keeps an is_edit flag on the shop JSON, which an edit button toggles before
 * asking the adapter to refresh the row. The entry models read and change this same shop JSON, so
 * state passes through it rather than through fields.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.databinding.ShoppingItemItemBinding;
import com.example.base.databinding.ShoppingItemLayoutBinding;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class ShoppingItemLayoutBindingVM extends BaseBean<ShoppingItemLayoutBinding> {

    private DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private TextView tv, pt;
    private int Position;
    /**
     * Kept so the edit button reads the row's layout position at click time rather than the one
     * captured at construction.
     */
    private DataBindingViewHolder holder;
    public static double SUM = 0;
    public static double ptSUM = 0;


    public ShoppingItemLayoutBindingVM(Context context, DataBindingBaseadapter adapter, ShoppingItemLayoutBinding shoppingItemLayoutBinding, JSONObject jsonObject, DataBindingViewHolder holder) {
        super(context, adapter, shoppingItemLayoutBinding, jsonObject, holder.getLayoutPosition());
        this.Position = holder.getLayoutPosition();
        this.holder = holder;
        // Both views are looked up in the hosting Activity, so context must be an Activity whose
        // layout holds them.
        tv = (TextView) ((Activity) context).findViewById(R.id.money_shopping);
        pt = (TextView) ((Activity) context).findViewById(R.id.pts_home);
        // The static totals are reseeded only when the total view exists: SUM from its text, and
        // ptSUM from this shop's goods_num times subsidy_price.
        if (tv != null) {
            SUM = Double.valueOf("" + tv.getText());
            ptSUM = jsonObject.optInt("goods_num") * jsonObject.optDouble("subsidy_price");
        }
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void init() throws JSONException {
        // Resets item_sum before the loop, so entry models built inside it read a subtotal of 0
        // until the real value is written afterwards.
        jsonObject.put("item_sum", "0");
        double itemSum = 0;
        final JSONArray cartList = jsonObject.optJSONArray("cartList");
        mBinding.content.removeAllViews();

        // cartList must be present, since optJSONArray returns null for a missing key and its
        // length is read directly.
        for (int j = 0; j < cartList.length(); j++) {
            JSONObject item = cartList.optJSONObject(j);
            // Stores the index as a string under "position"; the entry's delete handler matches on
            // it to drop this element from cartList.
            item.put("position", "" + j);
            ShoppingItemItemBinding binding = DataBindingUtil.inflate(((Activity) context).getLayoutInflater(), R.layout.shopping_item_item, mBinding.content, false);
            binding.setItem(JSON_TO_Map.getMapForJson(item));
            // Example: goods_price 12.50 with goods_num 2 adds 25.00 to the subtotal.
            itemSum = itemSum + item.optDouble("goods_price") * item.optInt("goods_num");
            ShoppingItemItemBindingVM vm = new ShoppingItemItemBindingVM(context, adapter, binding, item, Position, jsonObject);
            // set and setpt reread both views, so each new entry reseeds the entry-level static
            // totals from the current display.
            vm.set(tv);
            vm.setpt(pt);
            mBinding.content.addView(vm.getRoot());
            View fengexian = new View(context);
            fengexian.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            fengexian.setBackgroundColor(Color.parseColor("#F4F4F4"));
            mBinding.content.addView(fengexian);
        }
        jsonObject.put("item_sum", decimalFormat.format(itemSum));
        Log.e("jsonObject", "" + jsonObject.optInt("is_edit", -1));
        // A missing flag defaults to 0; entry models built in the loop above found it missing and
        // so chose the normal layout.
        if (jsonObject.optInt("is_edit", -1) == -1) {
            jsonObject.put("is_edit", 0);
        }
        if (jsonObject.optInt("is_edit", -1) == 1) {
            mBinding.spEdit.setText("完成");
            mBinding.spEdit.setTextColor(Color.parseColor("#EE3B3B"));
        } else {
            mBinding.spEdit.setText("编辑");
            mBinding.spEdit.setTextColor(Color.parseColor("#60000000"));
        }
        mBinding.itemSum.setText("" + decimalFormat.format(itemSum));
        mBinding.spEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips is_edit between 0 and 1 on the shop JSON, then asks the adapter to refresh
                // this row.
                if (jsonObject.optInt("is_edit") == 1) {
                    try {
                        jsonObject.put("is_edit", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("is_edit", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyItemChanged(holder.getLayoutPosition());
            }
        });
    }
}
