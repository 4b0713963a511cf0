/*
 * Binds one row of an order list. A tap on the row opens the order detail, and the row's single
 * status button is set up from order_status_code together with the per-order button flags.
 * Depending on the state, the button opens payment, asks the user to confirm receipt, opens the
 * review screen, or shows a disabled label. Confirming receipt posts to the server and then,
 * through requestRefresh, reloads the whole list with the same type filter and replaces the shared
 * adapter's data. The row also shows the total item count summed from goods_list.
 */
package com.example.base.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.OrderItemLayoutBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

public class OrderItemDataBindingVM extends BaseBean<OrderItemLayoutBinding> {
    /**
     * Order list filter passed in by the list; an empty string means requestRefresh sends no type
     * parameter.
     */
    private String type;

    public OrderItemDataBindingVM(Context context, DataBindingBaseadapter adapter, OrderItemLayoutBinding mBinding, JSONObject jsonObject, int Position, String type) {
        super(context, adapter, mBinding, jsonObject, Position);
        this.type = type;
        init();
    }

    /**
     * Shows the shipping fee after a label and ¥ sign, e.g. "12" becomes "运费：¥12".
     */
    public void setYunF(String str) {
        ((OrderItemLayoutBinding) mBinding).yunf.setText("运费：¥" + str);
    }

    /**
     * Shows the total as "¥" followed by the given text, with no number formatting.
     */
    public void setSum(String str) {
        ((OrderItemLayoutBinding) mBinding).itemS.setText("¥" + str);
    }

    private void init() {
        ((OrderItemLayoutBinding) mBinding).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row and button target opens DetailActivity, which picks the screen from
                // fragment_index, and each one is launched for a result with request code 1.
                Intent intent1 = new Intent(context, DetailActivity.class);
                intent1.putExtra("fragment_index", 13);
                intent1.putExtra("title", "订单详情");
                intent1.putExtra("order_id", jsonObject.optString("order_id"));
                intent1.putExtra("type", 1);
                ((Activity) context).startActivityForResult(intent1, 1);
            }
        });

        int payBn = jsonObject.optInt("pay_btn");
        int cancelBn = jsonObject.optInt("cancel_btn");
        int receiveBn = jsonObject.optInt("receive_btn");
        int commentBn = jsonObject.optInt("comment_btn");
        int shippingBn = jsonObject.optInt("shipping_btn");
        int returnBtn = jsonObject.optInt("return_btn");

        // Each branch compares the same order_status_code with a different constant, so at most
        // one of them sets the status button. If none matches, the button stays cleared and
        // disabled with no listener.
        settingBt("", null, false);
        // Payment needs both pay_btn set to 1 and the WAITPAY status; the amount is handed to the
        // payment screen as a string.
        if (jsonObject.optInt("pay_btn") == 1 && "WAITPAY".equals(jsonObject.optString("order_status_code"))) {
            settingBt("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 2);
                    intent.putExtra("title", "支付");
                    // The payment screen receives the order number (order_sn), not order_id.
                    intent.putExtra("order", jsonObject.optString("order_sn"));
                    // The amount is the exact decimal sum of goods_price and shipping_price, e.g.
                    // 99.5 + 10.0 gives "109.5". A missing field makes optDouble return NaN, which
                    // BigDecimal.valueOf rejects.
                    intent.putExtra("money", BigDecimal.valueOf(jsonObject.optDouble("goods_price")).add(BigDecimal.valueOf(jsonObject.optDouble("shipping_price"))) + "");
                    intent.putExtra("type", 1);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }


        // Receipt is confirmed through a dialog, so a single tap on the row button cannot confirm
        // it. Only the dialog's confirm button calls postConfirm; its cancel button just closes
        // the dialog.
        if (jsonObject.optInt("receive_btn") == 1 && "WAITRECEIVE".equals(jsonObject.optString("order_status_code"))) {
            settingBt("确认收货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinDialog.showDialog(context, R.layout.order_dialog_confirm_cancel, new LinDialog.DialogListener() {
                        @Override
                        public void onLayout(Window window, final Dialog dialog) {
                            ((TextView) window.findViewById(R.id.hint)).setText("是否要确认收货");
                            window.findViewById(R.id.order_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is passed along so postConfirm can close it once
                                    // the request finishes, whatever the outcome.
                                    postConfirm(jsonObject.optString("order_id"), dialog);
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
        // Opens the review screen with the extras that OrderEvaluateBindingVM reads: order_id, and
        // goods_list serialized as a JSON array string.
        if (jsonObject.optInt("comment_btn") == 1 && "WAITCCOMMENT".equals(jsonObject.optString("order_status_code"))) {
            settingBt("去评价", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("order_id", jsonObject.optString("order_id"));
                    intent.putExtra("goods", jsonObject.optJSONArray("goods_list").toString());
                    intent.putExtra("fragment_index", 14);
                    intent.putExtra("title", "发布评价");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
        if (jsonObject.optInt("return_btn") == 1 && "RETURNED".equals(jsonObject.optString("order_status_code"))) {
        }

        // Finished and cancelled orders show a disabled label with a no-op listener; these two
        // states ignore the button flags.
        if ("FINISH".equals(jsonObject.optString("order_status_code"))) {
            settingBt("已完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        }

        if ("CANCEL".equals(jsonObject.optString("order_status_code"))) {
            settingBt("已取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        }

        // The pending-shipment label shows only when return_btn is 1; in any other case the button
        // stays cleared.
        if (jsonObject.optInt("return_btn") == 1 && "WAITSEND".equals(jsonObject.optString("order_status_code"))) {
            settingBt("待发货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        }

        // Sums goods_num across goods_list, e.g. entries of "2" and "3" give "共5件商品". Each value
        // is parsed with Integer.valueOf, so an empty or non-numeric goods_num throws
        // NumberFormatException.
        JSONArray array = jsonObject.optJSONArray("goods_list");
        int sum = 0;
        for (int i = 0; i < array.length(); i++) {
            sum += (Integer.valueOf(array.optJSONObject(i).optString("goods_num")));
        }
        ((OrderItemLayoutBinding) mBinding).numberTv.setText("共" + sum + "件商品");
    }

    /**
     * The enabled variant, which always leaves the button clickable with the default background.
     */
    public void settingBt(String text, View.OnClickListener listener) {
        ((OrderItemLayoutBinding) mBinding).status.setEnabled(true);
        ((OrderItemLayoutBinding) mBinding).status.setText(text);
        ((OrderItemLayoutBinding) mBinding).status.setBackground(context.getResources().getDrawable(R.drawable.bt_shopping_default));
        ((OrderItemLayoutBinding) mBinding).status.setOnClickListener(listener);
    }

    /**
     * With bol false the button is disabled and given the no-click background, so its listener
     * never fires; true gives the enabled look.
     */
    public void settingBt(String text, View.OnClickListener listener, boolean bol) {
        if (!bol) {
            ((OrderItemLayoutBinding) mBinding).status.setBackground(context.getResources().getDrawable(R.drawable.bt_shopping_default_no_click));
        } else {
            ((OrderItemLayoutBinding) mBinding).status.setBackground(context.getResources().getDrawable(R.drawable.bt_shopping_default));
        }
        ((OrderItemLayoutBinding) mBinding).status.setEnabled(bol);
        ((OrderItemLayoutBinding) mBinding).status.setText(text);
        ((OrderItemLayoutBinding) mBinding).status.setOnClickListener(listener);
    }


    /**
     * Confirms receipt of the order whose id is str. The dialog is dismissed on both error and
     * response, and a status of 1 triggers a list reload.
     */
    public void postConfirm(String str, final Dialog dialog) {
        OkHttpUtils.post()
                .url(MyGlobal.SERVER_URL + "&c=User&a=orderConfirm")
                .addParams("order_id", str)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                        ToastUtils.showToast(context, "网络失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        dialog.dismiss();
                        if (status == 1) {
                            requestRefresh();
                            ToastUtils.showToast(context, "收货成功");
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Reloads the list from getOrderList with this row's type filter and swaps the result into the
     * shared adapter, so an action on one row refreshes every row.
     */
    public void requestRefresh() {
        Map<String, String> params = new HashMap<>();
        if (!"".equals(type)) {
            params.put("type", type);
        }
        OkHttpUtils.get()
                .url(MyGlobal.SERVER_URL + "&c=User&a=getOrderList")
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                        ToastUtils.showToast(context, "网络失败");
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            // The whole data set is replaced and redrawn, not just this row.
                            adapter.setmDatas(initRecyclerViewData(result.optJSONArray("result")));
                            adapter.notifyDataSetChanged();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Copies each entry of the result array into a new list; optJSONObject adds a non-object entry
     * as null.
     */
    private ArrayList initRecyclerViewData(JSONArray array) {
        ArrayList datas = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject ob = array.optJSONObject(i);
            datas.add(ob);
        }
        return datas;
    }

}
