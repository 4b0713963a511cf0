/*
 * Shows the amount to pay and sends the order to one of four payment routes chosen with a radio
 * group: Alipay, WeChat Pay, account balance or caibi. Every route posts to the server's Payment
 * dopay action with the order identifier, under the parameter name held in paykey, and a
 * route-specific pay_code. The balance and caibi routes first collect a password through a
 * keyboard dialog. On success, startActi opens the payment detail screen and closes the current
 * activity. The success signal is the HTTP response for balance and caibi, the Alipay result
 * callback, or a WeChat result broadcast. That broadcast is caught by a receiver registered per
 * payment and unregistered after one message or in onDestroy.
 */
package com.example.jd.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;
import com.example.jd.utils.zhifubao.alipayTool;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Custom.MyRadioGroup;

@SuppressLint("ValidFragment")
public class ShoppingSelectPayFragment extends BaseFragment implements alipayTool.alipayResult {

    // 1支付宝 2微信 3余额支付 4财币
    private int Type = 1;

    /**
     * Name of the request parameter that carries the order identifier. onCreateView replaces this
     * default with the host intent's order_type extra, and startActi passes it on as order_type.
     */
    private String paykey="master_order_sn";

    private View mView;

    /**
     * Password dialog from the most recent balance or caibi attempt; it is null until one is
     * opened, which is why the success paths check it before dismissing.
     */
    private PswKeyBoardBottomDialog pswdialog;

    /**
     * Formats the amount with at least one integer digit and exactly two decimals, for example
     * 12.5 becomes 12.50 and 0.456 becomes 0.46.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Non-null only while a WeChat result receiver is registered; wexin, the receiver itself and
     * onDestroy all read or clear it.
     */
    private WeixinBroadcastReceiver weixinReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.js_shopping_select_pay, container, false);
        TextView textView = (TextView) mView.findViewById(R.id.money);
        textView.setText(strings2());

        MyRadioGroup radioGroup = (MyRadioGroup) mView.findViewById(R.id.radio_group);

        // Tapping a whole payment row checks its radio button, which in turn fires the group
        // listener below that updates Type.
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

        // Keeps Type in step with the checked button; the pay button reads Type only at click
        // time.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId) {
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

        // Balance and caibi pass the host intent's money extra so the password dialog can show the
        // amount; Alipay and WeChat Pay send only the order.
        mView.findViewById(R.id.shooping_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                }
            }
        });

        // Read once here, before any click can happen, so every request built later uses this
        // value.
        paykey=getActivity().getIntent().getStringExtra("order_type");

        return mView;
    }

    /**
     * Opens the password dialog titled for balance payment and hands the entered password to yuer,
     * which sends the request.
     */
    public void sumbit(final String price) {
        pswdialog = new PswKeyBoardBottomDialog(getActivity(), price);
        pswdialog.setTitle("使用示例商城余额支付");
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

    /**
     * Same flow as sumbit but titled for caibi, handing the password to caibi.
     */
    public void sumbit2(final String price) {
        pswdialog = new PswKeyBoardBottomDialog(getActivity(), price);
        pswdialog.setTitle("使用示例商城财币兑换");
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

    @Override
    protected void init() {

    }

    /**
     * Asks the server to create a WeChat payment for the order. On status 1 the fields of the
     * result object are copied into WeixinPayData, with the JSON key package going to setPackages,
     * and passed to wexin. Any other status goes to LoadView.skipActivity with the server message,
     * and network errors are only logged.
     */
    private void wxPay() {
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL+"&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "jd")
                .addParams("pay_code", "wxpay")
                .build()
                .execute(getActivity(), new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }


                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            WeixinPayData weixinPayData = new WeixinPayData();
                            JSONObject object = result.optJSONObject("result");
                            weixinPayData.setAppid(object.optString("appid"));
                            weixinPayData.setNoncestr(object.optString("noncestr"));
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
     * Handles the WeChat result broadcast. errCode defaults to -1 when absent, and only 0 shows a
     * success toast, closes any password dialog and opens the detail screen. Whatever the code,
     * the receiver unregisters itself and clears weixinReceiver, so the next payment registers a
     * fresh one.
     */
    class WeixinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            switch (errCode) {         //微信支付成功时跳转，其余状态无跳转
                case 0:
                    ToastUtils.showToast(getActivity(), "支付成功");
                    if (pswdialog != null) {
                        pswdialog.dismissDialog();
                    }
                    startActi(getActivity().getIntent().getStringExtra("order"), paykey);
                    break;
            }
            context.unregisterReceiver(this);
            weixinReceiver = null;
        }
    }


    /**
     * Registers the receiver for the weixin action before starting the WeChat payment so the
     * result broadcast can be caught. The null check keeps a second tap from registering another
     * receiver while one is pending.
     */
    public void wexin(WeixinPayData weixin) {
        WeiXinTool weiXinTool = new WeiXinTool(getActivity());
        //注册微信广播
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("weixin");
        if (weixinReceiver == null) {
            weixinReceiver = new WeixinBroadcastReceiver();
            getActivity().registerReceiver(weixinReceiver, filter1);
        }
        weiXinTool.pay(weixin);
    }




    /*实付款价格*/
    public SpannableString strings2() {
        // Example: money 99.9 gives 实付款：99.90. The span starts at index 4, just after the
        // four-character label, so only the amount is coloured. A missing or non-numeric money
        // extra makes Double.valueOf throw.
        String reward = getActivity().getIntent().getStringExtra("money");
        reward = "实付款：" + decimalFormat.format(Double.valueOf(reward));
        SpannableString spannableString = new SpannableString(reward);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E26357"));
        spannableString.setSpan(foregroundColorSpan, 4, reward.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired under the same name in onResume and onPause so
        // analytics can time the page.
        MobclickAgent.onPageStart("ShoppingSelectPayFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingSelectPayFragment");
    }

    @Override
    public void onDestroy() {
        // Unregisters a receiver still waiting for a WeChat result so it does not outlive the
        // fragment.
        if (weixinReceiver != null) {
            getActivity().unregisterReceiver(weixinReceiver);
            weixinReceiver = null;
        }
        super.onDestroy();
    }

    /*
      * 支付宝支付
      */
    private void zhifubao() {
        // Requests an Alipay order string. On status 1 the result string goes to alipayTool with
        // this fragment as listener, so result or failure is called back later.
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL+"&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "jd")
                .addParams("pay_code", "alipay")
                .build()
                .execute(getActivity(), new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("onError=", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            alipayTool pay = new alipayTool();
                            pay.setalipayResultListener(ShoppingSelectPayFragment.this);
                            pay.pay(getActivity(), result.optString("result"));
                        } else {
                            LoadView.skipActivity(getActivity(), status, msg);
                        }
                    }
                });
    }

    /*余额支付*/
    private void yuer(final String str) {
        // Balance payment with the password from the dialog. Status 1 goes straight to the detail
        // screen. Other statuses show the server message in the dialog and also go through
        // LoadView.skipActivity, and network errors show a generic failure in the dialog.
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL+"&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "jd")
                .addParams("pay_code", "balance")
                .addParams("paypwd", str)
                .build()
                .execute(getActivity(), new StringCallback() {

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

    /*财币支付*/
    private void caibi(final String str) {
        // Same as yuer except that pay_code is rich, used for caibi payment.
        OkHttpUtils
                .post()
                .url(MyGlobal.SERVER_URL+"&c=Payment&a=dopay")
                .addParams(paykey, getActivity().getIntent().getStringExtra("order"))
                .addParams("biz_type", "jd")
                .addParams("pay_code", "rich")
                .addParams("paypwd", str)
                .build()
                .execute(getActivity(), new StringCallback() {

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

    /*跳转支付详情*/
    private void startActi(String order_id, String order_type) {
        // Opens DetailActivity with fragment_index 3, a success title, the order id and the
        // parameter name from paykey. It then finishes the host activity, which removes the
        // payment screen from the back stack.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("fragment_index", 3);
        intent.putExtra("title", "支付成功");
        intent.putExtra("order_id", order_id);
        intent.putExtra("order_type", order_type);
        startActivityForResult(intent, 1);
        getActivity().finish();
    }


    /*支付宝支付结果*/
    @Override
    public void result(int num) {
        // Called by alipayTool with a code that is not inspected here; any open password dialog is
        // closed and the detail screen opened.
        if (pswdialog != null) {
            pswdialog.dismissDialog();
        }
        startActi(getActivity().getIntent().getStringExtra("order"), paykey);
    }

    /**
     * On Alipay failure nothing happens, so the user stays on this screen and can pick another
     * method.
     */
    @Override
    public void failure() {
    }
}
