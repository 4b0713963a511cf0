/*
 * Binds one order, given as a JSON object, to a data-bound list row. init fills the status label,
 * the goods thumbnails or single-item block, the goods count and one action button chosen by
 * status_code. It also attaches click handlers that open the order detail, payment or review
 * screens in DetailActivity. The is_jd flag is set through isJD after construction and is read
 * only when a handler runs, so it picks the JD or own-store request keys and endpoints at that
 * moment. Confirming receipt goes through a password dialog held in pswdialog and then
 * postConfirm, whose success calls requestRefresh to reload the order list into the shared
 * adapter; ziying and jdGetTrack show shipment tracking in a list dialog.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.example.jd.constant.MyGlobal;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.databinding.JdOrderItemLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.ListBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.ListViewHolder;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

public class OrderItemDataBindingVM extends BaseBean<JdOrderItemLayoutBinding> {
    /**
     * Most recent password dialog created by the receive-confirm button. The password overload of
     * postConfirm dismisses it through this field, so that overload must only run after the dialog
     * has been built.
     */
    PswKeyBoardBottomDialog pswdialog;
    /**
     * Order list filter given by the caller; requestRefresh sends it as ordertype unless it is
     * empty.
     */
    private String type;
    /**
     * Starts false because init runs inside the constructor, before isJD can be called. Every
     * handler reads this field when its event fires, so a later isJD call still changes which
     * branch runs.
     */
    private boolean is_jd;
    /**
     * Calls init at the end, so bindings and listeners are in place as soon as the object exists.
     * jsonObject must hold goods_list, since init calls length() on the result of optJSONArray for
     * it.
     */
    public OrderItemDataBindingVM(Context context, DataBindingBaseadapter adapter, JdOrderItemLayoutBinding Binding, JSONObject jsonObject, int Position, String type) {
        super(context, adapter, Binding, jsonObject, Position);
        this.type=type;
        init();
    }

    /**
     * Selects the JD flavour: JD DetailActivity, jd_order_id/order_sn keys and JingDong endpoints.
     * Otherwise the base-module activity, sn/order_id keys and the plain m=Api endpoints are used
     * (MyGlobal.SERVER_URL, the same address as the base module's).
     */
    public void isJD(boolean is_jd){
        this.is_jd=is_jd;
    }
    /**
     * Overwrites the freight text with a fixed prefix and a yen sign before the fee, which is
     * shown exactly as passed, unformatted.
     */
    public void setYunF(String fee) {
        mBinding.yunf.setText("运费：¥" + fee);
    }

    /**
     * Shows the total after a yen sign, e.g. "12.50" becomes "¥12.50".
     */
    public void setSum(String sum) {
        mBinding.itemS.setText("¥"+sum);
    }

    private void init() {
        // Only the four codes tested here set pyStatus; any other status_code, such as unshipped
        // or unevaluated, leaves the label as it was.
        if ("cancel".equals(jsonObject.optString("status_code"))) {
            mBinding.pyStatus.setText("已取消");
        } else if ("done".equals(jsonObject.optString("status_code"))) {
            mBinding.pyStatus.setText("已完成");
        } else if ("notreceived".equals(jsonObject.optString("status_code"))) {
            mBinding.pyStatus.setText("待收货");
        } else if ("unpaid".equals(jsonObject.optString("status_code"))) {
            mBinding.pyStatus.setText("待支付");
        }
        // Thumbnails are added below with addView, so old children are cleared first; otherwise
        // binding the same layout again would append a second set of images.
        mBinding.images.removeAllViews();
        // With two or more goods the row shows a scrollable strip of thumbnails instead of the
        // single-item block; with one or zero goods the strip is hidden. Example: a goods_list of
        // 3 entries adds 3 ImageViews.
        if (jsonObject.optJSONArray("goods_list").length() > 1) {
            mBinding.itemContent.setVisibility(View.GONE);
            mBinding.horizontalScrollView.setVisibility(View.VISIBLE);
            mBinding.horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Opens the detail on the press itself and returns false, leaving the event
                    // unconsumed so the scroll view can still scroll; a press that begins a scroll
                    // therefore also launches the detail.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                        if (is_jd) {
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("fragment_index", 13);
                            intent.putExtra("title", "订单详情");
                            // org.json optString yields "" for a missing key, so orders without
                            // jd_order_id fall back to order_sn. Example: jd_order_id "" and
                            // order_sn "S1" give order_id "S1" with order_type "order_sn";
                            // jd_order_id "J9" gives "J9" with "jd_order_id".
                            intent.putExtra("order_id", "".equals(jsonObject.optString("jd_order_id")) == true ? jsonObject.optString("order_sn") : jsonObject.optString("jd_order_id"));
                            intent.putExtra("order_type", "".equals(jsonObject.optString("jd_order_id")) == true ? "order_sn" : "jd_order_id");
                            intent.putExtra("type", 1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        } else {
                            // Own-store orders are identified by sn, with master_order_sn as the
                            // key type.
                            Intent intent = new Intent(context, com.example.jd.activitys.DetailActivity.class);
                            intent.putExtra("fragment_index", 13);
                            intent.putExtra("title", "订单详情");
                            intent.putExtra("order_type", "master_order_sn");
                            intent.putExtra("order_id", jsonObject.optString("sn"));
                            intent.putExtra("type", 1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }
                    return false;
                }
            });
            for (int i = 0; i < jsonObject.optJSONArray("goods_list").length(); i++) {
                ImageView imageView = new ImageView(mActivity);
                String url = jsonObject.optJSONArray("goods_list").optJSONObject(i).optString("imagepath");
                // Each thumbnail is 150 by 200 pixels with a 20 pixel left gap, since
                // LinearLayout.LayoutParams takes pixel sizes.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(150, 200);
                layoutParams.leftMargin = 20;
                imageView.setLayoutParams(layoutParams);
                // relative image paths are served from the JD image host
                if (url != null && !url.contains("http")) {
                    // Both http and https addresses contain "http" and are left unchanged; a null
                    // url skips the prefix and reaches Glide as null.
                    url = "http://img13.360buyimg.com/n0/" + url;
                }
                Log.e("loadImage", "" + url);
                // Glide shows sc_img02 while loading and on failure, and caches the source image
                // on disk.
                Glide.with(imageView.getContext())
                        .load(url)
                        .crossFade()
                        .placeholder(R.drawable.sc_img02)
                        .error(R.drawable.sc_img02)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
                // Each thumbnail repeats the row's detail navigation, so a tap on an image opens
                // the same order detail as a tap on the row.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (is_jd) {
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("fragment_index", 13);
                            intent.putExtra("title", "订单详情");
                            intent.putExtra("order_id","".equals(jsonObject.optString("jd_order_id")) == true ? jsonObject.optString("order_sn") : jsonObject.optString("jd_order_id"));
                            intent.putExtra("order_type", "".equals(jsonObject.optString("jd_order_id")) == true ? "order_sn" : "jd_order_id");
                            intent.putExtra("type", 1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(context, com.example.jd.activitys.DetailActivity.class);
                            intent.putExtra("fragment_index", 13);
                            intent.putExtra("title", "订单详情");
                            intent.putExtra("order_id", jsonObject.optString("sn"));
                            intent.putExtra("order_type", "master_order_sn");
                            intent.putExtra("type", 1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }
                });
                mBinding.images.addView(imageView);
            }
        } else {
            mBinding.horizontalScrollView.setVisibility(View.GONE);
            mBinding.itemContent.setVisibility(View.VISIBLE);
        }
        // Tapping the row opens detail screen 13 with type 1 through startActivityForResult with
        // request code 1, so the host activity can react on return. The two branches differ only
        // in which id and key type they pass.
        mBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_jd) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 13);
                    intent.putExtra("title", "订单详情");
                    intent.putExtra("order_id","".equals(jsonObject.optString("jd_order_id")) == true ? jsonObject.optString("order_sn") : jsonObject.optString("jd_order_id"));
                    intent.putExtra("order_type", "".equals(jsonObject.optString("jd_order_id")) == true ? "order_sn" : "jd_order_id");
                    intent.putExtra("type", 1);
                    ((Activity) context).startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, com.example.jd.activitys.DetailActivity.class);
                    intent.putExtra("fragment_index", 13);
                    intent.putExtra("title", "订单详情");
                    intent.putExtra("order_id", jsonObject.optString("sn"));
                    intent.putExtra("order_type", "master_order_sn");
                    intent.putExtra("type", 1);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            }
        });

        int pay1=jsonObject.optInt("pay_btn");
        int cancel1=jsonObject.optInt("cancel_btn");
        int receive1=jsonObject.optInt("receive_btn");
        int comment1=jsonObject.optInt("comment_btn");
        int shipping1=jsonObject.optInt("shipping_btn");
        int return1=jsonObject.optInt("return_btn");


        // The status codes tested below are distinct strings, so at most one of these blocks calls
        // settingBt. For any other code the status button keeps its current text, background and
        // listener.
        if ("unpaid".equals(jsonObject.optString("status_code"))) {//未支付
            settingBt("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_jd) {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("fragment_index", 2);
                        intent.putExtra("title", "支付");
                        intent.putExtra("order", jsonObject.optString("order_sn"));
                        // The pay screen builds its request from order_type: JD orders are paid
                        // by order_sn, own-store orders by master_order_sn.
                        intent.putExtra("order_type", "order_sn");
                        // The amount is passed as text built from optDouble, which gives NaN when
                        // order_amount is missing; 12.5 becomes "12.5" and a missing amount
                        // becomes "NaN".
                        intent.putExtra("money", "" + jsonObject.optDouble("order_amount"));
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(context, com.example.jd.activitys.DetailActivity.class);
                        intent.putExtra("fragment_index", 2);
                        intent.putExtra("title", "支付");
                        intent.putExtra("order", jsonObject.optString("sn"));
                        intent.putExtra("order_type", "master_order_sn");
                        intent.putExtra("money", "" + jsonObject.optDouble("order_amount"));
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }

        // Confirming receipt first asks for the payment password in a bottom keyboard dialog; no
        // request is sent until the dialog reports a result.
        if ("notreceived".equals(jsonObject.optString("status_code"))) {
            settingBt("确认收货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap and stored in pswdialog, replacing any
                    // earlier one, so postConfirm dismisses the one currently shown.
                    pswdialog = new PswKeyBoardBottomDialog(context, "");
                    pswdialog.setTitle("请输入支付密码确认收货");
                    pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
                        @Override
                        public void getPswResult(String mResult) {
                            // JD orders confirm by jd_order_id and postConfirm sends the entered
                            // password as paypwd; own-store orders confirm by order_id, and that
                            // branch of postConfirm does not send the password.
                            if (is_jd){
                                postConfirm(jsonObject.optString("jd_order_id"), mResult);
                            }else{
                                postConfirm(jsonObject.optString("order_id"), mResult);
                            }
                        }
                    });
                    pswdialog.show();
                }
            });

            if ("notreceived".equals(jsonObject.optString("status_code"))) {
                // The tracking button is shown only for orders awaiting receipt and is hidden for
                // every other status. At click time the handler picks JD or own-store tracking by
                // is_jd.
                mBinding.chakan.setVisibility(View.VISIBLE);
                mBinding.chakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (is_jd) {
                            jdGetTrack();
                        } else {
                            ziying();
                        }
                    }
                });
            } else {
                mBinding.chakan.setVisibility(View.GONE);
            }
        }else{
            mBinding.chakan.setVisibility(View.GONE);
        }

        if ("unevaluated".equals(jsonObject.optString("status_code"))) {
            settingBt("去评价", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review screen gets jd_order_id whatever is_jd is, plus the whole
                    // goods_list serialized as one JSON string for that screen to parse back.
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("order_id", jsonObject.optString("jd_order_id"));
                    intent.putExtra("goods", jsonObject.optJSONArray("goods_list").toString());
                    intent.putExtra("fragment_index", 14);
                    intent.putExtra("title", "发布评价");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }


        // Finished, cancelled and awaiting-shipment states use the three-argument settingBt with
        // false. This gives a disabled button with the no-click background and an empty listener.
        if ("done".equals(jsonObject.optString("status_code"))) {//订单已完成
            settingBt("已完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        }

        if ("cancel".equals(jsonObject.optString("status_code"))) {//订单已取消
            settingBt("已取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        }

        if ("unshipped".equals(jsonObject.optString("status_code"))) {//订单待发货
            settingBt("待发货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        }

        // Uses the server's order_goods_num rather than counting goods_list, so the shown count
        // can differ from the number of thumbnails.
        mBinding.numberTv.setText("共" + jsonObject.optString("order_goods_num") + "件商品");
    }

    /**
     * Always enables the button and restores the clickable background, so an action label
     * overrides a disabled look left by an earlier bind.
     */
    public void settingBt(String content, View.OnClickListener clickListener) {
        mBinding.status.setEnabled(true);
        mBinding.status.setText(content);
        mBinding.status.setBackground(context.getResources().getDrawable(R.drawable.bt_shopping_default));
        mBinding.status.setOnClickListener(clickListener);
    }

    /**
     * isclick decides both the background drawable and the enabled state, so false greys the
     * button and blocks its listener even though one is attached.
     */
    public void settingBt(String content, View.OnClickListener clickListener, boolean isclick) {
        if (!isclick) {
            mBinding.status.setBackground(context.getResources().getDrawable(R.drawable.bt_shopping_default_no_click));
        } else {
            mBinding.status.setBackground(context.getResources().getDrawable(R.drawable.bt_shopping_default));
        }
        mBinding.status.setEnabled(isclick);
        mBinding.status.setText(content);
        mBinding.status.setOnClickListener(clickListener);
    }


    /**
     * Own-store tracking uses MyGlobal.SERVER_URL (the base module's is the same address). It
     * expects "result" to be an array of entries holding remark and datetime.
     */
    public void ziying() {
        // Requests own-store tracking by order_sn. On status 1 it opens a list dialog built from
        // the base module's layouts; otherwise LoadView.skipActivity handles the status and
        // message.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Order&a=express")
                .addParams("order_sn", jsonObject.optString("order_sn"))
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            LinDialog.showDialog(context, com.example.base.R.layout.order_dialog_confirm, new LinDialog.DialogListener() {
                                @Override
                                public void onBeforeLayout(Window window, Dialog dialog) {
                                    // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the dialog
                                    // height fits its list instead of filling the screen.
                                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                    lp.height = -2;
                                    window.setAttributes(lp);
                                }

                                @Override
                                public void onLayout(Window window, final Dialog dialog) {
                                    ListView listView = (ListView) window.findViewById(com.example.base.R.id.recycler_dialog);
                                    List<JSONObject> items = new ArrayList<>();
                                    // Copies each tracking entry into a list for ListBaseadapter
                                    // in server order; each row shows remark as its text and
                                    // datetime as its time.
                                    JSONArray array = result.optJSONArray("result");
                                    for (int i = 0; i < array.length(); i++) {
                                        items.add(array.optJSONObject(i));
                                    }

                                    listView.setAdapter(new ListBaseadapter<JSONObject>(context, items, com.example.base.R.layout.order_dialog_item2) {
                                        @Override
                                        public void convert(ListViewHolder holder, JSONObject obj) {
                                            TextView tv = holder.getView(com.example.base.R.id.tv_name);
                                            tv.setText(obj.optString("remark"));
                                            TextView tv2 = holder.getView(com.example.base.R.id.time_create_time);
                                            tv2.setText(obj.optString("datetime"));
                                        }
                                    });
                                    // The dialog's bt button only closes the dialog.
                                    window.findViewById(com.example.base.R.id.bt).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).show();
                        } else {
                            com.example.jd.utils.LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Sends both jd_order_id and order_sn to the JingDong track action. On status 1 the entries
     * come from orderTrack inside the result object, shown with content and msgTime in this
     * module's own layouts.
     */
    public void jdGetTrack() {
        OkHttpUtils.post().url(com.example.jd.constant.MyGlobal.SERVER_URL + "&c=JingDong&a=getTrack")
                .addParams("jd_order_id", jsonObject.optString("jd_order_id"))
                .addParams("order_sn", jsonObject.optString("order_sn"))
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.example.jd.utils.SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            LinDialog.showDialog(context, R.layout.order_dialog_confirm, new LinDialog.DialogListener() {
                                @Override
                                public void onBeforeLayout(Window window, Dialog dialog) {
                                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                    lp.height = -2;
                                    window.setAttributes(lp);
                                }

                                @Override
                                public void onLayout(Window window, final Dialog dialog) {
                                    ListView listView = (ListView) window.findViewById(R.id.recycler_dialog);
                                    List<JSONObject> items = new ArrayList<>();
                                    JSONArray array = result.optJSONObject("result").optJSONArray("orderTrack");
                                    for (int i = 0; i < array.length(); i++) {
                                        items.add(array.optJSONObject(i));
                                    }

                                    listView.setAdapter(new ListBaseadapter<JSONObject>(context, items, R.layout.order_dialog_item2) {
                                        @Override
                                        public void convert(ListViewHolder holder, JSONObject obj) {
                                            TextView tv = holder.getView(R.id.tv_name);
                                            tv.setText(obj.optString("content"));
                                            TextView tv2 = holder.getView(R.id.time_create_time);
                                            tv2.setText(obj.optString("msgTime"));
                                            // Asks the row root to lay out again after its texts
                                            // change, so each row resizes to its new text.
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
                            com.example.jd.utils.LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }


    /**
     * Confirms by jd_order_id on the User action and closes the passed dialog on network error and
     * on every server answer, so the caller's dialog never stays open. On status 1 the list is
     * reloaded.
     */
    public void postConfirm(String id, final Dialog dialog) {
        OkHttpUtils.post().url(com.example.jd.constant.MyGlobal.SERVER_URL + "&c=User&a=orderConfirm")
                .addParams("jd_order_id", id)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.example.jd.utils.SystemoutUtils.showSystemout("onError=", e.toString());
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
                            com.example.jd.utils.LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Builds the endpoint and parameters from is_jd. JD posts jd_order_id and the entered password
     * as paypwd to the JingDong confirm action; own-store posts only order_id to the User confirm
     * action.
     */
    public void postConfirm(String id, final String psw) {
        String url;
        Map<String, String> params = new HashMap<>();
        if (is_jd) {
            url = com.example.jd.constant.MyGlobal.SERVER_URL + "&c=JingDong&a=orderConfirm";
            params.put("jd_order_id", id);
            params.put("paypwd", psw);
        } else {
            url = MyGlobal.SERVER_URL + "&c=User&a=orderConfirm";
            params.put("order_id", id);
        }
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only logs and toasts; the password dialog stays open, so
                        // the user can enter the password again.
                        com.example.jd.utils.SystemoutUtils.showSystemout("onError=", e.toString());
                        ToastUtils.showToast(context, "网络失败");
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        // Any server answer closes the password dialog first. Status 1 then
                        // reloads the list and toasts success; other statuses go to
                        // LoadView.skipActivity.
                        pswdialog.dismissDialog();
                        if (status == 1) {
                            requestRefresh();
                            ToastUtils.showToast(context, "收货成功");
                        } else {
                            com.example.jd.utils.LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Reloads from the JingDong order list action whatever is_jd is. Example: type "unpaid" sends
     * ordertype=unpaid, while an empty type sends no filter.
     */
    public void requestRefresh() {
        Map<String, String> stringMap = new HashMap<>();
        if(!"".equals(type)){
            stringMap.put("ordertype", type);
        }
        OkHttpUtils.get().url(com.example.jd.constant.MyGlobal.SERVER_URL + "&c=JingDong&a=orderList")
                .params(stringMap)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.example.jd.utils.SystemoutUtils.showSystemout("onError=", e.toString());
                        ToastUtils.showToast(context, "网络失败");
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            // Replaces the adapter's whole data set with the fetched orders and
                            // redraws the list.
                            adapter.setmDatas(initRecyclerViewData(result.optJSONArray("result")));
                            adapter.notifyDataSetChanged();
                        } else {
                            com.example.jd.utils.LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    /**
     * Copies each element of the array into a raw ArrayList in order; optJSONObject gives null for
     * entries that are not objects, so such entries appear as null items.
     */
    private ArrayList initRecyclerViewData(JSONArray result) {
        ArrayList datas = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject ob = result.optJSONObject(i);
            datas.add(ob);
        }
        return datas;
    }


}
