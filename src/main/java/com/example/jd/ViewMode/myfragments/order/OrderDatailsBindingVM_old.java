/*
 * Fetches one order's details from the server and fills a data-bound order screen with them: the
 * recipient and address, the total, one section per store with its goods, and a single bottom
 * action button. Construction registers network-state callbacks and then calls request() at once.
 * A status-1 reply passes the nested "result" object to init, which hands it to itemInit; itemInit
 * builds every view and wires every click. The click handlers open dialogs or other screens and
 * send follow-up POSTs (cancel, tracking, confirm receipt, return goods), and each handler treats
 * status 1 as success and passes any other status to LoadView.skipActivity. The context is cast to
 * Activity throughout, so it must be the hosting Activity, whose intent supplies order_type and
 * order_id.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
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
import com.example.jd.databinding.JdOrderDetailsItemsOldBinding;
import com.example.jd.databinding.JsOrderDetailsItemBinding;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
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

public class OrderDatailsBindingVM_old extends BaseBean<JdOrderDetailsBinding> {
    /**
     * Cast to Activity, and to LActivity in itemInit, whenever intents, views or finish() are
     * needed, so only an Activity context works here.
     */
    private Context context;
    private JdOrderDetailsBinding mBinding;
    /**
     * Created anew on each confirm-receipt tap and assigned before that tap can send a request, so
     * postConfirm(String, String) dismisses the dialog that produced the password.
     */
    PswKeyBoardBottomDialog pswdialog;
    private JSONObject cart_form_data;
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private Map parameter = new HashMap();


    /**
     * The network callbacks toggle the alert through showAlert and hideAlert. The detail request
     * starts inside the constructor, so the binding passed in must already be inflated and
     * attached.
     */
    public OrderDatailsBindingVM_old(Context context, JdOrderDetailsBinding binding) {
        super(context, binding);
        this.mBinding = binding;
        this.context = context;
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
     * Picks the query key from the intent's order_type. "master_order_sn" gives master_order_sn,
     * "order_sn" gives order_sn, and any other value, including a missing extra, gives
     * jd_order_id. For "order_sn" the first test fails and sets jd_order_id, then the second test
     * replaces it. The order_id extra is sent under the chosen key and also under master_order_sn
     * in every case.
     */
    public void request() {
        addProgressBar();
        String key;
        if ("master_order_sn".equals(((Activity) context).getIntent().getStringExtra("order_type")))
            key = "master_order_sn";
        else
            key = "jd_order_id";
        if ("order_sn".equals(((Activity) context).getIntent().getStringExtra("order_type")))
            key = "order_sn";
        OkHttpUtils.get().addParams(key, ((Activity) context).getIntent().getStringExtra("order_id"))
                .addParams("master_order_sn", ((Activity) context).getIntent().getStringExtra("order_id"))
                .url(MyGlobal.SERVER_URL + "&c=JingDong&a=orderDetail")
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        ToastUtils.showToast(context, "网络失败");
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        // The progress bar is hidden on status 1, and onError hides it with a
                        // toast. Other statuses are handed to LoadView.
                        if (status == 1) {
                            hideProgressBar();
                            // init receives only the nested "result" object, not the whole
                            // response.
                            init(result.optJSONObject("result"));
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Delegates all rendering to itemInit and runs once for each successful request.
     */
    public void init(final JSONObject object) {
        itemInit(object);



    }

    /**
     * Configures the top-right title view, fills the header fields, picks the bottom button from
     * status_code and the return flags, then inflates one section per store and one row per goods
     * item. Several steps write to the same view, and their fixed order decides which write wins.
     */
    private void itemInit(final JSONObject object) {
        // When cancel_btn is 1, the top-right view becomes a cancel action. The confirm button in
        // its dialog sends the order's order_id to postRequest, and the cancel button only closes
        // the dialog.
        if (1 == object.optInt("cancel_btn")) {
            TextView textView = (TextView) ((LActivity) context).findViewById(R.id.top_right);
            textView.setVisibility(View.VISIBLE);
            textView.setText("取消订单");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinDialog.showDialog(context, R.layout.shooping_datails_dialog, new LinDialog.DialogListener() {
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
                                    postRequest(object.optString("order_id"));
                                }
                            });
                        }
                    });
                }
            });
        }
        // A non-empty jd_order_id reuses the same top-right view. When cancel_btn is also 1, this
        // text and listener replace the cancel ones because they are set afterwards.
        if (!"".equals(object.optString("jd_order_id"))) {
            TextView textView = (TextView) ((Activity) context).findViewById(R.id.top_right);
            textView.setText("查看物流");
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking request is sent again on every tap, and the dialog is built
                    // only for a status-1 reply. On a network error the failure is only logged.
                    OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=getTrack")
                            .addParams("jd_order_id", object.optString("jd_order_id"))
                            .build().execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            SystemoutUtils.showSystemout("onError=", e.toString());
                        }

                        @Override
                        public void onResponse(final JSONObject result, int id, int status, String msg) {
                            if (status == 1) {
                                LinDialog.showDialog(context, R.layout.order_dialog_confirm, new LinDialog.DialogListener() {
                                    // Runs before the content is laid out, so the dialog window
                                    // already has wrap-content height when the list fills it.
                                    @Override
                                    public void onBeforeLayout(Window window, Dialog dialog) {
                                        //修改高度
                                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        window.setAttributes(lp);
                                    }

                                    @Override
                                    public void onLayout(final Window window, final Dialog dialog) {
                                        ListView listView = (ListView) window.findViewById(R.id.recycler_dialog);
                                        List<JSONObject> list1 = new ArrayList<>();
                                        // A missing "result" or "orderTrack" in a status-1
                                        // response gives an empty list.
                                        JSONObject trackResult = result.optJSONObject("result");
                                        JSONArray orderTrackArray = trackResult == null ? null : trackResult.optJSONArray("orderTrack");
                                        if (orderTrackArray == null)
                                            orderTrackArray = new JSONArray();
                                        // Each orderTrack entry becomes one row showing its
                                        // content and msgTime, so three entries give three rows in
                                        // the server's order.
                                        for (int i = 0; i < orderTrackArray.length(); i++)
                                            list1.add(orderTrackArray.optJSONObject(i));

                                        listView.setAdapter(new ListBaseadapter<JSONObject>(context, list1, R.layout.order_dialog_item2) {
                                            @Override
                                            public void convert(ListViewHolder holder, JSONObject s) {
                                                TextView tv = (TextView) holder.getView(R.id.tv_name);
                                                tv.setText(s.optString("content"));
                                                TextView tv2 = (TextView) holder.getView(R.id.time_create_time);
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
        // optString yields an empty string for absent keys, so missing name, mobile or address
        // parts show as blank text.
        mBinding.name.setText(object.optString("name"));//用户名
        mBinding.phone.setText(object.optString("mobile"));//手机号
        // The address parts are joined with no separator. For example, province "A", city "B",
        // empty district and town, and address "C 1" give "ABC 1".
        mBinding.address.setText(object.optString("province_name")//地址
                + object.optString("city_name")
                + object.optString("district_name")
                + object.optString("twon_name")
                + object.optString("address"));
        // The server's order_amount string is shown as sent, after the yen sign, with no
        // reformatting.
        mBinding.money.setText("合计： " + "\u00A5" + object.optString("order_amount"));//总价格
        mBinding.subsidyCoin.setText("补贴" + object.optString("subsidy_coin")+" (确认收货)");//采购补贴

        //未支付
        if ("unpaid".equals(object.optString("status_code"))) {
            // status_code selects at most one of the four button branches, since each compares the
            // same string to a different value. Any other value leaves the button as the layout
            // defines it.
            settingBt("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 2);
                    intent.putExtra("title", "支付");
                    // If both order_sn and master_order_sn are non-empty, the second pair of
                    // putExtra calls overwrites order and order_type, so the payment screen
                    // receives the master number.
                    if (object.optString("order_sn") != null && !"".equals(object.optString("order_sn"))) {
                        intent.putExtra("order", object.optString("order_sn"));
                        intent.putExtra("order_type", "order_sn");
                    }
                    if (object.optString("master_order_sn") != null && !"".equals(object.optString("master_order_sn"))) {
                        intent.putExtra("order", object.optString("master_order_sn"));
                        intent.putExtra("order_type", "master_order_sn");
                    }
                    // optDouble turns an order_amount of "12.50" into 12.5, so the extra is
                    // "12.5"; a missing amount gives "NaN".
                    intent.putExtra("money", object.optDouble("order_amount") + "");
                    ((Activity) context).startActivityForResult(intent, 1);

                }
            });
        }

        //未收货
        if ("notreceived".equals(object.optString("status_code"))) {
            settingBt("确认收货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh password dialog is made on each tap and stored in the field so that
                    // postConfirm can dismiss it when the server replies. The entered password is
                    // sent with the order's jd_order_id.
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
        //完成
        if ("done".equals(object.optString("status_code"))) {
            // Finished and cancelled orders get a grey, disabled button whose listener does
            // nothing.
            settingBt("已完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }
        //取消
        if ("cancel".equals(object.optString("status_code"))) {
            settingBt("已取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }

        //退货退款
       if (1==object.optInt("return_btn")) {
           // Runs after the status_code branches. An order with return_btn 1 and order_status_code
           // WAITSEND therefore ends with a disabled 待发货 button, whatever an earlier branch set.
           if("WAITSEND".equals(object.optString("order_status_code"))){
               settingBt("待发货", new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                   }
               }, false);
           }
        }

         Activity activity=(Activity)context;
        parameter.put("invoice_title","");//发票抬头
         // The invoice settings are read once here and captured by every store's invoice listener.
         final int invoiceContent=object.optInt("invoiceContent");
         final int selectedInvoiceTitle=object.optInt("selectedInvoiceTitle");
         final String companyName=object.optString("companyName");
        // goods_list must be an array, and it is re-read from object on every pass. Each element
        // becomes one store section appended to mBinding.contents, because inflate attaches with
        // true.
        for (int i =0; i <object.optJSONArray("goods_list").length(); i++) {
             JdOrderDetailsItemsOldBinding shipping = DataBindingUtil.inflate(activity.getLayoutInflater(),R.layout.jd_order_details_items_old,
                     mBinding.contents,true);
            shipping.shopName.setText(object.optJSONArray("goods_list").optJSONObject(i).optString("store_name"));
            // The shipping line here and the store sum below use order-level fields, so every
            // store section shows the same shipping text and the whole order total.
            shipping.express.setText(object.optString("shipping_name") + "：\u00A5" + object.optString("shipping_price"));
            // The invoice listener is attached only while the order is unpaid. In any other state
            // the invoice view gets no listener from this code.
            if ("unpaid".equals(object.optString("status_code")))
                shipping.invoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("fragment_index", 16);
                        intent.putExtra("invoiceContent",invoiceContent);
                        intent.putExtra("selectedInvoiceTitle",selectedInvoiceTitle);
                        intent.putExtra("companyName",companyName);
                        intent.putExtra("title", "发票信息");
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });

            shipping.storeSum.setText("\u00A5"+object.optString("order_amount"));
            // Each store_goods_list entry inflates one goods row into that store's listLayout.
            // goods_list here is a single goods object, which the return dialog captures for its
            // goods_id.
            for (int j = 0; j < object.optJSONArray("goods_list").optJSONObject(i).optJSONArray("store_goods_list").length(); j++) {
                final JSONObject goods_list = object.optJSONArray("goods_list").optJSONObject(i).optJSONArray("store_goods_list").optJSONObject(j);
                JsOrderDetailsItemBinding ShoppingDetailsItemBinding =  DataBindingUtil.inflate(activity.getLayoutInflater(),R.layout.js_order_details_item,
                        shipping.listLayout,true);
                // The return button becomes visible only when receive_btn is 1 and
                // order_status_code is WAITRECEIVE. Otherwise the row keeps the layout's own
                // visibility.
                if (1==object.optInt("receive_btn")) {
                    if("WAITRECEIVE".equals(object.optString("order_status_code"))){
                        ShoppingDetailsItemBinding.returnS.setVisibility(View.VISIBLE);
                        ShoppingDetailsItemBinding.returnS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LinDialog.showDialog(context, R.layout.order_datails_dialog_return_goods, new LinDialog.DialogListener() {
                                    @Override
                                    public void onLayout(Window window, final Dialog dialog) {
                                        TextView phone=(TextView)window.findViewById(R.id.phone);
                                        // The contact header uses order-level store_phone,
                                        // store_address and store_name, so it is the same for
                                        // every goods row.
                                        phone.setText("电话:  "+object.optString("store_phone"));
                                        TextView address=(TextView)window.findViewById(R.id.address);
                                        address.setText("收货地址:  "+object.optString("store_address"));
                                        TextView name=(TextView)window.findViewById(R.id.name);
                                        name.setText("收件人:  "+object.optString("store_name"));
                                        RadioGroup radioGroup=(RadioGroup)window.findViewById(R.id.radio_group_left);
                                        // Holds the checked reasons keyed by the checkbox tag as a
                                        // string, so unchecking a box removes exactly the entry
                                        // that checking it added.
                                        final Map<String,String>shuoming=new HashMap<>();
                                        // Every child of both groups is cast to CheckBox, so the
                                        // groups must contain only CheckBoxes. Tags in the left
                                        // group run from 0 upward.
                                        for (int p=0;p<radioGroup.getChildCount();p++){
                                            radioGroup.getChildAt(p).setTag(p);
                                            ((CheckBox)radioGroup.getChildAt(p)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        if(isChecked)
                                                            shuoming.put(""+buttonView.getTag(),""+((CheckBox)buttonView).getText());
                                                        else
                                                            shuoming.remove(""+buttonView.getTag());
                                                }
                                            });
                                        }
                                        RadioGroup radioGroup2=(RadioGroup)window.findViewById(R.id.radio_group_right);
                                        // tags continue after the left group's tags
                                        for (int p=0;p<radioGroup2.getChildCount();p++){
                                            // For example, with 3 children on the left, the right
                                            // group's children get tags 3, 4 and so on, so no two
                                            // boxes share a map key.
                                            radioGroup2.getChildAt(p).setTag(radioGroup.getChildCount()+p);
                                            ((CheckBox)radioGroup2.getChildAt(p)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    if(isChecked)
                                                        shuoming.put(""+buttonView.getTag(),""+((CheckBox)buttonView).getText());
                                                    else
                                                        shuoming.remove(""+buttonView.getTag());
                                                }
                                            });
                                        }


                                        window.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            Map par=new HashMap();
                                                String text="";
                                                // HashMap iteration order is unspecified, so the
                                                // reasons are joined with no separator and in no
                                                // guaranteed order; checking "A" and "B" can give
                                                // "AB" or "BA".
                                                for (Map.Entry<String, String> entry : shuoming.entrySet()) {
                                                    text+=entry.getValue();
                                                }
                                                // If no reason is checked, text stays empty and only
                                                // a toast is shown, and the dialog stays open.
                                                if("".equals(text)) {
                                                    Toast.makeText(context,"请选择退货原因",Toast.LENGTH_SHORT).show();
                                                }else{
                                                    par.put("reason",""+text);
                                                    par.put("goods_id",""+ goods_list.optString("goods_id"));
                                                    par.put("spec_key","");//规格
                                                    par.put("order_sn",object.optString("order_sn"));//订单
                                                    par.put("order_id",object.optString("order_id"));//订单Id
                                                    // This request always sends type "0" and an empty
                                                    // spec_key.
                                                    par.put("type","0");
                                                    postReturnGoods(par);
                                                }

                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }
                // The row's data binding gets a map converted from the goods JSON. It is set after
                // the return-button setup for the same row.
                ShoppingDetailsItemBinding.setItem(JSON_TO_Map.getMapForJson(goods_list));
            }
        }
    }

    /**
     * Confirms receipt of a jd order using the payment password. On any server reply the password
     * dialog is dismissed first; status 1 then shows a toast and finishes the Activity. On a
     * network error the dialog stays open and only a toast is shown.
     */
    public void postConfirm(String jd_order_id, String pwd) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=orderConfirm")
                .addParams("jd_order_id", jd_order_id)
                .addParams("paypwd", pwd)
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
                ToastUtils.showToast(context, "网络失败");
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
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
     * The two-argument form always enables the button and uses the shopping_pay colour. In this
     * code it serves the pay and confirm-receipt actions.
     */
    public void settingBt(String text, View.OnClickListener listener) {
        mBinding.shoopingPay.setEnabled(true);
        mBinding.shoopingPay.setText(text);
        mBinding.shoopingPay.setBackgroundColor(context.getResources().getColor(R.color.shopping_pay));
        mBinding.shoopingPay.setOnClickListener(listener);
    }

    /**
     * With isables false the button is painted #dddddd and disabled. With true it looks and
     * behaves like the two-argument form.
     */
    public void settingBt(String text, View.OnClickListener listener, boolean isables) {
        if (isables)
            mBinding.shoopingPay.setBackgroundColor(context.getResources().getColor(R.color.shopping_pay));
        else
            mBinding.shoopingPay.setBackgroundColor(Color.parseColor("#dddddd"));
        mBinding.shoopingPay.setEnabled(isables);
        mBinding.shoopingPay.setText(text);
        mBinding.shoopingPay.setOnClickListener(listener);
    }

    /**
     * Cancels the order by order_id. Success finishes the Activity, other statuses go to LoadView,
     * and network errors are only logged.
     */
    private void postRequest(String order_id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=cancelOrder")
                .addParams("order_id", order_id).build().execute(context, new StringCallback() {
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
     * 退货请求
     */
    public void postReturnGoods(Map parameter) {
        // Sends the map built by the return dialog as form parameters. Status 1 shows the server's
        // msg in a long toast and finishes the Activity.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=return_goods").params(parameter)
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    Toast.makeText(context,""+msg,Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                } else {
                    LoadView.skipActivity(context, status, msg);
                }
            }
        });
    }


    /**
     * Confirms receipt by order_id on the User controller without a password, unlike the
     * jd_order_id overload. Success finishes the Activity, and network errors are only logged.
     */
    public void postConfirm(String order_id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=orderConfirm")
                .addParams("order_id", order_id).build().execute(context, new StringCallback() {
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
