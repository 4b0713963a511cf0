/*
 * Loads one order's details from the server and shows them in an order-details data-binding
 * layout, then wires up whichever actions the server enables. The constructor registers
 * network-state callbacks and immediately calls request(). request() reads the lookup key and
 * value from the launching intent, fetches the detail and passes each result object to itemInit.
 * itemInit fills the consignee block, sets the top-right action and the single bottom button from
 * the *_btn flags and order_status_code, and inflates the store and goods rows. The handlers call
 * postRequest or postConfirm, or start DetailActivity; a successful cancel or confirm finishes the
 * hosting activity.
 */
package com.example.base.ViewMode.myfragments.order;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.OrderDetailsBinding;
import com.example.base.databinding.OrderDetailsItemBinding;
import com.example.base.databinding.OrderDetailsItemsBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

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

public class OrderDatailsBindingVM extends BaseBean<OrderDetailsBinding> {

    /**
     * Cast to Activity in almost every method, and to LActivity when a cancel button is shown. It
     * must therefore be the activity hosting the binding, and its intent must carry "order_type"
     * and "order_id".
     */
    private Context context;
    /**
     * Kept as well as being passed to super so this class can reach the generated view fields
     * (name, phone, money, contents, shoopingPay) directly.
     */
    private OrderDetailsBinding mBinding;

    /**
     * In the shown code it is written only in itemInit, which puts an empty invoice_title on every
     * call. postReturnGoods takes its own parameter map, which shadows this field.
     */
    private Map parameter = new HashMap();

    private JSONObject cart_form_data;

    /**
     * Pattern with two fixed decimals and an optional integer part, e.g. 3.5 formats as "3.50" and
     * 0.5 as ".50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");

    public OrderDatailsBindingVM(Context context, OrderDetailsBinding mBinding) {
        super(context, mBinding);
        this.mBinding = mBinding;
        this.context = context;
        // The anonymous NetEvevt maps loss of network to showAlert() and its return to
        // hideAlert(). Both are inherited from BaseBean.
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
        // The fetch starts while the view-model is being built, so the binding and the activity
        // intent must already be ready when the constructor runs.
        request();

    }

    public void request() {
        // On a successful response or an error the progress bar is hidden again. For a non-1
        // status the flow is left to LoadView.skipActivity.
        addProgressBar();
        // The request key depends on which kind of identifier the caller passed in "order_type"
        String type = "id";
        // Both checks run in turn, so each known order_type maps to one key. For example,
        // "master_order_sn" sends sn=<order_id>, "order_sn" sends order_sn=<order_id>, and any
        // other value, or none, sends id=<order_id>.
        if ("master_order_sn".equals(((Activity) context).getIntent().getStringExtra("order_type"))) {
            type = "sn";
        }
        if ("order_sn".equals(((Activity) context).getIntent().getStringExtra("order_type"))) {
            type = "order_sn";
        }
        // Whatever the key, the value always comes from the "order_id" extra. Only the parameter
        // name changes.
        OkHttpUtils.get().addParams(type, ((Activity) context).getIntent().getStringExtra("order_id")).url(MyGlobal.SERVER_URL + "&c=User&a=getOrderDetail").build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        SystemoutUtils.showSystemout("onError=", e.toString());
                        // Shows the exception message as a long toast. The "" prefix turns a null
                        // message into the text "null" instead of failing.
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        // Status 1 is treated as success. Every other status, with the server
                        // message, goes to LoadView.skipActivity.
                        if(status==1){
                            hideProgressBar();
                            // The detail arrives as an array under "result", even though the
                            // screen describes one order.
                            init(result.optJSONArray("result"));
                        }else{
                            LoadView.skipActivity(context,status,msg);
                        }
                    }
                });
    }

    /**
     * Each element is rendered in turn into the same binding. Scalar fields such as name and money
     * end up with the last element's values, while the store sections in contents are appended
     * once per element.
     */
    public void init(JSONArray object) {
        for (int i = 0; i < object.length(); i++) {
            itemInit(object.optJSONObject(i));
        }
    }

    private void itemInit(final JSONObject object) {
        // cancel_btn and shipping_btn both target the same top_right view. If both are 1, the
        // shipping block runs second, so its label and listener replace the cancel ones.
        if (object.optInt("cancel_btn") == 1) {
            final TextView textView = ((LActivity)context).findViewById(R.id.top_right);
            textView.setVisibility(View.VISIBLE);
            textView.setText("取消订单");
            textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The dialog's cancel closes it. Confirm sends the
                                                // cancel request without dismissing, since a
                                                // successful cancel finishes the whole activity.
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
                                        }

            );
        }

        // Unlike the cancel branch, nothing is fetched until the user taps. Each tap posts
        // order_sn to the express endpoint and builds a new dialog from the response.
        if (object.optInt("shipping_btn") == 1) {
            final TextView textView = ((Activity) context).findViewById(R.id.top_right);
            textView.setText("查看物流");
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Order&a=express").addParams("order_sn", object.optString("order_sn")).build()
                                                        .execute(context, new StringCallback() {

                                                            @Override
                                                            public void onError(Call call, Exception e, int id) {
                                                                SystemoutUtils.showSystemout("onError=", e.toString());
                                                            }

                                                            @Override
                                                            public void onResponse(final JSONObject result, int id, int status, String msg) {
                                                                if(status==1) {
                                                                    LinDialog.showDialog(context, R.layout.order_dialog_confirm, new LinDialog.DialogListener() {
                                                                        @Override
                                                                        public void onBeforeLayout(Window window, Dialog dialog) {
                                                                            // Reads the dialog window's attributes and sets the
                                                                            // height to WRAP_CONTENT before layout, so the
                                                                            // dialog fits its tracking list.
                                                                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                                                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                                            window.setAttributes(lp);
                                                                        }

                                                                        @Override
                                                                        public void onLayout(final Window window, final Dialog dialog) {
                                                                            ListView listView = (ListView) window.findViewById(R.id.recycler_dialog);
                                                                            // Copies the "result" array into a List because
                                                                            // ListBaseadapter takes a List. Each entry is one
                                                                            // tracking step showing "remark" and "datetime".
                                                                            List<JSONObject> list = new ArrayList();
                                                                            JSONArray array = result.optJSONArray("result");
                                                                            for (int i = 0; i < array.length(); i++) {
                                                                                list.add(array.optJSONObject(i));
                                                                            }

                                                                            listView.setAdapter(new ListBaseadapter<JSONObject>(context, list, R.layout.order_dialog_item2) {
                                                                                @Override
                                                                                public void convert(ListViewHolder holder, JSONObject s) {
                                                                                    TextView tv = holder.getView(R.id.tv_name);
                                                                                    tv.setText(s.optString("remark"));
                                                                                    TextView tv2 = holder.getView(R.id.time_create_time);
                                                                                    tv2.setText(s.optString("datetime"));
                                                                                }
                                                                            });
                                                                            // The bottom button in the dialog only dismisses it.
                                                                            // There is no other action.
                                                                            window.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).show();
                                                                }else {
                                                                    LoadView.skipActivity(context,status,msg);
                                                                }
                                                            }
                                                        });
                                            }
                                        }

            );

        }


        // The server fields map onto the header views as follows: consignee to name, mobile to
        // phone, user_address to address, and order_amount to money.
        mBinding.name.setText(object.optString("consignee"));
        mBinding.phone.setText(object.optString("mobile"));
        mBinding.address.setText(object.optString("user_address"));
        mBinding.money.setText(object.optString("order_amount"));
        mBinding.money.setText(object.optString("order_amount"));
        mBinding.money.setText(object.optString("order_amount"));

        // Each bottom-button branch needs a distinct order_status_code. Within one order object at
        // most one of them calls settingBt, so there is no override order between them. Only this
        // branch and the receive and comment branches also need their *_btn flag.
        if (object.optInt("pay_btn") == 1 && "WAITPAY".equals(object.optString("order_status_code"))) {
            settingBt("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The payment screen receives the order "sn" (not order_id) and the amount as
                    // strings. The result comes back through startActivityForResult with request
                    // code 1.
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 2);
                    intent.putExtra("title", "支付");
                    intent.putExtra("order", object.optString("sn"));
                    intent.putExtra("money", object.optString("order_amount"));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }

        if (object.optInt("receive_btn") == 1 && "WAITRECEIVE".equals(object.optString("order_status_code"))) {
            settingBt("确认收货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A confirm/cancel dialog with its hint set here. Confirm calls postConfirm
                    // and leaves the dialog open, because success finishes the activity. Cancel
                    // only dismisses.
                    LinDialog.showDialog(context, R.layout.order_dialog_confirm_cancel, new LinDialog.DialogListener() {
                        @Override
                        public void onLayout(Window window, final Dialog dialog) {
                            TextView tv = (TextView) window.findViewById(R.id.hint);
                            tv.setText("是否要确认收货");
                            window.findViewById(R.id.order_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    postConfirm(object.optString("order_id"));
                                }
                            });
                            window.findViewById(R.id.order_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    });

                }
            });
        }

        if (object.optInt("comment_btn") == 1 && "WAITCCOMMENT".equals(object.optString("order_status_code"))) {
            settingBt("去评价", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review screen receives the whole goods_list array serialized to a JSON
                    // string, together with order_id.
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("order_id", object.optString("order_id"));
                    intent.putExtra("goods", object.optJSONArray("goods_list").toString());
                    intent.putExtra("fragment_index", 14);
                    intent.putExtra("title", "发布评价");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }

        if (object.optInt("return_btn") == 1 && "RETURNED".equals(object.optString("order_status_code"))) {

        }

        // In the FINISH, CANCEL and WAITSEND branches the button is only a status label. The
        // three-argument settingBt disables it and greys it out, so the empty listener never
        // fires.
        if ("FINISH".equals(object.optString("order_status_code"))) {
            settingBt("已完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }

        if ("CANCEL".equals(object.optString("order_status_code"))) {
            settingBt("已取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }

        if (object.optInt("return_btn") == 1 && "WAITSEND".equals(object.optString("order_status_code"))) {
            settingBt("待发货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, false);
        }


        // The loop below runs once, so one store section (order_details_items) is appended to
        // contents for each order object passed in.
        final Activity activity = (Activity) context;
        parameter.put("invoice_title", "");
        for (int i = 0; i < 1; i++) {
            // Inflated with attachToParent true, so the section joins mBinding.contents at once.
            // The returned binding is used only to fill its fields.
            final OrderDetailsItemsBinding shipping = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.order_details_items, mBinding.contents, true);
            shipping.shopName.setText(object.optString("store_name"));
            shipping.express.setText(object.optString("shipping_name") + "：¥" + object.optString("shipping_price"));
            shipping.invoiceShow.setText(object.optString("invoice_title"));
            shipping.storeSum.setText("¥" + object.optString("goods_price"));
            // optString returns "" for a missing key, so the null test never fails. The coupon row
            // appears only for a non-empty value other than "0.00", e.g. "5.00" shows the row and
            // "0.00" hides it.
            if (object.optString("coupon_price") != null && !object.optString("coupon_price").equals("") && !object.optString("coupon_price").equals("0.00")) {
                shipping.couponLay.setVisibility(View.VISIBLE);
                shipping.couponPag.setText(object.optString("coupon_price"));
            } else shipping.couponLay.setVisibility(View.GONE);

            String red_id = object.optString("red_id");
            // Only the literal "0" hides the red-packet row. Any other value shows it, including
            // an absent key, which optString turns into "".
            if ("0".equals(red_id)) {
                shipping.redLay.setVisibility(View.GONE);
            } else {
                shipping.redLay.setVisibility(View.VISIBLE);
                shipping.redPag.setText("-￥" + object.optString("red_price"));
            }

            JSONObject goods_list;
            // Each goods entry gets its own order_details_item row inflated into this section's
            // listLayout. goods_list is reassigned on every pass.
            for (int j = 0; j < object.optJSONArray("goods_list").length(); j++) {
                goods_list = object.optJSONArray("goods_list").optJSONObject(j);
                final OrderDetailsItemBinding ShoppingDetailsItemBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.order_details_item, shipping.listLayout, true);
                // The per-item after-sale button uses the same condition as the confirm-receipt
                // button, so it appears only while the order waits for receipt.
                if (object.optInt("receive_btn") == 1 && "WAITRECEIVE".equals(object.optString("order_status_code"))) {
                    ShoppingDetailsItemBinding.returnS.setVisibility(View.VISIBLE);
                    // A separate final copy is needed because the anonymous listener can only
                    // capture final locals. It also makes each row keep its own goods entry, even
                    // though goods_list keeps changing.
                    final JSONObject finalGoods_list = goods_list;
                    ShoppingDetailsItemBinding.returnS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            String pagename = ((Activity) context).getPackageName();
                            // Sets the target by class-name string under the current package, not
                            // by the imported DetailActivity class. The extras identify both the
                            // order and the specific goods line (rec_id, spec_key).
                            intent.setClassName(pagename, "com.example.jd.activitys.DetailActivity");
                            intent.putExtra("goods_id", "" + finalGoods_list.optString("goods_id"));
                            intent.putExtra("spec_key", finalGoods_list.optString("spec_key"));
                            intent.putExtra("order_sn", object.optString("order_sn"));
                            intent.putExtra("order_id", object.optString("order_id"));
                            intent.putExtra("rec_id", finalGoods_list.optString("rec_id"));
                            intent.putExtra("fragment_index", 22);
                            intent.putExtra("title", "售后申请");

                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    });
                }

                // The layout binds against a Map, so the goods JSON object is converted first.
                ShoppingDetailsItemBinding.setItem(JSON_TO_Map.getMapForJson(goods_list));
            }
        }
    }

    /**
     * Always leaves the button enabled with the shopping_pay colour. It is the same as the
     * three-argument form with isclick true.
     */
    public void settingBt(String content, View.OnClickListener clickListener) {
        mBinding.shoopingPay.setEnabled(true);
        mBinding.shoopingPay.setText(content);
        mBinding.shoopingPay.setBackgroundColor(context.getResources().getColor(R.color.shopping_pay));
        mBinding.shoopingPay.setOnClickListener(clickListener);
    }

    /**
     * isclick controls both the look and whether the button works. false gives a "#dddddd"
     * background and disables the button. true gives the shopping_pay colour and enables it.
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
     * Sends order_id to cancelOrder. On status 1 it finishes the activity and so leaves the
     * details screen. A network error is only logged and no message is shown to the user.
     */
    private void postRequest(String order_id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=cancelOrder").addParams("order_id", order_id).build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {

                        if(status==1) {
                            ((Activity) context).finish();
                        }else {
                            LoadView.skipActivity(context,status,msg);
                        }

                    }
                });
    }

    /**
     * Posts the given map to return_goods. On success it shows the server message as a toast and
     * then finishes the activity.
     */
    public void postReturnGoods(Map parameter) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=return_goods").params(parameter).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {

                if(status==1) {
                    Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                }else {
                    LoadView.skipActivity(context,status,msg);
                }

            }
        });
    }

    /**
     * Sends order_id to orderConfirm. It handles the response the same way as postRequest: status
     * 1 finishes the activity, other statuses go to LoadView.skipActivity, and errors are only
     * logged.
     */
    public void postConfirm(String order_id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=orderConfirm").addParams("order_id", order_id).build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {

                        if(status==1) {
                            ((Activity) context).finish();
                        }else {
                            LoadView.skipActivity(context,status,msg);
                        }

                    }
                });
    }

}
