/*
 * Gives each returned-goods row its behaviour. The constructor stores the type, and init makes a
 * tap on the row open a dialog with the store's address and phone, a button that calls that phone
 * and a button that closes the dialog. The dialog reads its values from jsonObject, inherited from
 * BaseBean. request sends an id to the server and reports failures, while StringUnti turns raw
 * return fields (number, time in seconds, status code) into display text.
 */
package com.example.base.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.R;
import com.example.base.databinding.OrderRetrunLayoutBinding;
import com.example.base.utils.LoadView;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

public class OrderReturnDatailsBindingVM extends BaseBean<OrderRetrunLayoutBinding> {
    private String type;

    /**
     * init is called last, after super and the type field have been set.
     */
    public OrderReturnDatailsBindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, OrderRetrunLayoutBinding mBinding, JSONObject o, int layoutPosition, String t) {
        super(context, dataBindingBaseadapter, mBinding, o, layoutPosition);
        type = t;
        init();
    }

    private void init() {


        mBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and onLayout fills it using its window and
                // the dialog itself.
                LinDialog.showDialog(context, R.layout.order_return_dialog, new LinDialog.DialogListener() {
                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        TextView address = (TextView) window.findViewById(R.id.address);
                        address.setText(jsonObject.optString("store_address"));
                        TextView tv_phone = (TextView) window.findViewById(R.id.phone);
                        window.findViewById(R.id.boda).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which on Android needs the CALL_PHONE permission; the
                                // cast requires context to be an Activity, or a ClassCastException
                                // is thrown.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.CALL");
                                intent.setData(Uri.parse("tel:" + jsonObject.optString("store_phone")));
                                ((Activity) context).startActivity(intent);
                            }
                        });
                        tv_phone.setText(jsonObject.optString("store_phone"));
                        window.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // dialog is declared final in onLayout so this inner listener can
                                // reach it.
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

    }

    public void request(String id) {
        OkHttpUtils.get()
                .addParams("id", id)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure shows a short toast saying the network request failed.
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status != 1) {
                            // Only a status other than 1 is handled, passing status and message to
                            // LoadView.skipActivity.
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }


    public static class StringUnti {
        public static String setting1(String value) {
            // Wraps the value in a return-number label inside 【】 brackets.
            return "退货编号【" + value + "】";
        }

        public static String setting2(String value) {
            // The value is Unix time in seconds; Long.valueOf throws NumberFormatException for
            // non-numeric text, and multiplying by 1000 gives milliseconds for Date, e.g. "86400"
            // becomes 86400000 ms, one day after the epoch.
            Long time = Long.valueOf(value);
            // Formats in the device's default time zone, so the same value can show a different
            // day in different zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String d = format.format(new Date((long) time * (long) 1000));
            return "申请时间：" + d;
        }


        public static SpannableString setting3(String value) {
            //状态 0：申请中 1：客服理中 2：已完成
            String text = value;
            // Integer.valueOf throws NumberFormatException for non-numeric text; codes other than
            // 0, 1 and 2 keep the raw value as the label.
            Integer integer = Integer.valueOf(value);
            switch (integer) {
                case 0:
                    text = "申请中";
                    break;
                case 1:
                    text = "客服理中";
                    break;
                case 2:
                    text = "已完成";
                    break;

            }

            SpannableString str = new SpannableString("状态：" + text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF4733"));
            // Starting at index 3 skips the three-character prefix, so only the status text is
            // coloured; SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start would
            // take the colour too.
            str.setSpan(foregroundColorSpan, 3, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return str;
        }


    }
}
