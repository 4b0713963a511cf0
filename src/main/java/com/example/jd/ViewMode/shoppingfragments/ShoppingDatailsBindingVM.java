/*
 * Drives an order-confirmation screen: it loads the items to buy, shows the total, the address and
 * one section per store, fetches freight per store, and submits the order. The constructor
 * registers network and activity-result listeners, then calls request(), which posts the launching
 * intent's item data; a successful reply goes to init(), which renders everything and calls
 * request(id, sku, i) for each store so its freight is added to money. Address and invoice screens
 * answer through the activity-result listener, which refetches freight or stores invoice picks.
 * The pay button runs postRequest(), which needs invoice picks and an address before posting the
 * order and opening payment. Utils builds formatted price text.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdShoppingDetailsBinding;
import com.example.jd.databinding.JdShoppingDetailsItemBinding;
import com.example.jd.databinding.JdShoppingDetailsItemsBinding;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

/**
 * Holds the order state shared between network callbacks, activity results and click handlers;
 * store sections are addressed by their position i in the reply's storeList.
 */
public class ShoppingDatailsBindingVM extends BaseBean<JdShoppingDetailsBinding> {
    private JdShoppingDetailsBinding mBinding;
    private Context context;
    /**
     * Two decimals with no forced leading digit, e.g. 108 gives "108.00" and 0.5 gives ".50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");
    /**
     * Freight last applied per store position, so a new freight reply for that store replaces the
     * old amount in money instead of adding to it.
     */
    private Map<Integer, Double> freight = new HashMap<>();
    /**
     * Total shown to the user: total_fee minus gift_money plus each store's freight; the
     * six-argument postRequest also overwrites it.
     */
    private double money;
    private String companyName;
    /**
     * Parameters for the cart3 post; the map is kept between calls, so keys from earlier calls
     * stay in it.
     */
    private Map parameter = new HashMap();
    /**
     * Set by init or by an address result, cleared when a freight request fails; postRequest()
     * refuses to submit while it is null or empty.
     */
    private String address_id;
    /**
     * Last successful cartConfirm reply; the address-result branch reads its storeList to rebuild
     * each store's sku array, and it is null until the first status-1 reply.
     */
    JSONObject result;
    /**
     * Per-store section bindings, indexed like storeList, so freight replies can find their
     * store's views by i.
     */
    private List<JdShoppingDetailsItemsBinding> JdShoppingDetailsItemsBindingList = new ArrayList<>();
    /**
     * Rebuilt by init: shipping_code and user_note objects, each keyed by store_id.
     */
    private JSONObject cart_form_data;
    /**
     * Invoice picks from the invoice screen; 0 means nothing chosen, and postRequest() stops while
     * either is 0.
     */
    private int invoiceContent = 0, selectedInvoiceTitle = 0;
    /**
     * store_id to an array of {num, skuId} objects; sent as "skus" when the order is added.
     */
    JSONObject objectDatas = new JSONObject();
    /**
     * Total after the gift deduction but before any freight.
     */
    private double moneySum = 0.00;
    /**
     * Guards against repeated pay taps: it is false while an order post is in flight.
     */
    private boolean isPost = true;

    /**
     * Listeners are registered before the first request() so results and network changes are
     * handled from the start.
     */
    public ShoppingDatailsBindingVM(Context context, JdShoppingDetailsBinding binding) {
        super(context, binding);
        this.mBinding = binding;
        this.context = context;
        // Shows an alert when the network drops and hides it when the network returns.
        registerNetReceiver(new NetBroadcastReceiver.NetEvevt() {
            @Override
            public void onNotNet() {
                Log.e("NetBroadcastReceiver", "onNotNet");
                showAlert();
            }

            @Override
            public void onNet() {
                Log.e("NetBroadcastReceiver", "onNet");
                hideAlert();
            }
        });
        // Dispatches on resultCode: 2000 carries a chosen address, 100012 carries invoice picks,
        // 50000 is ignored, and any other code reloads the page.
        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == 2000) {
                    try {
                        // The address row replaces the add-address button once an address is
                        // chosen.
                        mBinding.layTop.setVisibility(View.VISIBLE);
                        mBinding.addAddress.setVisibility(View.GONE);
                        final JSONObject address = new JSONObject(data.getStringExtra("item"));
                        // Parts are joined with no separators, from province down to street
                        // address.
                        mBinding.address.setText(address.optString("province_name") + address.optString("city_name") + address.optString("county_name") + address.optString("twon_name") + address.optString("address"));
                        mBinding.name.setText(address.optString("name"));
                        mBinding.phone.setText(address.optString("mobile"));
                        if (address.optInt("is_default") == 1) {
                            mBinding.isDef.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.isDef.setVisibility(View.GONE);
                        }
                        // Tapping the address again reopens the picker with the current address
                        // id, using request code 1 like the other screens.
                        mBinding.layTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("id", address.optString("id"));
                                intent.putExtra("fragment_index", 9);
                                intent.putExtra("title", "选择地址");
                                ((Activity) context).startActivityForResult(intent, 1);
                            }
                        });
                        address_id = address.optString("id");
                        // Each store's sku array is rebuilt from the stored reply and its freight
                        // is requested under the same index i, so the freight map swaps the old
                        // amount for the new one.
                        JSONArray shippingList_item = result.optJSONObject("result").optJSONArray("storeList");
                        for (int i = 0; i < shippingList_item.length(); i++) {
                            JSONArray arrayData = new JSONArray();
                            JSONArray arrCartList = shippingList_item.optJSONObject(i).optJSONArray("cartList");
                            for (int j = 0; j < arrCartList.length(); j++) {
                                JSONObject objectData = new JSONObject();
                                // optDouble turns strings like "2" into 2.0, and a missing key
                                // gives NaN.
                                objectData.put("num", arrCartList.optJSONObject(j).optDouble("goods_num"));
                                objectData.put("skuId", arrCartList.optJSONObject(j).optDouble("sku"));
                                arrayData.put(objectData);
                            }
                            request(address_id, arrayData.toString(), i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (100012 == resultCode) {
                    // Kept so that the invoice screen opens with these values next time and
                    // postRequest() can send them.
                    invoiceContent = data.getIntExtra("invoiceContent", 0);
                    selectedInvoiceTitle = data.getIntExtra("selectedInvoiceTitle", 0);
                    companyName = data.getStringExtra("companyName");
                } else if (50000 != resultCode) {
                    // Reloads the whole page; init then resets money and the freight map.
                    request();
                }
            }
        });
        request();
    }

    /**
     * Sends either the cart ids from the "ids" extra or, when that is missing or empty, the
     * single-item extras; the reply goes to init().
     */
    public void request() {
        addProgressBar();
        Map map = new HashMap();
        if (((Activity) context).getIntent().getStringExtra("ids") != null && !"".equals(((Activity) context).getIntent().getStringExtra("ids"))) {
            map.put("ids", ((Activity) context).getIntent().getStringExtra("ids"));
        } else {
            for (String key : new String[]{"goods_id", "goods_spec", "goods_num"}) map.put(key, ((Activity) context).getIntent().getStringExtra(key));
            map.put("sku", ((Activity) context).getIntent().getStringExtra("sku"));
            // getIntExtra returns 0 when "num" is absent or stored as a string, so this branch
            // sends the string extras for num and type; a missing string extra becomes the text
            // "null" through concatenation.
            if (((Activity) context).getIntent().getIntExtra("num", 0) == 0) {
                map.put("num", "" + ((Activity) context).getIntent().getStringExtra("num"));
                map.put("type", "" + ((Activity) context).getIntent().getStringExtra("type"));
            } else {
                // Here num is a non-zero int extra, e.g. 3 is sent as "3", and no type is sent.
                map.put("num", "" + ((Activity) context).getIntent().getIntExtra("num", 0));
            }
        }
        OkHttpUtils.post()
                .params(map)
                .url(MyGlobal.SERVER_URL + "&c=JingDong&a=cartConfirm")
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        // A failed call leaves the page empty apart from this toast.
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        // Among responses, the progress bar is hidden only on status 1.
                        if (status == 1) {
                            hideProgressBar();
                            // Stored before init so later address results can rebuild the sku
                            // arrays.
                            ShoppingDatailsBindingVM.this.result = result;
                            init(result.optJSONObject("result"));
                        } else {
                            // Every status other than 1 goes to LoadView.skipActivity with the
                            // server's status and message.
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * sku is the JSON text of an array of {num, skuId} objects for one store, and i is that
     * store's position, used for its views and its freight map entry.
     */
    public void request(final String id, final String sku, final int i) {
        OkHttpUtils.post()
                .addParams("sku", sku)
                .addParams("addressId", id)
                .url(MyGlobal.SERVER_URL + "&c=JingDong&a=getFreight")
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the address blocks submission until an address is chosen again.
                        address_id = null;
                        Toast.makeText(context, "获取运费失败，请重新选择收货地址", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            // The freight row stays hidden until the first successful freight
                            // reply for this store.
                            JdShoppingDetailsItemsBindingList.get(i).yunfilay.setVisibility(View.VISIBLE);
                            JdShoppingDetailsItemsBindingList.get(i).yunfei.setText("¥" + result.optJSONObject("result").optString("freight"));
                            // Subtract this store's freight applied last and add the new one, so a repeated
                            // reply does not count freight twice; e.g. money 100, freight 0, reply
                            // 8 gives 108, then a reply of 5 gives 108 - 8 + 5 = 105.
                            money = money - (freight.containsKey(i) ? freight.get(i) : 0) + result.optJSONObject("result").optDouble("freight");
                            freight.put(i, result.optJSONObject("result").optDouble("freight"));

                            String string = "合计：¥" + decimalFormat.format(money);
                            SpannableString ss = new SpannableString(string);   //改变单字体颜色
                            ForegroundColorSpan heidaded_red = new ForegroundColorSpan(Color.parseColor("#E26357"));
                            // Index 3 skips the three-character label, so the color covers the ¥
                            // sign and the amount.
                            ss.setSpan(heidaded_red, 3, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            mBinding.money.setText(ss);
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Resets the totals, shows the address or the add-address button, and rebuilds one section per
     * store with its items, subtotal and freight request.
     */
    public void init(JSONObject object) {
        // total_fee is read as text and parsed; Double.valueOf throws if it is missing or not a
        // number.
        money = Double.valueOf(object.optJSONObject("total_price").optString("total_fee"));
        double gift_money = Double.valueOf(object.optJSONObject("total_price").optDouble("gift_money", 0));
        // gift_money defaults to 0 when absent; e.g. total_fee 120 and gift_money 20 give money
        // and moneySum 100.
        money = money - gift_money;
        moneySum = money;
        // Cleared so the freight replies started below build on the new total rather than
        // subtracting old amounts.
        freight.clear();
        // Printed with the same "#.00" format used after freight, e.g. 100.0 shows as
        // "合计：¥100.00".
        String string = "合计：¥" + decimalFormat.format(money);
        SpannableString ss = new SpannableString(string);   //改变单字体颜色
        ForegroundColorSpan heidaded_red = new ForegroundColorSpan(Color.parseColor("#E26357"));
        ss.setSpan(heidaded_red, 3, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.money.setText(ss);
        mBinding.sumSubsidy.setText("财宝补贴:" + object.optJSONObject("total_price").optString("sum_subsidy"));
        final JSONObject address = object.optJSONObject("addressList");
        // The address is shown only when the object has more than two keys; otherwise the
        // add-address button opens the picker without an id.
        if (address != null && address.length() > 2) {
            if (address.optInt("is_default") == 1) {
                mBinding.isDef.setVisibility(View.VISIBLE);
            } else {
                mBinding.isDef.setVisibility(View.GONE);
            }
            mBinding.layTop.setVisibility(View.VISIBLE);
            mBinding.addAddress.setVisibility(View.GONE);
            mBinding.address.setText(address.optString("province_name") + address.optString("city_name") + address.optString("county_name") + address.optString("twon_name") + address.optString("address"));
            mBinding.name.setText(address.optString("name"));
            mBinding.phone.setText(address.optString("mobile"));
            address_id = address.optString("id");
            mBinding.layTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShoppingDatailsBindingVM.this.context, DetailActivity.class);
                    intent.putExtra("id", address.optString("id"));
                    intent.putExtra("fragment_index", 9);
                    intent.putExtra("title", "选择地址");
                    ((Activity) ShoppingDatailsBindingVM.this.context).startActivityForResult(intent, 1);
                }
            });
        } else {
            mBinding.layTop.setVisibility(View.GONE);
            mBinding.addAddress.setVisibility(View.VISIBLE);
            mBinding.addAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShoppingDatailsBindingVM.this.context, DetailActivity.class);
                    intent.putExtra("fragment_index", 9);
                    intent.putExtra("title", "选择地址");
                    ((Activity) ShoppingDatailsBindingVM.this.context).startActivityForResult(intent, 1);
                }
            });
        }
        // The pay button is wired on every init; postRequest() does its own checks.
        mBinding.shoopingPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postRequest();
            }
        });

        Activity activity = ((Activity) context);
        JSONArray array = object.optJSONArray("storeList");
        cart_form_data = new JSONObject();
        // Children from index 3 upward are store sections from an earlier init; they are removed
        // from the end so the remaining indices do not shift.
        if (mBinding.contents.getChildCount() > 3) {
            for (int i = mBinding.contents.getChildCount() - 1; i >= 3; i--) {
                mBinding.contents.removeViewAt(i);
            }
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject shippingList_item = array.optJSONObject(i);
            JSONArray arrCartList = shippingList_item.optJSONArray("cartList");
            // Inflated with attach set to true, so each section is appended to contents at once.
            JdShoppingDetailsItemsBinding shipping = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.jd_shopping_details_items, mBinding.contents, true);
            // Each store section shows the order-wide gift_money, and hides the row when it is 0.
            if (gift_money == 0) {
                shipping.redLay.setVisibility(View.GONE);
            } else {
                shipping.redLay.setVisibility(View.VISIBLE);
                shipping.redPag.setText("-￥" + gift_money);
            }
            // Inserted at position i so the list index matches the store's position in storeList.
            JdShoppingDetailsItemsBindingList.add(i, shipping);
            JSONArray shippingList = shippingList_item.optJSONArray("shippingList");
            // The first shipping option is the default: its code is stored under the store's id,
            // user_note is set to "1", and its name is shown.
            if (shippingList != null && shippingList.length() > 0) {
                JSONObject shipping_code = cart_form_data.optJSONObject("shipping_code");
                JSONObject user_note = cart_form_data.optJSONObject("user_note");
                if (shipping_code == null) {
                    shipping_code = new JSONObject();
                }
                if (user_note == null) {
                    user_note = new JSONObject();
                }
                try {
                    shipping_code.put(shippingList_item.optString("store_id"), shippingList.optJSONObject(0).optString("shipping_code"));
                    cart_form_data.put("shipping_code", shipping_code);
                    user_note.put(shippingList_item.optString("store_id"), "1");
                    cart_form_data.put("user_note", user_note);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shipping.express.setText(shippingList.optJSONObject(0).optString("name"));
            }
            // The distribution view carries the store's shipping options as its default tag and
            // the store id under R.id.shopping.
            shipping.distribution.setTag(shippingList_item.optJSONArray("shippingList"));
            shipping.distribution.setTag(R.id.shopping, shippingList_item.optString("store_id"));
            // Opens the invoice screen with the current picks; its answer arrives as result code
            // 100012.
            shipping.invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 16);
                    intent.putExtra("invoiceContent", invoiceContent);
                    intent.putExtra("selectedInvoiceTitle", selectedInvoiceTitle);
                    intent.putExtra("companyName", companyName);
                    intent.putExtra("title", "发票信息");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
            shipping.setItem(JSON_TO_Map.getMapForJson(shippingList_item));
            // Store subtotal is the sum of jd_price times goods_num, e.g. 2 × 19.9 + 1 × 5 = 44.8,
            // shown as "¥44.80"; freight and gift are not included.
            double sum = 0;
            JSONArray arrayData = new JSONArray();
            for (int j = 0; j < arrCartList.length(); j++) {
                JSONObject objectData = new JSONObject();
                JSONObject cartList_item = arrCartList.optJSONObject(j);
                try {
                    objectData.put("num", cartList_item.optDouble("goods_num"));
                    objectData.put("skuId", cartList_item.optDouble("sku"));
                    arrayData.put(objectData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sum += cartList_item.optDouble("jd_price") * cartList_item.optDouble("goods_num");
                // Each item row is inflated without attaching and then added to the section's list
                // layout.
                JdShoppingDetailsItemBinding ShoppingDetailsItemBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.jd_shopping_details_item, shipping.listLayout, false);
                shipping.listLayout.addView(ShoppingDetailsItemBinding.getRoot());
                ShoppingDetailsItemBinding.setItem(JSON_TO_Map.getMapForJson(cartList_item));
            }
            try {
                // Freight is fetched only when an address is known; otherwise it comes after an
                // address is picked.
                if (address_id != null && !"".equals(address_id)) {
                    request(address_id, arrayData.toString(), i);
                }
                // The same sku array is kept under the store id for the order post.
                objectDatas.put(shippingList_item.optString("store_id"), arrayData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            shipping.storeSum.setText("¥" + decimalFormat.format(sum));
        }
    }

    /**
     * Posts act and cart_form_data to cart3, then reads the shipping price for store sor_id,
     * appends it to textView3, shows ttemp in textView and the new total in textView2.
     */
    private void postRequest(final String submit_order, final TextView textView, final TextView textView2, final TextView textView3, final String sor_id, final double ttemp) {
        parameter.put("act", submit_order);
        parameter.put("cart_form_data", cart_form_data.toString());
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Cart&a=cart3").params(parameter).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    double price = result.optJSONObject("result").optJSONObject("store_shipping_price").optDouble(sor_id);
                    textView3.setText(textView3.getText().toString() + ":¥" + price);
                    textView.setText("¥" + ttemp);
                    // The total becomes moneySum plus only this store's price, e.g. 100 + 6 = 106,
                    // shown unformatted as "¥106.0".
                    money = moneySum + price;
                    textView2.setText("¥" + money);
                } else {
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });
    }

    /**
     * Checks invoice picks, then the address, then posts the order; isPost is set back to true on
     * every path that ends, so the button works again.
     */
    private void postRequest() {
        if (!isPost) {//检测防止快速点击
            Toast.makeText(context, "请勿频繁操作", Toast.LENGTH_LONG).show();
        } else {
            isPost = false;
            if (invoiceContent != 0 && selectedInvoiceTitle != 0) {
                if (address_id != null && !"".equals(address_id)) {
                    Map map = new HashMap();
                    map.put("invoiceContent", "" + invoiceContent);
                    map.put("selectedInvoiceTitle", "" + selectedInvoiceTitle);
                    map.put("companyName", companyName);
                    map.put("addressId", "" + address_id);
                    // skus is the store_id to {num, skuId} map built in init.
                    map.put("skus", objectDatas.toString());
                    map.put("type", "" + ((Activity) context).getIntent().getStringExtra("type"));
                    OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=addOrder").params(map).build().execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            SystemoutUtils.showSystemout("onError=", e.toString());
                            Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();
                            isPost = true;
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            // Reset before the status check so that a failed status also allows
                            // another try.
                            isPost = true;
                            if (status == 1) {
                                // A successful order opens the payment screen with the returned
                                // order text and the current total, then closes this screen.
                                Intent intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("fragment_index", 2);
                                intent.putExtra("title", "支付");
                                intent.putExtra("order", result.optString("result"));
                                intent.putExtra("order_type", "master_order_sn");
                                intent.putExtra("order_type", "master_order_sn");
                                // The total is sent through plain concatenation, unformatted, e.g.
                                // 105.0 as "105.0".
                                intent.putExtra("money", "" + money);
                                ((Activity) context).startActivityForResult(intent, 1);
                                ((Activity) context).finish();
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });
                } else {
                    isPost = true;
                    Toast.makeText(context, "请选择收货地址", Toast.LENGTH_LONG).show();
                }
            } else {
                isPost = true;
                Toast.makeText(context, "请选择发票内容", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Static helpers that turn raw values into display text for prices, counts and subsidies.
     */
    public static class Utils {
        /**
         * Shrinks the part after the last '.', e.g. "12.50" shows as "¥12.50" with "50" at 70%
         * size; with no '.', lastIndexOf gives -1, so the whole string is shrunk.
         */
        public static SpannableString strings(String str) {
            String string = "¥" + str;
            SpannableString ss = new SpannableString(string);
            RelativeSizeSpan bigSize = new RelativeSizeSpan(0.7f);
            ss.setSpan(bigSize, string.lastIndexOf(".") + 1, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }

        /**
         * Keeps the price at full size and shrinks the subsidy part, e.g. "¥9.90" followed by the
         * subsidy text at 70%.
         */
        public static SpannableString strings(String str, String string) {
            String priceText = "¥" + str;
            String subsidyText = "  (补贴" + string + ")";
            SpannableString ss = new SpannableString(priceText + subsidyText);
            RelativeSizeSpan bigSize = new RelativeSizeSpan(0.7f);
            ss.setSpan(bigSize, priceText.length(), (priceText + subsidyText).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }

        /**
         * Fixed total text, colored the same way as the live total in init.
         */
        public static SpannableString strings2() {
            String string = "合计：¥12.00";
            SpannableString ss = new SpannableString(string);   //改变单字体颜色
            ForegroundColorSpan heidaded_red = new ForegroundColorSpan(Color.parseColor("#E26357"));
            ss.setSpan(heidaded_red, 3, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }

        public static String strings3(String string) {
            // Prefixes a count with a multiplication sign, e.g. "2" becomes "×2".
            return "×" + string;
        }

        public static String strings4(String string) {
            // Adds the same subsidy label that init uses for sum_subsidy.
            return "财宝补贴:" + string;
        }
    }
}
