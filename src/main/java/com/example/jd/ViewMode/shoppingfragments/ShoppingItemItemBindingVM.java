/*
 * Runs one cart item row inside a group, tying its selection checkbox, quantity buttons, spec
 * dialog and delete request to the item's JSON (jsonObject) and the group's JSON
 * (parentJSONObject). The static SUM and ptSUM hold the selected cart total and subsidy total and
 * are shared by every instance. set and setpt seed them from the total and subsidy TextViews, and
 * must be called before any listener wired in init fires, since every handler writes back to tv
 * and pt. Each change adjusts the line's share of the group's item_sum, and of SUM and ptSUM when
 * the item is selected, then redraws the labels and refreshes the row through the adapter.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdShoppingItemItemBinding;
import com.example.jd.dialog.SelectSizeDialog;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class ShoppingItemItemBindingVM extends BaseBean<JdShoppingItemItemBinding> implements DialogInterface.OnDismissListener {
    private TextView tv;
    private TextView pt;
    private Drawable drawable;
    private SelectSizeDialog selectSizeDialog;
    /**
     * Two fixed decimals with US symbols keep the separator a dot, so text written to tv and pt
     * can be read back by Double.valueOf in set and setpt.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    public static double SUM = 0;//购物车商品总价格
    public static double ptSUM = 0;//补贴总价格
    /**
     * Static, so every row shares one value; each handler reloads it from the group's item_sum
     * before using it rather than trusting what another row left behind.
     */
    private static double itemSum = 0;//订单总价格
    private JSONObject parentJSONObject;
    /**
     * Adapter position of this row, used for notifyItemChanged and, when the group empties,
     * removeItem.
     */
    private int Position;

    public ShoppingItemItemBindingVM(Context context, DataBindingBaseadapter adapter, JdShoppingItemItemBinding mBinding, JSONObject jsonObject, int Position, JSONObject parentJSONObject) {
        super(context, adapter, mBinding, jsonObject, Position);
        this.Position = Position;
        this.parentJSONObject = parentJSONObject;
        // Overwrites the shared itemSum each time any row is built.
        itemSum = parentJSONObject.optDouble("item_sum");
    }

    public void set(TextView tv) {
        this.tv = tv;
        // Double.valueOf throws NumberFormatException unless the label holds a plain number, so
        // empty text fails here.
        SUM = Double.valueOf(tv.getText() + "");
    }

    public void setpt(TextView tv) {
        this.pt = tv;
        // The label is expected to be the subsidy prefix followed by a number; the prefix is
        // stripped before parsing.
        ptSUM = Double.valueOf(pt.getText().toString().replace("补贴:",""));
    }


    public void init() {
        // One dialog per row; its dismissal drives onDismiss, which may send the edit request.
        selectSizeDialog = new SelectSizeDialog(context, false);
        selectSizeDialog.setOnDismissListener(this);
        selectSizeDialog.setData(jsonObject.optString("sku"), jsonObject.optString("imagePath"));
        context.sendBroadcast(new Intent("Notifi"));
        // The listener is detached before restoring the saved check state, so setChecked does not
        // run onCheckedChanged and add this line to SUM a second time.
        mBinding.radioItem.setOnCheckedChangeListener(null);
        mBinding.radioItem.setChecked(jsonObject.optBoolean("isSelect", false));
        mBinding.radioItem.setOnCheckedChangeListener(onCheckedChangeListener);
        // A missing is_edit reads as -1 and falls into the non-edit branch.
        if (parentJSONObject.optInt("is_edit", -1) == 1) {//编辑模式
            mBinding.rootview.setVisibility(View.VISIBLE);
            mBinding.number.setVisibility(View.GONE);
            mBinding.spNameBg.setOnClickListener(  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSizeDialog.show();
                    // The spec dialog opens only in edit mode; in the other branch the click
                    // listener is cleared.
                    selectSizeDialog.setDateSelect();
                }
            });
            mBinding.xiala.setVisibility(View.VISIBLE);
            mBinding.spNameBg.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        else {//非编辑模式
            mBinding.xiala.setVisibility(View.GONE);
            mBinding.spNameBg.setOnClickListener(null);
            mBinding.spNameBg.setBackgroundColor(Color.parseColor("#ffffff"));
            mBinding.rootview.setVisibility(View.GONE);//控制数量修改的显示
            mBinding.number.setVisibility(View.VISIBLE);//控制购物车数量的显示
        }

        //购物车商品数量-1
        mBinding.spReduce.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                //先获取订单的总价
                itemSum = parentJSONObject.optDouble("item_sum");
                //在获取当前item商品的数量
                int number = jsonObject.optInt("goods_num");
                // One unit's price and subsidy are the step for each decrement.
                double price = jsonObject.optDouble("jd_price");
                double ptprice=jsonObject.optDouble("subsidy");
                //i现在就-1操作
                if (number == 1) {
                    // A quantity of 1 is the floor: the toast is shown and no totals or data
                    // change.
                    Toast.makeText(context, "最小值为1", Toast.LENGTH_LONG).show();
                } else {
                    // For example, 3 units at 19.90 become 2, and item_sum drops by 19.90, e.g.
                    // from 59.70 to 39.80.
                    number--;
                    try {
                        if (jsonObject.optBoolean("isSelect", false)) {
                            // Only a selected item counts toward SUM and ptSUM, so unselected rows
                            // change the group sum alone.
                            SUM -= price;
                            ptSUM -=ptprice;
                        }
                        // The group's item_sum changes whether or not the item is selected.
                        itemSum = itemSum - price;
                        //存到jsonobject数据源1中去里面去修改商品的一个数量
                        jsonObject.put("goods_num", number + "");
                        //存到jsonobject数据源2中去里面去修改订单的一个总价数量
                        parentJSONObject.put("item_sum", itemSum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optBoolean("isSelect", false)) {//判断当前的商品是否是被选择的,选择的就修改界面显示
                        // Labels are rewritten only when the shared totals actually moved.
                        tv.setText(decimalFormat.format(SUM) + "");
                        pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
                    }
                    // The row is redrawn so it shows the new goods_num and item_sum.
                    adapter.notifyItemChanged(Position);//然后刷新对应的item
                }
            }
        });

        //购物车商品数量+1
        mBinding.spIncrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //先获取订单的总价
                itemSum = parentJSONObject.optDouble("item_sum");
                //在获取当前item商品的数量
                int number = jsonObject.optInt("goods_num");
                //在获取商品的单价
                double price = jsonObject.optDouble("jd_price");
                double ptprice=jsonObject.optDouble("subsidy");
                // There is no upper limit on the quantity here.
                number++;
                try {
                    //执行一些数据的操作,更新数据源
                    if (jsonObject.optBoolean("isSelect", false)) {
                        SUM += price;
                        ptSUM +=ptprice;
                    }
                    itemSum = itemSum + price;
                    jsonObject.put("goods_num", number + "");
                    // Stored as a two-decimal string; the next optDouble on item_sum parses it
                    // back to a double.
                    parentJSONObject.put("item_sum", decimalFormat.format(itemSum));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject.optBoolean("isSelect", false)) {//判断当前的商品是否是被选择的,选择的就修改界面显示
                    tv.setText(decimalFormat.format(SUM) + "");
                    pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
                }
                adapter.notifyItemChanged(Position);
            }
        });
    }


    //删除购物车商品,传入该商品的id
    public void requset(int id) {
        // Sends the cart entry id to the server; local data changes only when the response reports
        // success.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Cart&a=delCart")
                .addParams("ids", id + "")
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request only a log line is written; totals and rows stay as they
                // were.
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, final int status, String msg) {
                // Any status other than 1 is handed to LoadView.skipActivity with the server
                // message.
                if (status == 1) {
                    itemSum = parentJSONObject.optDouble("item_sum");
                    JSONArray array = parentJSONObject.optJSONArray("cartList");
                    JSONArray array2 = new JSONArray();
                    JSONObject object = null;
                    // Copies every cartList entry except the one whose index equals this item's
                    // position; the skipped entry is kept in object for the totals below.
                    for (int i = 0; i < array.length(); i++) {
                        if (jsonObject.optInt("position") != i) {
                            try {
                                array2.put(array.getJSONObject(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else object = array.optJSONObject(i);
                    }
                    try {
                        // This was the last goods in the group. The whole group row is removed,
                        // and its full item_sum is subtracted from SUM if the item was selected.
                        if (array2.length() == 0) {
                            if (object.optBoolean("isSelect", false)) {
                                SUM -= itemSum;
                                // The subsidy is reduced by this item's quantity times its unit
                                // subsidy, not by a group-wide figure.
                                ptSUM -= object.optInt("goods_num") * object.optDouble("subsidy");
                            }
                            tv.setText(decimalFormat.format(SUM));
                            pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
                            // Removes the whole group row from the adapter because no goods remain
                            // in it.
                            adapter.removeItem(Position);

                        } else {
                            // The group keeps the shortened list, and the row stays but is
                            // refreshed.
                            parentJSONObject.put("cartList", array2);
                            int number = object.optInt("goods_num");
                            double price = object.optDouble("jd_price");
                            // For example, 3 × 19.90 = 59.70 is taken off the group total, and off
                            // the cart total when the item was selected.
                            double lineTotal = number * price;
                            itemSum = itemSum - lineTotal;
                            if (object.optBoolean("isSelect", false)) {
                                SUM -= lineTotal;
                                ptSUM -= number * object.optDouble("subsidy");
                            }
                            parentJSONObject.put("item_sum", decimalFormat.format(itemSum));
                            tv.setText(decimalFormat.format(SUM));
                            pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
                            adapter.notifyItemChanged(Position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The success toast follows either branch, including one that logged a
                    // JSONException.
                    Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                } else LoadView.skipActivity(context, status, msg);
            }
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // An edit request is sent only when the dialog holds a non-empty price, so closing it
        // without a choice changes nothing.
        if (selectSizeDialog.getJdPrice() != null && !"".equals(selectSizeDialog.getJdPrice()))
            requsetEdit(jsonObject.optString("sku"), selectSizeDialog.getNumber() + "", selectSizeDialog.getRsku());
    }

    /**
     * Asks the server to replace sku with new_sku at quantity num; the local item and totals are
     * rewritten only on status 1.
     */
    public void requsetEdit(final String sku, String num, final String new_sku) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=editCart")
                .addParams("sku", sku)
                .addParams("num", num)
                .addParams("new_sku", new_sku)
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, final int id, int status, String msg) {
                // Non-success statuses go to LoadView.skipActivity and leave all data untouched.
                if (status != 1) {
                    LoadView.skipActivity(context, status, msg);
                    return;
                }
                try {

                    // The old line total comes off first: for example, 2 × 10.00 = 20.00 is
                    // subtracted from itemSum, and from SUM when selected, before the new total is
                    // added back.
                    itemSum = parentJSONObject.optDouble("item_sum");
                    int number1 = jsonObject.optInt("goods_num");
                    double price1 = number1 * jsonObject.optDouble("jd_price");
                   double ptprice1 = number1 * jsonObject.optDouble("subsidy");
                    if (jsonObject.optBoolean("isSelect", false)) {
                        SUM -= price1;
                        ptSUM=ptSUM -ptprice1;
                    }
                    itemSum = itemSum - price1;
                    jsonObject.put("jd_price", selectSizeDialog.getJdPrice());
                    // This numeric goods_num is later overwritten by the string form, matching
                    // what the quantity buttons store.
                    jsonObject.put("goods_num", selectSizeDialog.getNumber());//加入新的属性
                    jsonObject.put("wareqd", selectSizeDialog.getInfo());
                    // The previous sku is kept as oldsku before sku takes the dialog's new value.
                    jsonObject.put("oldsku", jsonObject.optString("sku"));
                    jsonObject.put("sku", selectSizeDialog.getRsku());
                    jsonObject.put("subsidy", selectSizeDialog.getSubsidy());
                    int number = selectSizeDialog.getNumber();
                    // The new line total is added back. For example, a price of "25.00" with
                    // number 2 adds 50.00 to itemSum, and to SUM when the item is selected.
                    itemSum = itemSum + Double.valueOf(selectSizeDialog.getJdPrice()) * number;
                    if (jsonObject.optBoolean("isSelect", false)) {
                        SUM += Double.valueOf(selectSizeDialog.getJdPrice()) * number;
                        ptSUM += Double.valueOf(selectSizeDialog.getSubsidy())*number;
                    }
                    jsonObject.put("goods_num", number + "");
                    // Formatted like the other handlers so item_sum stays a two-decimal string.
                    parentJSONObject.put("item_sum", decimalFormat.format(itemSum));
                    tv.setText(decimalFormat.format(SUM));
                    pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
                    adapter.notifyItemChanged(Position);//然后刷新对应的item
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //item条目的选择事件
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The group's radio array lists the positions of its selected items; it is created
            // here if absent.
            JSONArray arrayRadio = parentJSONObject.optJSONArray("radio");
            if (arrayRadio == null)
                arrayRadio = new JSONArray();
            if (isChecked) {
                //选择的就在数组里面放入脚标
                arrayRadio.put(jsonObject.optInt("position"));
                try {
                    //存到JsonObject1里面去
                    parentJSONObject.put("radio", arrayRadio);
                    jsonObject.put("isSelect", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Unchecking rebuilds the array without every entry equal to this item's position.
                JSONArray arrayRadio2 = new JSONArray();
                for (int i = 0; i < arrayRadio.length(); i++) {
                    if (arrayRadio.optInt(i) != jsonObject.optInt("position"))
                        arrayRadio2.put(arrayRadio.optInt(i));
                }
                try {
                    jsonObject.put("isSelect", false);
                    parentJSONObject.put("radio", arrayRadio2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The whole line total moves, not one unit: for example, 3 × 19.90 = 59.70 is added to
            // SUM on check and removed on uncheck.
            int number = jsonObject.optInt("goods_num");
            double price = jsonObject.optDouble("jd_price");
            double ptprice=jsonObject.optDouble("subsidy");
            ///判断这个商品是否是选择的
            if (jsonObject.optBoolean("isSelect", false)) {
                SUM += number * price;
                ptSUM += number * ptprice;
                tv.setText(decimalFormat.format(SUM) + "");//设置总的价格
                pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
            } else {
                SUM -= number * price;
                ptSUM -= number * ptprice;
                tv.setText(decimalFormat.format(SUM) + "");//设置总的价格
                pt.setText("补贴:"+decimalFormat.format(ptSUM) + "");
            }
            // Redraws the row so its check state and totals match the updated JSON.
            adapter.notifyItemChanged(Position);//然后刷新对应的item
        }
    };
}
