/*
 * Lets the user pick one of four payment methods for an order and pay it through the shared
 * Payment dopay endpoint. The amount, the order number and the order kind come from the host
 * activity's intent extras money, order and type. Choosing a radio button sets Type, and the pay
 * button dispatches on it. After the server answers, Alipay and WeChat payments are handed to SDK
 * tools; the other two methods first collect a password in a PswKeyBoardBottomDialog kept in
 * pswdialog. Every success path ends in startActi, and WeChat results arrive by broadcast to a
 * receiver registered per payment.
 */
package com.example.base.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.bean.WeixinPayData;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.weixin.WeiXinTool;
import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.MyGlobal;
import com.example.base.fragments.BaseFragment;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;
import com.example.base.utils.zhifubao.alipayTool;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Custom.MyRadioGroup;

@SuppressLint("ValidFragment")
public class ShoppingSelectPayFragment extends BaseFragment implements alipayTool.alipayResult {
    private View mView;
    /**
     * Selected method, 1 to 4 matching radio1 to radio4. It starts at 1, so paying without
     * touching the group takes the zhifubao path.
     */
    private int Type = 1;
    private PswKeyBoardBottomDialog pswdialog;
    /**
     * Name of the request parameter that carries the order number, also passed on as order_type
     * after payment. onCreateView switches it to order_sn when the intent's type extra is 1.
     */
    private String paykey = "master_order_sn";
    /**
     * Always two decimals and at least one integer digit: 12.5 formats as 12.50 and 0.5 as 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Non-null only while a receiver is registered. wexin, the receiver itself and onDestroy keep
     * this true, so registration and unregistration each happen once per payment.
     */
    private WeixinBroadcastReceiver weixinReceiver;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopping_select_pay, container, false);
        TextView textView = (TextView) mView.findViewById(R.id.money);
        textView.setText(strings2());
        MyRadioGroup radioGroup = (MyRadioGroup) mView.findViewById(R.id.radio_group);
        // Each row click checks its radio button; Type itself changes only in the group listener
        // below.
        mView.findViewById(R.id.zhifub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) mView.findViewById(R.id.radio1)).setChecked(true);
            }
        });
        mView.findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) mView.findViewById(R.id.radio2)).setChecked(true);
            }
        });
        mView.findViewById(R.id.yuer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) mView.findViewById(R.id.radio3)).setChecked(true);
            }
        });
        mView.findViewById(R.id.caibi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) mView.findViewById(R.id.radio4)).setChecked(true);
            }
        });
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId) {
                // Any id other than the four radios leaves Type unchanged.
                if (checkedId == R.id.radio1) {
                    Type = 1;
                } else if (checkedId == R.id.radio2) {
                    Type = 2;
                } else if (checkedId == R.id.radio3) {
                    Type = 3;
                } else if (checkedId == R.id.radio4) {
                    Type = 4;
                }
            }
        });

        mView.findViewById(R.id.shooping_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Methods 3 and 4 only open the password dialog here; the request goes out once a
                // password is entered. Any other Type does nothing.
                switch (Type) {
                    case 1:
                        zhifubao();
                        break;
                    case 2:
                        wxPay();
                        break;
                    case 3:
                        sumbit(getActivity().getIntent().getStringExtra("money"));
                        break;
                    case 4:
                        sumbit2(getActivity().getIntent().getStringExtra("money"));
                        break;
                    default:
                        break;
                }
            }
        });

        // This is set before any click can happen, because the view is not shown until this method
        // returns. A missing extra reads as 0 and keeps master_order_sn.
        if (getActivity().getIntent().getIntExtra("type", 0) == 1) {
            paykey = "order_sn";
        }
        return mView;
    }

    /**
     * Same flow as sumbit, but the entered password goes to caibi. The new dialog replaces any
     * earlier one in pswdialog, which the request callbacks then use.
     */
    public void sumbit2(String price) {
        pswdialog = new PswKeyBoardBottomDialog(getActivity(), price);
        pswdialog.setTitle("使用招财汇宝财币兑换");
        pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                Map<String, String> map = new HttpMap(getContext());
                map.put("amount", price);
                map.put("paypwd", mResult);
                caibi(mResult);
            }
        });
        pswdialog.show();
    }

    private void caibi(String paypwd) {
        // Uses pay_code rich. Errors are shown on the still-open password dialog. A status other
        // than 1 also goes to LoadView.skipActivity with the server's status and message.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "shop")
                .addParams("pay_code", "rich")
                .addParams("paypwd", paypwd)
                .build().execute(getActivity(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                pswdialog.showFail();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                // A status of 1 is success for every dopay call in this class.
                if (status == 1) {
                    startActi(getActivity().getIntent().getStringExtra("order"), paykey);
                } else {
                    pswdialog.showFail(msg);
                    LoadView.skipActivity(getActivity(), status, msg);
                }
            }
        });
    }

    /**
     * Opens the password keyboard for the given amount. When the user finishes, getPswResult hands
     * the password to yuer, which posts it with pay_code balance.
     */
    public void sumbit(String price) {
        pswdialog = new PswKeyBoardBottomDialog(getActivity(), price);
        pswdialog.setTitle("使用招财汇宝余额支付");
        pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                Map<String, String> map = new HttpMap(getContext());
                map.put("amount", price);
                map.put("paypwd", mResult);
                yuer(mResult);
            }
        });
        pswdialog.show();
    }

    @Override
    protected void init() {

    }


    /**
     * 微信支付
     */
    private void wxPay() {
        // Uses pay_code wxpay. On success, the server's result object holds the fields the WeChat
        // SDK needs, and they are copied one by one into WeixinPayData.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "shop")
                .addParams("pay_code", "wxpay")
                .build().execute(getActivity(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; the user stays on this screen and may tap pay again.
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    WeixinPayData weixinPayData = new WeixinPayData();
                    JSONObject object = result.optJSONObject("result");
                    weixinPayData.setAppid(object.optString("appid"));
                    weixinPayData.setNoncestr(object.optString("noncestr"));
                    // The JSON key is package, but the setter is setPackages.
                    weixinPayData.setPackages(object.optString("package"));
                    weixinPayData.setPartnerid(object.optString("partnerid"));
                    weixinPayData.setPrepayid(object.optString("prepayid"));
                    weixinPayData.setTimestamp(object.optString("timestamp"));
                    weixinPayData.setSign(object.optString("sign"));
                    wexin(weixinPayData);
                } else {
                    LoadView.skipActivity(getActivity(), status, msg);
                }
            }
        });
    }

    /**
     * 调起微信支付，并注册接收支付结果的广播
     */

    public void wexin(WeixinPayData weixin) {
        WeiXinTool tool = new WeiXinTool(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weixin");
        // The filter is built each time but used only when no receiver is registered, so repeated
        // payments before a result reuse the first receiver.
        if (weixinReceiver == null) {
            weixinReceiver = new WeixinBroadcastReceiver();
            getActivity().registerReceiver(weixinReceiver, intentFilter);
        }
        // Registration happens before the SDK call, so the result broadcast has a listener
        // waiting.
        tool.pay(weixin);
    }


    /**
     * 字符串拼接
     */

    public SpannableString strings2() {
        // Double.valueOf throws if money is missing or not a number. A money of 12.5 gives the
        // prefix followed by 12.50.
        String d = getActivity().getIntent().getStringExtra("money");
        d = "实付款：" + decimalFormat.format(Double.valueOf(d));
        SpannableString span = new SpannableString(d);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#E26357"));
        // The prefix is 4 characters, so only the amount is coloured: for 12.50 the string is 9
        // characters and the span covers indexes 4 to 9.
        span.setSpan(span1, 4, d.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * Page start and end pair up under the same page name in Umeng analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShoppingSelectPayFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingSelectPayFragment");
    }

    @Override
    public void onDestroy() {
        // The receiver clears this field after unregistering itself, so this only unregisters one
        // still waiting; unregistering twice would throw IllegalArgumentException.
        if (weixinReceiver != null) {
            getActivity().unregisterReceiver(weixinReceiver);
            weixinReceiver = null;
        }
        super.onDestroy();
    }

    private void zhifubao() {
        // Uses pay_code alipay. The server's result string is passed to alipayTool, which reports
        // back through result or failure on this fragment.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "shop")
                .addParams("pay_code", "alipay")
                .build().execute(getActivity(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    alipayTool tool = new alipayTool();
                    tool.setalipayResultListener(ShoppingSelectPayFragment.this);
                    tool.pay(getActivity(), result.optString("result"));
                } else {
                    LoadView.skipActivity(getActivity(), status, msg);
                }
            }
        });
    }

    /**
     * Uses pay_code balance with the entered password; success and failure are handled the same
     * way as in caibi.
     */
    private void yuer(String paypwd) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "shop")
                .addParams("pay_code", "balance")
                .addParams("paypwd", paypwd)
                .build().execute(getActivity(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                pswdialog.showFail();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    startActi(getActivity().getIntent().getStringExtra("order"), paykey);
                } else {
                    pswdialog.showFail(msg);
                    LoadView.skipActivity(getActivity(), status, msg);
                }
            }
        });
    }


    /**
     * Passes on the order and the parameter name it was paid under. The host is finished right
     * after starting, so back does not return to this payment screen.
     */
    private void startActi(String order_id, String order_type) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("fragment_index", 3);
        intent.putExtra("title", "支付成功");
        intent.putExtra("order_id", order_id);
        intent.putExtra("order_type", order_type);
        startActivityForResult(intent, 1);
        getActivity().finish();
    }

    @Override
    public void result(int result) {
        // Alipay never opens the password dialog, so it may not exist
        if (pswdialog != null) {
            pswdialog.dismissDialog();
        }
        // Uses the same order extra and paykey that the payment was posted with.
        startActi(getActivity().getIntent().getStringExtra("order"), paykey);
    }

    @Override
    public void failure() {

    }

    /**
     * 微信广播
     */
    class WeixinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode reads as -1 and falls to default, like any non-zero code.
            int errCode = intent.getIntExtra("errCode", -1);
            switch (errCode) {
                case 0:
                    ToastUtils.showToast(getActivity(), "支付成功");
                    // WeChat pay never opens the password dialog, so it may not exist
                    if (pswdialog != null) {
                        pswdialog.dismissDialog();
                    }
                    startActi(getActivity().getIntent().getStringExtra("order"), paykey);
                    break;
                default:
                    break;
            }
            // Unregisters after every result, success or not, and clears the field. The next
            // WeChat payment then registers a fresh receiver, and onDestroy does not unregister
            // again.
            context.unregisterReceiver(this);
            weixinReceiver = null;
        }
    }
}
