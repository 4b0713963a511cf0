/*
 * Loads one order's details from the server, fills the order-details binding with them, and wires
 * the actions that fit the order's status. The constructor registers a network listener and calls
 * request; a successful reply goes through init to itemInit, which sets the header action,
 * amounts, consignee, per-store and per-goods rows, and the bottom action button. Cancelling,
 * tracking, paying, confirming receipt, after-sales and returning goods each open a dialog, start
 * DetailActivity or post to the server. Each order-changing request finishes the host activity on
 * success. Context is cast to Activity throughout, and pswdialog is shared between the
 * confirm-receipt click and postConfirm's reply.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdOrderDetailsBinding;
import com.example.jd.databinding.JdOrderDetailsItemsBinding;
import com.example.jd.databinding.JsOrderDetailsItemBinding;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.ListBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.ListViewHolder;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

/**
 * View-model bound to JdOrderDetailsBinding; it holds its own copy of the binding in mBinding and
 * uses it for every view update below, and casts context to Activity or LActivity, so it must be
 * built with an activity.
 */
public class OrderDatailsBindingVM extends BaseBean<JdOrderDetailsBinding> {
    private Context context;
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private Map parameter = new HashMap();
    private JSONObject cart_form_data;
    private JdOrderDetailsBinding mBinding;

    /**
     * Sets up the network listener before the first load, then starts the detail request right
     * away, so building this object is enough to populate the screen.
     */
    public OrderDatailsBindingVM(Context context, final JdOrderDetailsBinding mBinding) {
        super(context, mBinding);
        this.mBinding = mBinding;
        this.context = context;
        // Losing the network shows the base class alert and regaining it hides it; the order data
        // is not requested again when the network returns.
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
        request();
    }

    /**
     * Fetches the order detail using the host activity's intent extras "order_type" and
     * "order_id"; the progress bar added here is hidden on error or on a status-1 reply.
     */
    public void request() {
        addProgressBar();
        String key;
        // The key defaults to jd_order_id, becomes master_order_sn when order_type says so, and
        // the later check switches it to order_sn; for example order_type "order_sn" fails the
        // first test, so the key is set to jd_order_id, then overwritten with order_sn.
        if ("master_order_sn".equals(((Activity) context).getIntent().getStringExtra("order_type"))) {
            key = "master_order_sn";
        } else {
            key = "jd_order_id";
        }
        if ("order_sn".equals(((Activity) context).getIntent().getStringExtra("order_type"))) {
            key = "order_sn";
        }
        // The order id is sent under the chosen key and also always under master_order_sn; when
        // the key is itself master_order_sn, both calls add the same parameter name.
        OkHttpUtils.get().addParams(key, ((Activity) context).getIntent().getStringExtra("order_id")).
                addParams("master_order_sn", ((Activity) context).getIntent().getStringExtra("order_id")).
                url(MyGlobal.SERVER_URL + "&c=JingDong&a=orderDetail").build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                SystemoutUtils.showSystemout("onError=", e.toString());
                ToastUtils.showToast(context, "网络失败");
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                // Status 1 means success in every callback of this class; only the "result"
                // sub-object of the reply is passed on to init.
                if (status == 1) {
                    hideProgressBar();
                    init(result.optJSONObject("result"));

                } else {
                    // Any other status, with its message, is handed to LoadView.skipActivity,
                    // which decides what the user sees next.
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });
    }

    public void init(JSONObject object) {
        itemInit(object);
    }

    /**
     * Created fresh on each confirm-receipt click and dismissed by postConfirm's reply, so that
     * reply expects this field to have been set by a click first.
     */
    PswKeyBoardBottomDialog pswdialog;

    /**
     * Everything shown depends on status_code, one of unpaid, notreceived, done or cancel in the
     * checks below; other values leave the header action hidden and the bottom button with no text
     * or handler set here.
     */
    private void itemInit(final JSONObject object) {
        // Unpaid orders get a cancel action in the top-right header view; the confirm button in
        // the dialog does not close it, since postRequest finishes the whole activity on success.
        if ("unpaid".equals(object.optString("status_code"))) {
            TextView textView = ((LActivity) context).findViewById(R.id.top_right);
            textView.setVisibility(View.VISIBLE);
            textView.setText("取消订单");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinDialog.showDialog(OrderDatailsBindingVM.this.context, R.layout.shooping_datails_dialog, new LinDialog.DialogListener() {
                        @Override
                        public void onLayout(Window window, final Dialog dialog) {
                            window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.cancel();
                                }
                            });
                            window.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancellation is keyed by order_sn only, captured from the
                                    // order object when the click listener was built.
                                    postRequest(object.optString("order_sn"));
                                }
                            });
                        }
                    });
                }
            });
        }
        // Orders awaiting receipt get a tracking action in the same header view; this branch and
        // the unpaid one are exclusive because both test the same status_code.
        if ("notreceived".equals(object.optString("status_code"))) {
            TextView textView = ((Activity) context).findViewById(R.id.top_right);
            textView.setText("查看物流");
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tracking request sends all three order identifiers; a network error is
                    // only logged, so the user gets no message in that case.
                    OkHttpUtils.post()
                            .url(MyGlobal.SERVER_URL + "&c=JingDong&a=getTrack")
                            .addParams("jd_order_id", object.optString("jd_order_id"))
                            .addParams("order_sn", object.optString("order_sn"))
                            .addParams("master_order_sn", object.optString("master_order_sn"))

                            .build()
                            .execute(context, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    SystemoutUtils.showSystemout("onError=", e.toString());
                                }

                                @Override
                                public void onResponse(final JSONObject result, int id, int status, String msg) {
                                    if (status == 1) {
                                        LinDialog.showDialog(context, R.layout.order_dialog_confirm, new LinDialog.DialogListener() {

                                            @Override
                                            public void onBeforeLayout(Window window, Dialog dialog) {

                                                // Forces the dialog to wrap its content height
                                                // before its layout is filled, so a short track list
                                                // does not take a fixed window height.
                                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                window.setAttributes(lp);

                                            }

                                            @Override
                                            public void onLayout(Window window, final Dialog dialog) {
                                                ListView listView = (ListView) window.findViewById(R.id.recycler_dialog);
                                                List<JSONObject> items = new ArrayList<>();
                                                // Each entry of result.orderTrack becomes one list
                                                // row showing its content and msgTime.
                                                final JSONArray arra = result.optJSONObject("result").optJSONArray("orderTrack");
                                                for (int i = 0; i < arra.length(); i++) {
                                                    items.add(arra.optJSONObject(i));
                                                }
                                                listView.setAdapter(new ListBaseadapter<JSONObject>(context, items, R.layout.order_dialog_item2) {
                                                    @Override
                                                    public void convert(ListViewHolder holder, JSONObject s) {

                                                        TextView tv = holder.getView(R.id.tv_name);
                                                        tv.setText(s.optString("content"));
                                                        TextView tv2 = holder.getView(R.id.time_create_time);
                                                        tv2.setText(s.optString("msgTime"));
                                                        holder.getView(R.id.rot).requestLayout();
                                                    }
                                                });
                                                window.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }).show();
                                    } else {
                                        LoadView.skipActivity(context, status, msg);
                                    }
                                }


                            });
                }
            });
        }
        // add_time is read as seconds and multiplied by 1000 for Date, which takes milliseconds; a
        // missing add_time gives 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DecimalFormat df = new DecimalFormat("######0.00");
        // Shows order_sn, and falls back to master_order_sn when order_sn is empty or absent,
        // since optString returns an empty string for a missing key.
        mBinding.newOrder.setText("订单编号：" + ((object.optString("order_sn") != null && !"".equals(object.optString("order_sn"))) ? object.optString("order_sn") : object.optString("master_order_sn")));
        mBinding.newTime.setText("下单时间：" + simpleDateFormat.format(new Date(object.optLong("add_time") * 1000)));
        // Goods amount is the order total minus shipping, with two decimals; for example
        // order_amount 105.5 and shipping_price 10 give 95.5, shown as "￥95.50".
        mBinding.meneyS.setText("￥" + df.format(object.optDouble("order_amount") - object.optDouble("shipping_price")));
        mBinding.yunfs.setText("￥" + object.optString("shipping_price"));
        mBinding.express.setText(object.optString("shipping_name"));
        mBinding.invoiceShow.setText(object.optString("invoiceContentString"));
        mBinding.name.setText(object.optString("consignee"));
        mBinding.phone.setText(object.optString("mobile"));
        mBinding.address.setText(
                object.optString("province_name") +
                        object.optString("city_name") +
                        object.optString("district_name") +
                        object.optString("twon_name") +
                        object.optString("address"));

        // Only the order total gets a colour: the prefix "实付款:￥" is five characters, so a span
        // from index 4 to the end covers the "￥" and the amount; with "95.50" the string has 10
        // characters and the span covers indices 4 to 9.
        SpannableString spannableString = new SpannableString("实付款:￥" + object.optString("order_amount"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4733"));
        spannableString.setSpan(colorSpan, 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.money.setText(spannableString);
        mBinding.subsidyCoin.setText("招财补贴:￥" + object.optString("subsidy_coin"));
        // The bottom button is reassigned by several later checks; settingBt overwrites text,
        // colour and listener each time, so the last matching check decides what the button shows.
        if ("unpaid".equals(object.optString("status_code"))) {
            settingBt("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 2);
                    intent.putExtra("title", "支付");
                    // When both identifiers are present, master_order_sn is written second and
                    // overwrites order and order_type, so payment is made for the master order.
                    if (object.optString("order_sn") != null && !"".equals(object.optString("order_sn"))) {
                        intent.putExtra("order", object.optString("order_sn"));
                        intent.putExtra("order_type", "order_sn");

                    }
                    if (object.optString("master_order_sn") != null && !"".equals(object.optString("master_order_sn"))) {
                        intent.putExtra("order", object.optString("master_order_sn"));
                        intent.putExtra("order_type", "master_order_sn");

                    }
                    // The amount is passed as the text of a double, for example 105.5 becomes
                    // "105.5", not the two-decimal form shown on screen.
                    intent.putExtra("money", "" + object.optDouble("order_amount"));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }

        // The receipt notice, with its subsidy_coin figure, is shown only while the order awaits
        // receipt; every other status shows the feiqueren block.
        if ("notreceived".equals(object.optString("status_code"))) {
            mBinding.querens.setVisibility(View.VISIBLE);
            mBinding.feiqueren.setVisibility(View.GONE);
            mBinding.rerensss.setText("确认收货，获得" + object.optString("subsidy_coin") + "财宝。申请售后，成功退款后，视交易取消，将扣除相应的财宝与财币补贴。");
        } else {
            mBinding.feiqueren.setVisibility(View.VISIBLE);
            mBinding.querens.setVisibility(View.GONE);

        }
        // Confirming receipt asks for the payment password in a bottom keyboard dialog and sends
        // it with jd_order_id through the two-argument postConfirm.
        if ("notreceived".equals(object.optString("status_code"))) {
            settingBt("确认收货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pswdialog = new PswKeyBoardBottomDialog(context, "");
                    pswdialog.setTitle("请输入支付密码确认收货");
                    pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
                        @Override
                        public void getPswResult(String mResult) {
                            postConfirm(object.optString("jd_order_id"), mResult);
                        }
                    });
                    pswdialog.show();
                }
            });
        }
        // Completed orders get an after-sales button that opens DetailActivity at fragment index
        // 17 with order_sn as the search text.
        if ("done".equals(object.optString("status_code"))) {
            settingBt("退换货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivity, DetailActivity.class);
                    intent.putExtra("fragment_index", 17);
                    intent.putExtra("title", "售后申请");
                    intent.putExtra("search", object.optString("order_sn"));
                    mActivity.startActivityForResult(intent, 1);
                }
            });
        }
        // Cancelled orders show a greyed, disabled button whose listener does nothing.
        if ("cancel".equals(object.optString("status_code"))) {
            settingBt("已取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }
        // A return_btn of 1 with order_status_code WAITSEND overrides any earlier button with a
        // disabled "待发货" label, because it is checked after the status_code branches.
        if (object.optInt("return_btn") == 1 && "WAITSEND".equals(object.optString("order_status_code"))) {
            settingBt("待发货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }
        final Activity activity = ((Activity) context);
        parameter.put("invoice_title", "");
        object.optInt("invoiceContent");
        object.optInt("selectedInvoiceTitle");
        object.optString("companyName");
        String red_id = object.optString("red_id");
        // A red_id of exactly "0" hides redLay; any other value, including an empty one, shows it
        // with red_price after a minus sign.
        if ("0".equals(red_id)) {
            mBinding.redLay.setVisibility(View.GONE);
        } else {
            mBinding.redLay.setVisibility(View.VISIBLE);
            mBinding.redPag.setText("-￥" + object.optString("red_price"));
        }
        // Each entry of goods_list becomes one store block appended to contents; goods_list is
        // looked up again on each pass, and a reply without goods_list fails here.
        for (int i = 0; i < object.optJSONArray("goods_list").length(); i++) {
            // Passing true attaches the inflated view to contents immediately, so the blocks
            // appear in goods_list order.
            JdOrderDetailsItemsBinding shipping = DataBindingUtil.inflate(
                    activity.getLayoutInflater(), R.layout.jd_order_details_items, mBinding.contents, true);

            shipping.shopName.setText(object.optJSONArray("goods_list").optJSONObject(i).optString("store_name"));
            // The store label follows the order-level status_code, so every store block shows the
            // same state; an unknown status leaves the label unset.
            if ("cancel".equals(object.optString("status_code"))) {
                shipping.newStau.setText("已取消");
            } else if ("done".equals(object.optString("status_code"))) {
                shipping.newStau.setText("已完成");
            } else if ("notreceived".equals(object.optString("status_code"))) {
                shipping.newStau.setText("待收货");
            } else if ("unpaid".equals(object.optString("status_code"))) {
                shipping.newStau.setText("待支付");
            }
            if ("unpaid".equals(object.optString("status_code"))) {
            }
            // Each store_goods_list entry becomes a goods row inside that store's listLayout, and
            // its JSON is later bound through setItem.
            for (int j = 0; j < object.optJSONArray("goods_list").optJSONObject(i).optJSONArray("store_goods_list").length(); j++) {
                final JSONObject goods_list = object.optJSONArray("goods_list").optJSONObject(i).optJSONArray("store_goods_list").optJSONObject(j);
                JsOrderDetailsItemBinding ShoppingDetailsItemBinding = DataBindingUtil.inflate(
                        activity.getLayoutInflater(), R.layout.js_order_details_item, shipping.listLayout, true);
                // The return-goods button appears on a row only when the order has receive_btn 1
                // and order_status_code WAITRECEIVE.
                if (object.optInt("receive_btn") == 1 && "WAITRECEIVE".equals(object.optString("order_status_code"))) {
                    ShoppingDetailsItemBinding.returnS.setVisibility(View.VISIBLE);
                    ShoppingDetailsItemBinding.returnS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinDialog.showDialog(context, R.layout.order_datails_dialog_return_goods, new LinDialog.DialogListener() {
                                @Override
                                public void onLayout(Window window, final Dialog dialog) {
                                    // Phone, address and recipient are read from the order-level
                                    // object, not from the store entry, so every row's dialog
                                    // shows the same contact details.
                                    TextView phone = (TextView) window.findViewById(R.id.phone);
                                    phone.setText("电话:  " + object.optString("store_phone"));
                                    TextView address = (TextView) window.findViewById(R.id.address);
                                    address.setText("收货地址:  " + object.optString("store_address"));
                                    TextView name = (TextView) window.findViewById(R.id.name);
                                    name.setText("收件人:  " + object.optString("store_name"));

                                    final RadioGroup radioGroup = (RadioGroup) window.findViewById(R.id.radio_group_left);
                                    // Maps each checkbox tag, as a string, to its text while it is
                                    // checked, and removes the tag on uncheck, so the map holds
                                    // exactly the selected reasons.
                                    final Map<String, String> shuoming = new HashMap<>();
                                    int i;
                                    // Left-group boxes are tagged 0 to n-1 by position; each child
                                    // is cast to CheckBox, so the layout must contain only
                                    // checkboxes here.
                                    for (i = 0; i < radioGroup.getChildCount(); i++) {
                                        radioGroup.getChildAt(i).setTag(i);
                                        ((CheckBox) radioGroup.getChildAt(i)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    shuoming.put("" + buttonView.getTag(), "" + ((CheckBox) buttonView).getText());
                                                } else {
                                                    shuoming.remove("" + buttonView.getTag());
                                                }
                                            }
                                        });
                                    }

                                    RadioGroup radioGroup2 = (RadioGroup) window.findViewById(R.id.radio_group_right);
                                    for (i = 0; i < radioGroup2.getChildCount(); i++) {
                                        // Right-group tags start after the left group's count, so
                                        // keys never clash; with 3 left boxes, the right ones are
                                        // tagged 3, 4 and so on.
                                        radioGroup2.getChildAt(i).setTag(radioGroup.getChildCount() + i);
                                        ((CheckBox) radioGroup2.getChildAt(i)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    shuoming.put("" + buttonView.getTag(), "" + ((CheckBox) buttonView).getText());
                                                } else {
                                                    shuoming.remove("" + buttonView.getTag());
                                                }
                                            }
                                        });
                                    }
                                    // Builds the return request for this row's goods_id, with
                                    // spec_key left empty and type "0".
                                    window.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map par = new HashMap();
                                            String reason = "";
                                            // Selected texts are joined with no separator in
                                            // HashMap iteration order, which need not match the
                                            // order on screen.
                                            for (Map.Entry<String, String> entry : shuoming.entrySet()) {
                                                reason += entry.getValue();
                                            }
                                            // An empty joined text means nothing was checked, so
                                            // the request is not sent and a toast asks for a
                                            // reason.
                                            if ("".equals(reason)) {
                                                Toast.makeText(context, "请选择退货原因", Toast.LENGTH_SHORT).show();
                                            } else {
                                                par.put("reason", "" + reason);
                                                par.put("goods_id", "" + goods_list.optString("goods_id"));
                                                par.put("spec_key", "");
                                                par.put("order_sn", object.optString("order_sn"));
                                                par.put("order_id", object.optString("order_id"));
                                                par.put("type", "0");
                                                postReturnGoods(par);
                                            }

                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                // Converts the goods JSON into a map for the row layout's data binding; this runs
                // for every row, whether or not the return button was shown.
                ShoppingDetailsItemBinding.setItem(JSON_TO_Map.getMapForJson(goods_list));
            }
        }
    }

    /**
     * Confirms receipt of a JD order using the payment password from the keyboard dialog; the
     * server checks the password.
     */
    public void postConfirm(final String id, final String psw) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=orderConfirm").addParams("jd_order_id", id).addParams("paypwd", psw).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
                ToastUtils.showToast(context, "网络失败");
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                // The password dialog is dismissed on any reply status but stays open on a network
                // error; only status 1 shows the success toast and closes the screen.
                pswdialog.dismissDialog();
                if (status == 1) {
                    ToastUtils.showToast(context, "收货成功");
                    ((Activity) context).finish();
                } else {
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });
    }

    /**
     * Makes the bottom button active: enabled, shopping_pay background, new text and listener.
     */
    public void settingBt(String content, View.OnClickListener clickListener) {
        mBinding.shoopingPay.setEnabled(true);
        mBinding.shoopingPay.setText(content);
        mBinding.shoopingPay.setBackgroundColor(context.getResources().getColor(R.color.shopping_pay));
        mBinding.shoopingPay.setOnClickListener(clickListener);
    }

    /**
     * Like the two-argument form, but isclick picks both the enabled state and the background, so
     * disabled buttons are greyed.
     */
    public void settingBt(String content, View.OnClickListener clickListener, boolean isclick) {
        if (isclick) {
            mBinding.shoopingPay.setBackgroundColor(context.getResources().getColor(R.color.shopping_pay));
        } else {
            mBinding.shoopingPay.setBackgroundColor(Color.parseColor("#dddddd"));
        }

        mBinding.shoopingPay.setEnabled(isclick);
        mBinding.shoopingPay.setText(content);
        mBinding.shoopingPay.setOnClickListener(clickListener);
    }

    /**
     * Cancels the order with this order_sn and finishes the activity on success; a network error
     * is only logged.
     */
    private void postRequest(String id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=orderCancel")

                .addParams("order_sn", id)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            ((Activity) context).finish();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }


                });
    }

    /**
     * Posts the given map to return_goods as form parameters; on success the server's message is
     * shown as a long toast before the activity finishes.
     */
    public void postReturnGoods(Map parameter) {
        OkHttpUtils.post()
                .url(MyGlobal.SERVER_URL + "&c=User&a=return_goods")
                .params(parameter)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                            ((Activity) context).finish();

                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }


                });
    }

    /**
     * Confirms receipt by order_id through the User controller, unlike the password overload,
     * which uses jd_order_id under JingDong; success finishes the activity.
     */
    public void postConfirm(String id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=orderConfirm")

                .addParams("order_id", id)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            ((Activity) context).finish();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }


                });
    }
}
