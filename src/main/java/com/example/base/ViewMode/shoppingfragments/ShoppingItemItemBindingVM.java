/*
 * Handles one cart entry inside a shop row: minus and plus buttons for quantity and, in edit mode,
 * a delete button that calls the cart delete endpoint. Each change is applied in place to the
 * entry's JSON, to the shop's JSON (item_sum and cartList) and to running totals held in static
 * fields shared by all instances. The totals are then written to the two total TextViews. The
 * owner must call set and setpt after construction, because the click handlers write to those
 * views. After a change the adapter is asked to refresh the shop row at Position.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingItemItemBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class ShoppingItemItemBindingVM extends BaseBean<ShoppingItemItemBinding>{
    /**
     * Total and subsidy TextViews owned by the screen; both stay null until set and setpt are
     * called.
     */
    private TextView tv, pt;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Grand total and subsidy total are static, so every entry in every shop adds to and subtracts
     * from the same running values.
     */
    public static double SUM = 0;
    public static double ptSUM = 0;
    /**
     * Shop subtotal scratch value; it is static and so shared by all entries, which is why each
     * handler reloads it from parentJSONObject before use.
     */
    private static double itemSum = 0;
    /**
     * Adapter position of the enclosing shop row, not this entry's index in cartList; that index
     * is kept under the entry's "position" key.
     */
    private int Position;
    private JSONObject parentJSONObject;

    public ShoppingItemItemBindingVM(final Context context, DataBindingBaseadapter adapter, ShoppingItemItemBinding mBinding, final JSONObject jsonObject, int Position, final JSONObject parentJSONObject) {
        super(context, adapter, mBinding, jsonObject, Position);
        this.Position = Position;
        this.parentJSONObject = parentJSONObject;
        itemSum = parentJSONObject.optDouble("item_sum");
        init();
    }

    /**
     * Reseeds SUM by parsing the view's current text, so the display is the source of the total
     * each time an entry is built; Double.valueOf throws NumberFormatException on non-numeric
     * text.
     */
    public void set(TextView tv) {
        this.tv = tv;
        SUM = Double.valueOf("" + tv.getText());
    }

    /**
     * Strips the subsidy label prefix before parsing, so the prefix followed by 3.50 gives ptSUM
     * 3.50.
     */
    public void setpt(TextView tv) {
        this.pt = tv;
        String str = pt.getText().toString().replace("补贴 ", "");
        ptSUM = Double.valueOf(str);
    }

    /**
     * Chooses the edit or normal layout from the shop's is_edit flag; any value other than 1 gives
     * the normal layout.
     */
    private void init() {
        if (parentJSONObject.optInt("is_edit", -1) == 1) {
            //-1没值
            mBinding.deleteItem.setVisibility(View.VISIBLE);
            mBinding.rootview.setVisibility(View.GONE);
            mBinding.deleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the entry's server id; local totals change only after the server
                    // answers.
                    requset(jsonObject.optInt("id"));
                }
            });
        } else {
            mBinding.deleteItem.setVisibility(View.GONE);
            mBinding.rootview.setVisibility(View.VISIBLE);
        }

        mBinding.spReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSum = parentJSONObject.optDouble("item_sum");
                int number = jsonObject.optInt("goods_num");
                double price = jsonObject.optDouble("goods_price");
                double ptprice = jsonObject.optDouble("subsidy_price");
                // A quantity of 1 is the floor: the handler only shows a toast and changes
                // nothing.
                if (number == 1) {
                    Toast.makeText(context, "最小值为1", Toast.LENGTH_LONG).show();
                } else {
                    // Example: goods_num 3, goods_price 12.50, subsidy_price 1.00 and SUM 100.00
                    // give goods_num 2 and SUM 87.50, lower ptSUM by 1.00 and lower item_sum by
                    // 12.50.
                    number--;
                    try {
                        SUM = SUM - price;
                        ptSUM = ptSUM - ptprice;
                        itemSum = itemSum - price;
                        // goods_num is stored back as a string; optInt parses it again on the next
                        // click.
                        jsonObject.put("goods_num", "" + number);
                        parentJSONObject.put("item_sum", itemSum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tv.setText(decimalFormat.format(SUM));
                    pt.setText("补贴 " + decimalFormat.format(ptSUM));
                    adapter.notifyItemChanged(Position);
                }
            }
        });
        //分支想加一个数
        mBinding.spIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSum = parentJSONObject.optDouble("item_sum");
                int number = jsonObject.optInt("goods_num");
                double price = jsonObject.optDouble("goods_price");
                double ptprice = jsonObject.optDouble("subsidy_price");
                // No upper bound: each tap adds one unit's price and subsidy to all three totals.
                number++;
                try {
                    SUM = SUM + price;
                    ptSUM = ptSUM + ptprice;
                    itemSum = itemSum + price;
                    jsonObject.put("goods_num", "" + number);
                    // item_sum is written as a two-decimal string here; optDouble parses it on the
                    // next read.
                    parentJSONObject.put("item_sum", decimalFormat.format(itemSum));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tv.setText(decimalFormat.format(SUM));
                pt.setText("补贴 " + decimalFormat.format(ptSUM));
                adapter.notifyItemChanged(Position);
            }
        });
    }



    public void requset(int id) {
        // Posts the entry id as the ids parameter to the cart delete action appended to the server
        // URL.
        OkHttpUtils.post()
                .url(MyGlobal.SERVER_URL + "&c=Cart&a=delCart")
                .addParams("ids", "" + id)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {

                        // Status 1 counts as success; any other status and message go to
                        // LoadView.skipActivity.
                        if (status == 1) {
                            itemSum = parentJSONObject.optDouble("item_sum");
                            Log.e("parentJSONObject", "onClick");
                            JSONArray array = parentJSONObject.optJSONArray("cartList");
                            JSONArray cartLists = new JSONArray();
                            JSONObject c = null;
                            // Rebuilds cartList without the element whose index equals this
                            // entry's stored position; that removed element is kept in c for the
                            // totals.
                            for (int j = 0; j < array.length(); j++) {
                                if (jsonObject.optInt("position") != j) {
                                    try {
                                        cartLists.put(array.getJSONObject(j));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    c = array.optJSONObject(j);
                                }
                            }
                            try {
                                if (c != null) {
                                    // Subsidy drops by the whole quantity: goods_num 2 with
                                    // subsidy_price 1.50 lowers ptSUM by 3.00, and a missing
                                    // subsidy_price counts as 0.
                                    ptSUM -= c.optInt("goods_num") * c.optDouble("subsidy_price", 0);
                                    pt.setText("补贴 " + decimalFormat.format(ptSUM));
                                }
                                // When the last entry is gone, the whole shop subtotal is taken
                                // from the grand total and the shop row is removed from the
                                // adapter.
                                if (cartLists.length() == 0) {
                                    SUM -= itemSum;
                                    tv.setText(decimalFormat.format(SUM));
                                    adapter.removeItem(Position);
                                } else {
                                    parentJSONObject.put("cartList", cartLists);
                                    int number = c.optInt("goods_num");
                                    double price = c.optDouble("goods_price");
                                    // Example: goods_num 2 at goods_price 5.00 gives temp 10.00,
                                    // which is subtracted from both the shop subtotal and SUM.
                                    double temp = number * price;
                                    itemSum = itemSum - temp;
                                    SUM -= temp;
                                    parentJSONObject.put("item_sum", decimalFormat.format(itemSum));
                                    tv.setText(decimalFormat.format(SUM));
                                    adapter.notifyItemChanged(Position);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }

                    }
                });
    }
}
