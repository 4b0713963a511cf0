/*
 * Item view-model for one returned-order row. The static StringUnti helpers format the return
 * number, the application date and a status label whose status part is coloured. init makes a tap
 * on the row open a dialog showing the store address and phone from the row's JSON, with buttons
 * to dial the store and to close the dialog. request sends a GET with an id parameter; on an error
 * it shows the exception message as a toast, and any state other than 1 goes to
 * LoadView.skipActivity.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.databinding.JdOrderRetrunLayoutBinding;
import com.example.jd.utils.LoadView;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

public class OrderReturnDatailsBindingVM extends BaseBean<JdOrderRetrunLayoutBinding> {
    public OrderReturnDatailsBindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, JdOrderRetrunLayoutBinding mBinding, JSONObject jsonObject, int Position, String type) {
        super(context, dataBindingBaseadapter, mBinding, jsonObject, Position);
        this.type = type;
        init();
    }

    /**
     * Static text builders for the row; each takes one raw string field from the order JSON.
     */
    public static class StringUnti {
        public static String setting1(String order_no) {
            return "退货编号【" + order_no + "】";
        }

        /**
         * status_time holds seconds since the epoch, so it is multiplied by 1000 before building a
         * Date and is printed as yyyy-MM-dd in the device's default time zone. A value that is not
         * numeric throws NumberFormatException.
         */
        public static String setting2(String status_time) {
            Long aLong = Long.valueOf(status_time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String format1 = format.format(new Date(aLong * 1000));
            return "申请时间：" + format1;
        }

        /**
         * Codes 0, 1 and 2 map to fixed labels, and any other integer is shown as its own digits.
         * A value that is not numeric throws at Integer.valueOf, before the switch runs.
         */
        public static SpannableString setting3(String status) {
            String text = "";
            int state = Integer.valueOf(status);
            switch (state) {
                case 0:
                    text = "申请中";
                    break;
                case 1:
                    text = "客服理中";
                    break;
                case 2:
                    text = "已完成";
                    break;
                default:
                    text = status;
                    break;
            }
            text = "状态：" + text;
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4733"));
            // The span starts at index 3 because the prefix 状态： is three characters long, so only
            // the state text turns red. For example, status "2" gives 状态：已完成, and indices 3 to 6
            // are coloured.
            spannableString.setSpan(colorSpan, 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;

        }
    }

    /**
     * Stored from the constructor argument.
     */
    private String type;

    /**
     * Runs from the constructor, so each row gets its click handler as soon as it is bound.
     */
    private void init() {

        mBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's views are looked up in onLayout, after LinDialog has inflated
                // order_return_dialog into the window.
                LinDialog.showDialog(context, R.layout.order_return_dialog, new LinDialog.DialogListener() {
                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        TextView textView1 = (TextView) window.findViewById(R.id.address);
                        textView1.setText(jsonObject.optString("store_address"));
                        TextView textView2 = (TextView) window.findViewById(R.id.phone);
                        window.findViewById(R.id.boda).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent callIntent = new Intent();
                                // ACTION_CALL dials straight away rather than opening the dialer.
                                // The cast below requires the row's context to be an Activity.
                                callIntent.setAction(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + jsonObject.optString("store_phone")));
                                ((Activity) context).startActivity(callIntent);
                            }
                        });
                        textView2.setText(jsonObject.optString("store_phone"));

                        window.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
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


    /**
     * Only the id parameter is added to the request. A response whose state is 1 triggers no
     * further action here.
     */
    public void request(String companyId) {
        OkHttpUtils.get()
                .addParams("id", companyId)
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject result, int id, int state, String msg) {
                if (state != 1) {
                    LoadView.skipActivity(context, state, msg);
                }
            }
        });
    }
}
