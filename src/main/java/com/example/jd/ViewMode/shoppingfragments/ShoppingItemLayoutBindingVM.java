/*
 * Builds one cart row for a shop. For each entry of the shop JSON's cartList it inflates a child
 * binding, hands that binding to a ShoppingItemItemBindingVM together with the page's total and
 * points TextViews, and then shows the shop subtotal. The shop object is the shared state: init
 * writes item_sum, is_edit and each entry's position into it, and the radio array records the
 * selected entries. The check listener rewrites radio and isSelect, then asks the adapter to
 * redraw the row at the stored position. Each constructor also reseeds the static SUM and ptSUM
 * fields from the page.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.databinding.JdShoppingItemItemBinding;
import com.example.jd.databinding.JdShoppingItemLayoutBinding;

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

public class ShoppingItemLayoutBindingVM extends BaseBean<JdShoppingItemLayoutBinding> implements ShoppinglayoutBindingVM.ShoppingClick {
    private TextView tv;
    private TextView pt;
    /**
     * Shared by all instances and overwritten by every constructor whose activity has a
     * money_shopping view, so the last row built sets the value.
     */
    public static double SUM = 0.0;
    public static double ptSUM = 0.0;
    /**
     * Locale.US symbols keep the decimal separator a dot on any device locale, so 25 formats as
     * "25.00", and "#0" keeps a leading zero, so 0.5 gives "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private DataBindingViewHolder holder;
    /**
     * Captured once at construction; the check listener redraws this position.
     */
    private int Position;

    public ShoppingItemLayoutBindingVM(Context context, DataBindingBaseadapter adapter, JdShoppingItemLayoutBinding mBinding, JSONObject jsonObject, DataBindingViewHolder holder) {
        super(context, adapter, mBinding, jsonObject, holder.getLayoutPosition());
        Position = holder.getLayoutPosition();
        this.holder = holder;
        // Both views are looked up in the hosting activity, so context must be an Activity; either
        // may be null if the layout lacks it, and the child view models get them as found.
        tv = (TextView) ((Activity) context).findViewById(R.id.money_shopping);
        pt = (TextView) ((Activity) context).findViewById(R.id.pts_home);
        if (tv != null) {
            // SUM is parsed from the displayed total, so that text must be a plain number such as
            // "25.00"; ptSUM is goods_num times subsidy, e.g. 3 × 1.5 = 4.5, and a missing key
            // gives 0.
            SUM = Double.valueOf(tv.getText() + "");
            ptSUM = (double) jsonObject.optInt("goods_num") * jsonObject.optDouble("subsidy", 0.0);
        }
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void init() throws JSONException {
        // Reset first so item_sum reads "0" until the loop ends and the formatted subtotal
        // replaces it.
        jsonObject.put("item_sum", "0");
        JSONArray a_i = jsonObject.optJSONArray("cartList");
        double itemSum = 0.0;
        // Clearing first keeps a rebind from stacking a second copy of every item row.
        mBinding.content.removeAllViews();
        for (int j = 0; j < a_i.length(); j++) {
            JSONObject o_j = a_i.optJSONObject(j);
            // Each entry carries its own index within cartList as a string.
            o_j.put("position", "" + j);
            JdShoppingItemItemBinding bind = (JdShoppingItemItemBinding) DataBindingUtil.inflate(((Activity) context).getLayoutInflater(), R.layout.jd_shopping_item_item, mBinding.content, false);
            bind.setItem(JSON_TO_Map.getMapForJson(o_j));
            // Subtotal is price times quantity per entry, e.g. 12.5 × 2 + 3.0 × 1 = 28.0, shown as
            // "28.00".
            itemSum += (o_j.optDouble("jd_price") * o_j.optInt("goods_num"));
            ShoppingItemItemBindingVM ShoppingItemItemBindingVM = new ShoppingItemItemBindingVM(context, adapter, bind, o_j, Position, jsonObject);
            ShoppingItemItemBindingVM.set(tv);
            ShoppingItemItemBindingVM.setpt(pt);
            // Both page views are handed over before the child's init runs; the child also
            // receives the whole shop object besides its own entry.
            ShoppingItemItemBindingVM.init();
            mBinding.content.addView(ShoppingItemItemBindingVM.getRoot());
            // A 5-pixel #F4F4F4 strip follows every entry, the last one included.
            View view = new View(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            view.setBackgroundColor(Color.parseColor("#F4F4F4"));
            mBinding.content.addView(view);
        }
        jsonObject.put("item_sum", decimalFormat.format(itemSum));
        Log.e("jsonObject", "" + jsonObject.optInt("is_edit", -1));
        // optInt falls back to -1 only when is_edit is absent or not a number, so an existing 0 or
        // 1 survives a rebind.
        if (jsonObject.optInt("is_edit", -1) == -1)
            jsonObject.put("is_edit", 0);
        // Detaching the listener first stops the programmatic setChecked from firing
        // onCheckedChanged, which would rewrite radio and redraw the row again.
        mBinding.radioRoot.setOnCheckedChangeListener(null);
        // The box is checked whenever radio holds at least one entry, not only when every item is
        // selected.
        if (jsonObject.optJSONArray("radio") != null && jsonObject.optJSONArray("radio").length() > 0) {
            mBinding.radioRoot.setChecked(true);
        } else {
            mBinding.radioRoot.setChecked(false);
        }
        mBinding.radioRoot.setOnCheckedChangeListener(onCheckedChangeListener);
        mBinding.itemSum.setText("" + decimalFormat.format(itemSum));
    }

    @Override
    public void EditView(View view, boolean isInit) {
        // Toggles the edit flag: 1 becomes 0, and any other value, absent included, becomes 1.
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
    }

    @Override
    public boolean DeleteView(View view) {
        // Always reports that nothing was deleted.
        return false;
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Does nothing while the adapter holds no data.
            if (adapter.getmDatas().size() != 0) {
                JSONArray arrayRadio = jsonObject.optJSONArray("radio");

                if (arrayRadio == null)
                    arrayRadio = new JSONArray();
                // Checking appends each index 0..n-1 to the existing radio array and marks each
                // entry isSelect true; with three entries an empty radio becomes [0,1,2].
                if (isChecked) {// 选中店铺下的全部商品
                    for (int i = 0; i < jsonObject.optJSONArray("cartList").length(); i++) {
                        arrayRadio.put(i);
                        try {
                            jsonObject.optJSONArray("cartList").optJSONObject(i).put("isSelect", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        jsonObject.put("radio", arrayRadio);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unchecking replaces radio with a fresh empty array and clears isSelect on
                    // each entry.
                    JSONArray arrayRadio1 = new JSONArray();
                    try {
                        for (int i = 0; i < jsonObject.optJSONArray("cartList").length(); i++) {
                            try {
                                jsonObject.optJSONArray("cartList").optJSONObject(i).put("isSelect", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonObject.put("radio", arrayRadio1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both branches end by asking the adapter to redraw this shop's row so its views
                // pick up the new selection.
                adapter.notifyItemChanged(Position);
            }
        }
    };
}
