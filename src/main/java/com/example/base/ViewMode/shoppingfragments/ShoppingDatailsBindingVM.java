/*
 * Builds and runs an order-confirmation screen bound to ShoppingDetailsBinding. On construction it
 * posts the launching intent's goods fields to the cart2 endpoint. init then renders the returned
 * address, one inflated store section with its cart items for each storeList entry, and the
 * payable total. Per-store shipping codes, notes and coupon choices collect in cart_form_data,
 * which the shared parameter map carries to cart3, either to price shipping per store or, from the
 * pay button, to submit the order. Activity results feed back an address pick (2000), a coupon
 * pick (50000) or a full reload.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingDetailsBinding;
import com.example.base.databinding.ShoppingDetailsItemBinding;
import com.example.base.databinding.ShoppingDetailsItemsBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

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
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

/**
 * Every network callback and click listener writes to the same fields, so the totals shown depend
 * on the order in which replies and picks arrive.
 */
public class ShoppingDatailsBindingVM  extends BaseBean<ShoppingDetailsBinding>{
    private Context context;
    private ShoppingDetailsBinding mBinding;
    /**
     * With this pattern, 12.5 formats as 12.50 and 0.5 formats as .50, because '#' drops a zero
     * integer part.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("#.00");// 保存两位小数，不足时自动补0
    /**
     * Payable total shown in mBinding.money. It is set in init as total_fee minus gift money and
     * shifted by coupon picks. It is recomputed as oldMoneySum plus all stored shipping prices
     * whenever a shipping price arrives.
     */
    private double money;
    /**
     * Reused by every cart3 post. address_id and invoice_title persist between calls, while act,
     * type, cart_form_data and the goods fields are overwritten before each post.
     */
    private Map parameter=new HashMap();
    /**
     * Rebuilt in init, with per-store objects keyed by store id under shipping_code, user_note and
     * coupon_id. It is serialized into parameter on each cart3 post, so init must have built it
     * before any postRequest runs.
     */
    private JSONObject cart_form_data;
    /**
     * Store section bindings, indexed by their position in storeList. The index extra returned by
     * the coupon picker selects the entry to update.
     */
    private List<ShoppingDetailsItemsBinding> JdShoppingDetailsItemsBindingList=new ArrayList<>();
    /**
     * Goods total after gift money and coupons, without shipping; the shipping sum is added on top
     * of this base.
     */
    private double oldMoneySum =0;
    /**
     * Amount of the last applied coupon. It is added back before the new amount is subtracted, so
     * only one coupon amount counts at a time: total 100 with coupon 10 gives 90, then picking
     * coupon 15 gives 90+10-15 = 85.
     */
    private double oldCoupon;
    /**
     * Latest shipping price per store id. Summing the values, rather than accumulating, keeps a
     * re-chosen shipping method from being counted twice.
     */
    private Map<String,Double> shippingPrices=new HashMap<>();
    public ShoppingDatailsBindingVM(Context context, ShoppingDetailsBinding binding) {
        super(context, binding);
        this.mBinding = binding;
        this.context = context;
        // Shows an alert when connectivity drops and hides it when it returns.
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

        // The result code picks the branch: 2000 for a chosen address, 50000 for a chosen coupon,
        // and any other code reloads the whole screen.
        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The chosen address arrives as JSON text in the item extra. The recipient comes
                // from its name field here, while init reads consignee from the server's address.
                if(resultCode==2000){
                    try {
                        mBinding.layTop.setVisibility(View.VISIBLE);
                        mBinding.addAddress.setVisibility(View.GONE);
                        JSONObject address = new JSONObject(data.getStringExtra("item"));
                        mBinding.address.setText(address.optString("province_name") + address.optString("city_name") + address.optString("county_name") + address.optString("twon_name") + address.optString("address"));
                        mBinding.name.setText(address.optString("name"));
                        mBinding.phone.setText(address.optString("mobile"));
                        if(address.optInt("is_default")==1){
                            mBinding.isDef.setVisibility(View.VISIBLE);
                        }else {
                            mBinding.isDef.setVisibility(View.GONE);
                        }
                        // Stored so the next cart3 post, for shipping or for submission, carries
                        // the newly chosen address.
                        parameter.put("address_id", address.optString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else if(50000==resultCode){
                    //领取优惠卷回调。
                    JSONObject object=new JSONObject();
                    try {
                        // An absent or empty id means no coupon was chosen, so totals and
                        // cart_form_data stay as they are.
                        if(data.getStringExtra("id")!=null&&!data.getStringExtra("id").equals("")){
                            // coupon_id is replaced by a new object holding only this store id and
                            // its coupon id.
                            object.put(data.getStringExtra("store_id"),data.getStringExtra("id"));
                            cart_form_data.put("coupon_id",object);
                            // Both the shown total and the shipping-free base drop by the new
                            // coupon and regain the previous one. For example, base 100, old
                            // coupon 0, new coupon 10 gives 90.
                            money=money+oldCoupon- Double.valueOf(data.getStringExtra("money"));
                            oldMoneySum=oldMoneySum+oldCoupon- Double.valueOf(data.getStringExtra("money"));
                            mBinding.money.setText("¥"+money);
                            oldCoupon= Double.valueOf(data.getStringExtra("money"));
                            // The index extra is the store position that myCouponList passed to
                            // the picker. It reveals the coupon line on that store's section.
                            ShoppingDetailsItemsBinding shipping= JdShoppingDetailsItemsBindingList.get(Integer.valueOf(data.getStringExtra("index")));
                            shipping.couponShowContent.setVisibility(View.VISIBLE);
                            shipping.coupon.setText("-￥"+Double.valueOf(data.getStringExtra("money")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }  else {
                    //修改地址回调。刷新界面。
                    request();
                }
            }
        });

        // First load; the same request runs again after any unrecognized activity result.
        request();
    }
    /**
     * Posts the four goods extras to cart2. On state 1 it hides the progress bar and hands result
     * to init; any other state goes to LoadView.skipActivity.
     */
    public void request(){
        addProgressBar();
        Map map = new HashMap();
        // String concatenation sends an absent extra as the text "null" rather than omitting it.
        map.put("type",  ""+((Activity)context).getIntent().getStringExtra("type"));
        map.put("goods_id",  ""+((Activity)context).getIntent().getStringExtra("goods_id"));
        map.put("goods_spec",  ""+((Activity)context).getIntent().getStringExtra("goods_spec"));
        map.put("goods_num",  ""+((Activity)context).getIntent().getStringExtra("goods_num"));
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL +"&c=Cart&a=cart2")
                .params(map)
                .build()
                .execute(context,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideProgressBar();
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id, int state, String msg) {
                        if (state == 1) {
                            hideProgressBar();
                            init(jsonObject.optJSONObject("result"));
                        } else {
                            LoadView.skipActivity(context, state, msg);
                        }
                    }
                });
    }
    public void init(JSONObject result){
        // total_fee is read as a string and parsed, and gift_money defaults to 0. Example:
        // total_fee "120.00" with gift_money 20 gives money 100 and oldMoneySum 100.
        money=Double.valueOf(result.optJSONObject("totalPrice").optString("total_fee"));
        double gift_money=Double.valueOf(result.optJSONObject("totalPrice").optDouble("gift_money",0));
        money=money-gift_money;
        oldMoneySum =money;
        oldCoupon=0;
        // Cleared so a reload does not carry shipping prices over from the previous store list.
        shippingPrices.clear();
        JSONObject address=result.optJSONObject("addressList");
        // An address object with more than two keys is shown as the current address; otherwise the
        // add-address button replaces the header.
        if(address!=null&&address.length()>2){
            mBinding.layTop.setVisibility(View.VISIBLE);
            mBinding.addAddress.setVisibility(View.GONE);
            mBinding.address.setText(address.optString("province_name")+address.optString("city_name")+ address.optString("county_name")+ address.optString("twon_name")+ address.optString("address"));
            mBinding.name.setText(address.optString("consignee"));
            mBinding.phone.setText(address.optString("mobile"));
            parameter.put("address_id", address.optString("id"));
            // Both branches open the same address picker (fragment 9, request code 1), and its
            // pick returns through the 2000 result branch.
            mBinding.layTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    String pagename = ((Activity) context).getPackageName();
                    intent.setClassName(pagename, "com.example.jd.activitys.DetailActivity");
                    intent.putExtra("fragment_index", 9);
                    intent.putExtra("title", "选择地址");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }else{
            mBinding.layTop.setVisibility(View.GONE);
            mBinding.addAddress.setVisibility(View.VISIBLE);
            mBinding.addAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    String pagename = ((Activity) context).getPackageName();
                    intent.setClassName(pagename, "com.example.jd.activitys.DetailActivity");
                    intent.putExtra("fragment_index", 9);
                    intent.putExtra("title", "选择地址");
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }

        // The pay button submits the order with whatever cart_form_data and parameter hold at tap
        // time.
        mBinding.shoopingPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postRequest();
            }
        });
        Activity activity=(Activity)context;
        JSONArray array=result.optJSONArray("storeList");
        // A fresh object for each load, so shipping, note and coupon choices from a previous load
        // are dropped.
        cart_form_data=new JSONObject();
        // Reset to empty on each load; the invoice dialog starts from this value.
        parameter.put("invoice_title", "");
        // contents keeps its first three children and loses every store section added by an
        // earlier init. Removing from the end keeps the remaining indexes valid.
        if (mBinding.contents.getChildCount()>3){
            for(int i=mBinding.contents.getChildCount()-1;i>=3;i--){
                mBinding.contents.removeViewAt(i);
            }
        }
        // One section is inflated for each storeList entry; its cart items, shipping choice,
        // invoice dialog and coupon row are wired below.
        for(int i = 0; i<array.length(); i++) {
            JSONObject shippingList_item = array.optJSONObject(i);
            JSONArray arrCartList = shippingList_item.optJSONArray("cartList");
            // Inflated with attachToParent true, so the section is appended to contents directly.
            // The item rows below use false plus addView instead.
            ShoppingDetailsItemsBinding shipping=DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.shopping_details_items,mBinding.contents, true);
            // The gift-money line appears on every store section when the order's gift_money is
            // nonzero.
            if(gift_money==0){
                shipping.redLay.setVisibility(View.GONE);
            }else {
                shipping.redLay.setVisibility(View.VISIBLE);
                shipping.redPag.setText("-￥"+gift_money);
            }
            //优惠卷
            final JSONArray shippingList = shippingList_item.optJSONArray("shippingList");
            myCouponList(shipping,shippingList_item,i);
            // Stored at position i, which matches the index extra myCouponList gives the coupon
            // picker.
            JdShoppingDetailsItemsBindingList.add(i,shipping);
                //获取列表中的配送方式，默认获取第一个。
            if(shippingList!=null&&shippingList.length()>0){
                JSONObject temp=cart_form_data.optJSONObject("shipping_code");
                JSONObject user_note=cart_form_data.optJSONObject("user_note");
                if(temp==null){
                    temp=new JSONObject();
                }
                if(user_note==null){
                    user_note=new JSONObject();
                }
                try {
                    // 配送方式和备注都按商铺ID存放
                    temp.put(shippingList_item.optString("store_id"),shippingList.optJSONObject(0).optString("shipping_code"));
                    cart_form_data.put("shipping_code",temp);
                    user_note.put(shippingList_item.optString("store_id"),"1");
                    cart_form_data.put("user_note",user_note);
                    Log.e("cart_form_data", "" + cart_form_data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shipping.express.setText(shippingList.optJSONObject(0).optString("name"));
            }
            // The distribution view carries the store's shipping array as its default tag and the
            // store id under R.id.shopping; its click listener reads both back.
            shipping.distribution.setTag(shippingList_item.optJSONArray("shippingList"));
            shipping.distribution.setTag(R.id.shopping,shippingList_item.optString("store_id"));
            //备注（发票。）
            shipping.invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinDialog.showDialog(context, R.layout.shopping_datails_dialog2, new LinDialog.DialogListener() {
                        @Override
                        public void onLayout(Window window, Dialog dialog) {
                            EditText editText =(EditText)window.findViewById(R.id.invoice_edit);
                            editText.setText("" + parameter.get("invoice_title"));
                            window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditText editText =(EditText)window.findViewById(R.id.invoice_edit);
                                    parameter.put("invoice_title", editText.getText().toString());
                                    shipping.invoiceShow.setText(editText.getText());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).show();
                }
            });

            // Binds the store's own fields to the section header through a map built from the
            // JSON.
            shipping.setItem(JSON_TO_Map.getMapForJson(shippingList_item));
            double sum=0;
            // Store subtotal is the sum of goods_price times goods_num: 2 × 19.90 + 1 × 5.00 =
            // 44.80, shown as ¥44.80.
            for (int j = 0; j < arrCartList.length(); j++) {
                JSONObject cartList_item = arrCartList.optJSONObject(j);
                sum =sum+cartList_item.optDouble("goods_price")*cartList_item.optDouble("goods_num");
                ShoppingDetailsItemBinding itemBinding= DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.shopping_details_item,shipping.listLayout, false);
                shipping.listLayout.addView(itemBinding.getRoot());
                itemBinding.setItem(JSON_TO_Map.getMapForJson(cartList_item));
            }
            shipping.storeSum.setText("¥"+decimalFormat.format(sum));
               // Final copy of the subtotal so the listeners below can re-send it with every
               // shipping re-pricing.
               final double ttemp=sum;
            // Requests the shipping price for this store's default method. Each store triggers one
            // such post, and each reply updates shippingPrices and the total.
            postRequest("order_price" ,shipping.storeSum,mBinding.money,shipping.express,shippingList_item.optString("store_id"),ttemp);
            shipping.distribution.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Null when the store's JSON had no shippingList, since the tag was set
                    // straight from optJSONArray.
                    final JSONArray shippingList=(JSONArray)v.getTag();
                    if(shippingList==null){
                        Toast.makeText(context, "请联系商家", 1000).show();
                    }else{
                        // 获取装饰区域
                        ViewGroup viewGroup = (ViewGroup) ((Activity) context).getWindow().getDecorView();

                        // 线性布局
                        final LinearLayout root = new LinearLayout(context);
                        // The popup content is built in code: a vertical list as wide as the
                        // window's decor view and 300 px high, shown at the bottom. Focus and
                        // outside touch let a tap elsewhere dismiss it.
                        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        root.setOrientation(LinearLayout.VERTICAL);


                        //创建一个PopuWidow对象
                        final PopupWindow popupWindow = new PopupWindow(root, viewGroup.getWidth(),300);

                        //使其聚集
                        popupWindow.setFocusable(true);
                        //设置背景
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        //设置点击popuwidow外屏幕其它地方消失
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(viewGroup, Gravity.BOTTOM, 0, 0);
                        // 添加按钮到LinearLayout中
                        for (int j = 0; j < shippingList.length(); j++) {
                            JSONObject temp = shippingList.optJSONObject(j);
                            TextView tv = new TextView(context);
                            LinearLayout.LayoutParams layoutParams;

                            // With several methods, each row gets weight 1 so they share the
                            // popup's height; a single method gets a fixed 100 px row.
                            if(shippingList.length()>1){
                                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }else {
                                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
                            }
                            layoutParams.gravity = Gravity.CENTER;
                            if(shippingList.length()>1){
                                layoutParams.weight = 1;
                            }
                            tv.setGravity(Gravity.CENTER);
                            tv.setLayoutParams(layoutParams);
                            tv.setText(temp.optString("name"));
                            // Each row carries its method JSON as the default tag and the store id
                            // copied from the distribution view.
                            tv.setTag(temp);
                            tv.setTag(R.id.shopping,v.getTag(R.id.shopping));
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    // The name is reset before re-pricing because the price reply
                                    // appends ":¥price" to whatever text express holds.
                                    JSONObject object=(JSONObject)v.getTag();
                                    shipping.express.setText(object.optString("name"));
                                    try {
                                        JSONObject temp=cart_form_data.optJSONObject("shipping_code");
                                        if(temp==null){
                                            temp=new JSONObject();
                                        }
                                        // Only this store's entry in shipping_code changes; the
                                        // other stores' codes stay in the object.
                                        temp.put(""+v.getTag(R.id.shopping),object.optString("shipping_code"));
                                        cart_form_data.put("shipping_code", temp);
                                        Log.e("cart_form_data", "" +cart_form_data.toString());
                                        postRequest("order_price",shipping.storeSum,mBinding.money,shipping.express,shippingList_item.optString("store_id"),ttemp);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            root.addView(tv);
                            // 绘制一个横线，用来划分不同的按钮。
                            View view = new View(context);
                            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            view.setBackgroundColor(Color.parseColor("#A0A0A0"));
                            root.addView(view);

                        }

                    }
                }
            });

        }


    }

    /**
     * Posts act and the current cart_form_data to cart3 to price shipping. On state 1 it reads
     * this store's price from store_shipping_price, using sor_id as the key.
     */
    private void postRequest(String act, final TextView storeSum, final TextView money, final TextView express, final String sor_id, final double ttemp) {
        parameter.put("act", act);
        parameter.put("type", ""+((Activity)context).getIntent().getStringExtra("type"));
        parameter.put("cart_form_data", ""+cart_form_data.toString());
        parameter.put("goods_id", ""+((Activity)context).getIntent().getStringExtra("goods_id"));
        parameter.put("goods_spec", ""+((Activity)context).getIntent().getStringExtra("goods_spec"));
        parameter.put("goods_num", ""+((Activity)context).getIntent().getStringExtra("goods_num"));
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL+"&c=Cart&a=cart3")
                .params(parameter)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        SystemoutUtils.showSystemout("onError=",e.toString());
                        Toast.makeText(context, "获取运费失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id, int state, String msg) {
                        if (state == 1) {
                            // Example: oldMoneySum 100, store A's price 8 and store B's earlier
                            // price 0 give 108.
                            double price=jsonObject.optJSONObject("result").optJSONObject("store_shipping_price").optDouble(sor_id);
                            // Appends the price to the method name already shown, e.g. a name
                            // followed by ":¥8.0".
                            express.setText(express.getText().toString()+":¥"+price);
                            storeSum.setText("¥"+decimalFormat.format(ttemp));
                            shippingPrices.put(sor_id, price);
                            double shippingSum=0;
                            for(double p:shippingPrices.values()){
                                shippingSum+=p;
                            }
                            // Qualified with the class name because the TextView parameter named
                            // money hides the field.
                            ShoppingDatailsBindingVM.this.money=oldMoneySum+shippingSum;
                            money.setText("¥"+ ShoppingDatailsBindingVM.this.money);
                        } else {
                            LoadView.skipActivity(context, state, msg);
                        }

                    }
                });
    }

    /**
     * Wires a store's coupon row to the coupon picker. The row is visible whether or not the store
     * has coupons, and shows "无可用" when couponList is empty.
     */
    public void myCouponList(final ShoppingDetailsItemsBinding jdShoppingDetailsItemsBinding, final JSONObject jsonObject, final int i){
        if(jsonObject.optJSONArray("couponList").length()>0){
            jdShoppingDetailsItemsBinding.couponLayout.setVisibility(View.VISIBLE);
        }else{
            jdShoppingDetailsItemsBinding.couponLayout.setVisibility(View.VISIBLE);
            jdShoppingDetailsItemsBinding.coupon.setText("无可用");
        }

        // Opens fragment 23 with the store id, the current total (shipping included at tap time)
        // and the store's position; the pick comes back through the 50000 result branch.
        jdShoppingDetailsItemsBinding.couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                String pagename = ((Activity)context).getPackageName();
                intent.setClassName(pagename, "com.example.jd.activitys.DetailActivity");
                intent.putExtra("fragment_index", 23);
                intent.putExtra("title", "选择卡劵");
                intent.putExtra("store_id",jsonObject.optString("store_id"));
                intent.putExtra("money",""+money);
                intent.putExtra("index",""+i);
                ((Activity)context). startActivityForResult(intent, 1);
            }
        });
    }
    /**
     * Submits the order to cart3 with act submit_order and the accumulated parameter and
     * cart_form_data.
     */
    private void postRequest() {
        parameter.put("act", "submit_order");
        parameter.put("type", "" + ((Activity)context).getIntent().getStringExtra("type"));
        parameter.put("cart_form_data", "" + cart_form_data.toString());
        parameter.put("goods_id", "" + ((Activity)context).getIntent().getStringExtra("goods_id"));
        parameter.put("goods_spec", "" + ((Activity)context).getIntent().getStringExtra("goods_spec"));
        parameter.put("goods_num", "" + ((Activity)context).getIntent().getStringExtra("goods_num"));
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL + "&c=Cart&a=cart3")
                .params(parameter)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        SystemoutUtils.showSystemout("onError=",e.toString());
                        Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id, int state, String msg) {
                        // On success it opens the payment screen with the returned result as the
                        // order number and the current total, then finishes this activity so Back
                        // does not return here.
                        if (state == 1) {
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("fragment_index", 2);
                            intent.putExtra("title", "支付");
                            intent.putExtra("order", jsonObject.optString("result"));
                            intent.putExtra("order_type", "master_order_sn");
                            intent.putExtra("money", "" + money);
                            ((Activity)context).startActivityForResult(intent, 1);
                            ((Activity)context). finish();
                        } else {
                            LoadView.skipActivity(context, state, msg);
                        }
                    }
                });
    }
    /**
     * Static text helpers for price and quantity labels.
     */
    public static class Utils{

        /**
         * Prefixes ¥ and shrinks everything after the last '.' to 70%. "12.50" becomes "¥12.50"
         * with "50" smaller; with no '.', lastIndexOf gives -1, the span starts at 0, and the
         * whole text shrinks.
         */
        public static SpannableString strings(String str){
            str="¥"+str;
            SpannableString msp = new SpannableString(str);
            RelativeSizeSpan sizeSpan07 = new RelativeSizeSpan(0.7f);
            msp.setSpan(sizeSpan07, str.lastIndexOf(".")+1, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return msp;
        }
        /**
         * Fixed label text; the color span starts at index 3, just after the three-character "合计："
         * prefix, so only "¥12.00" is colored.
         */
        public static SpannableString strings2(){
            String str="合计：¥12.00";
            SpannableString msp = new SpannableString(str);
            ForegroundColorSpan maroon = new ForegroundColorSpan(Color.parseColor("#E26357"));
            //设置文字前景色
            msp.setSpan(maroon, 3, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
            return msp;
        }

        /**
         * Quantity label, e.g. "3" becomes "×3".
         */
        public static String strings3(String str) {
            return "×"+str;
        }
    }
}
