/*
 * Shows a bottom payment summary for a price and business type, lets the user pick a method
 * through a PaytypeDialog, and sends a payment request to the server. Setters supply the order id,
 * coupon, red amount and transfer details before the user taps submit, and createOrderPay reads
 * all of them when it builds the request map. Balance and rich payments first collect a password
 * in a PswKeyBoardBottomDialog whose callback calls createOrderPay. wxpay and alipay call it
 * directly and then pass the server reply to the matching client SDK. Each success route ends in
 * the abstract onSumbit, which subclasses implement.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.WeixinPayData;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.user.UserChitChooseListActivity;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.PayResult;
import com.briravo.okhttputils.utils.utils.StrUtil;
import com.briravo.okhttputils.utils.weixin.WeiXinTool;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Map;

public abstract class PaymentDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    /**
     * Coupon set through setLoans; coupon_id is sent to the server only for the "stages" business
     * type.
     */
    String coupon_id = "";
    String coupon_money = "";
    private LinearLayout mView;
    /**
     * Amount after a coupon or red deduction; it stays 0 until setLoans or setRed changes it, and
     * onClick reads 0 as "no deduction applied".
     */
    double total = 0;
    private PaytypeDialog paytypeDialog;
    private String orderid;
    private boolean isorder;
    private String red;
    private String paytype;
    private String price;
    private String worktype;
    private String phone;
    private String note;
    private TextView paytypeText;
    private String aim_level;
    private String rich;
    /**
     * Password returned by the keyboard dialog, sent as paypwd for balance and rich payments.
     */
    private String balancepsw;
    private PswKeyBoardBottomDialog keyBoardBottomDialog;
    /**
     * When non-null, replaces price as the money parameter in createOrderPay.
     */
    private String othermoney;
    String url;

    public PaymentDialog(Context context, String price, String title, String type) {
        super(context, R.style.dialog_msg);
        // The cast requires the context to be an Activity, which is used for window metrics,
        // starting activities and registering receivers.
        act = (Activity) context;
        this.price = price;
        this.worktype = type;
        // Balance is the default method until the picker, setPaytype, closePaytype or
        // cencelBanlance changes it.
        paytype = "balance";
        mView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.dialog_payment, null, false);
        AutoUtils.auto(mView);
        layout_2 = (LinearLayout) mView.findViewById(R.id.cont);
        // Stretches the content container to the full display width so the bottom sheet spans the
        // screen.
        layout_2.getLayoutParams().width = act.getWindowManager().getDefaultDisplay().getWidth();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView.findViewById(R.id.paytypeView).setOnClickListener(this);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.typesumbit).setOnClickListener(this);
        mView.findViewById(R.id.back).setOnClickListener(this);
        paytypeText = (TextView) mView.findViewById(R.id.paytype);
        ((TextView) mView.findViewById(R.id.details)).setText(title);
        ((TextView) mView.findViewById(R.id.price)).setText("¥" + price);
        // The picker's choice is written back into paytype and the label, so the next submit uses
        // the chosen method.
        paytypeDialog = new PaytypeDialog(act) {
            @Override
            public void chooseItem(String typeid, String typename) {
                paytype = typeid;
                paytypeText.setText(typename);
            }
        };
    }


    private LinearLayout layout_2;

    /**
     * Removes the click listener and hides the arrow so the method can no longer be changed.
     */
    public void closePaytype() {
        mView.findViewById(R.id.paytypeView).setOnClickListener(null);
        mView.findViewById(R.id.arrows).setVisibility(View.INVISIBLE);
    }

    /**
     * Locks the method to choose and hides the arrow; only balance and rich get a label here, and
     * other values keep the current text.
     */
    public void closePaytype(String choose) {
        mView.findViewById(R.id.paytypeView).setOnClickListener(null);
        mView.findViewById(R.id.arrows).setVisibility(View.INVISIBLE);
        paytype = choose;
        if (paytype.equals("balance")) {
            paytypeText.setText("招财汇宝余额支付");
        } else if (paytype.equals("rich")) {
            paytypeText.setText("招财汇宝财币兑换");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        // Anchors the window to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        WindowManager m = act.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showTreasurepay() {
        paytypeDialog.showTreasurepay();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.paytypeView) {
            paytypeDialog.show();
        } else if (i == R.id.back) {
            dismiss();
        } else if (i == R.id.chitView) {
            Intent intent = new Intent(act, UserChitChooseListActivity.class);
            // Opens the coupon list with request code 3 and closes this dialog.
            act.startActivityForResult(intent, 3);
            dismiss();
        } else if (i == R.id.typesumbit) {
            // With a coupon applied, the typesumbit button is the visible one, and the keyboard
            // receives the deducted total as text.
            sumbit(total + "");
        } else if (i == R.id.sumbit) {
            // Online methods need no password, so they request the order directly; balance and
            // rich go through the keyboard first.
            if (paytype.equals("wxpay") || paytype.equals("alipay")) {
                createOrderPay();
            } else {
                // A nonzero total means a deduction was applied, so the keyboard shows that amount
                // rounded to two places, e.g. price 100 with red 40 gives 60. Otherwise the
                // keyboard shows the plain price.
                if (total != 0) {
                    sumbit(StrUtil.getTwoBitRemaining(total) + "");
                } else {
                    sumbit();
                }

            }
        }
    }

    /**
     * Opens the password keyboard for the plain price and closes this dialog; the entered password
     * is stored before createOrderPay runs from the callback, so balancepsw is set before the
     * request is built.
     */
    public void sumbit() {
        keyBoardBottomDialog = new PswKeyBoardBottomDialog(act, price);
        if (paytype.equals("rich")) {
            keyBoardBottomDialog.setTitle("使用招财汇宝财币兑换");
        }
        keyBoardBottomDialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                balancepsw = mResult;
                createOrderPay();
            }
        });
        keyBoardBottomDialog.show();
        dismiss();
    }

    /**
     * Same flow as sumbit() except that the keyboard shows the given amount; the request still
     * sends price or othermoney as money.
     */
    public void sumbit(String total) {
        keyBoardBottomDialog = new PswKeyBoardBottomDialog(act, total);
        if (paytype.equals("rich")) {
            keyBoardBottomDialog.setTitle("使用招财汇宝财币兑换");
        }
        keyBoardBottomDialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                balancepsw = mResult;
                createOrderPay();
            }
        });
        keyBoardBottomDialog.show();
        dismiss();
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public abstract void onSumbit(String paytype);

    /**
     * Applies a coupon: shows its amount, reveals the coupon row and swaps the submit button for
     * typesumbit. Example: price "100" with coupon "30" gives total 70, while coupon "130" gives
     * -30, which is clamped to 0. A null coupon_money deducts nothing, and a non-numeric price or
     * coupon throws NumberFormatException.
     */
    public void setLoans(String coupon_id, String coupon_money) {
        this.coupon_id = coupon_id;
        this.coupon_money = coupon_money;
        double chit = 0;
        if (coupon_money != null) {
            ((TextView) mView.findViewById(R.id.number)).setText(coupon_money);
            chit = Double.parseDouble(coupon_money);
        }
        mView.findViewById(R.id.chitView).setOnClickListener(this);
        mView.findViewById(R.id.chitView).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.sumbit).setVisibility(View.GONE);
        mView.findViewById(R.id.typesumbit).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.typesumbit).setOnClickListener(this);

        total = Double.parseDouble(price) - chit;
        if (total < 0) total = 0;
        ((TextView) mView.findViewById(R.id.total)).setText(StrUtil.getTwoBitRemaining(total));
    }

    public void setIsOrderid(boolean isorder) {
        this.isorder = isorder;
    }

    public void serRed(String red) {
        this.red = red;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAimLevel(String aimlevel) {
        this.aim_level = aimlevel;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public void setOthermoney(String othermoney) {
        this.othermoney = othermoney;
    }

    /**
     * Applies the red deduction only when red is not "0" and is at most half the price. Price 100
     * with red 40 passes (50 < 40 is false) and shows 60; red 60 fails and leaves the view
     * unchanged.
     */
    public void setRed(String red) {
        this.red = red;
        if (!red.equals("0")) {
            if (!(Double.parseDouble(price) / 2 < Double.parseDouble(red))) {
                mView.findViewById(R.id.redll).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.red)).setText("-" + red);
                ((TextView) mView.findViewById(R.id.realprice)).setText(price);
                total = Double.parseDouble(price) - Double.parseDouble(red);
                ((TextView) mView.findViewById(R.id.price)).setText("¥" + StrUtil.getTwoBitRemaining(Double.parseDouble(price) - Double.parseDouble(red)));
            }
        }
    }

    /**
     * Forces the online wxpay method and tells the picker to hide its balance and rich rows.
     */
    public void cencelBanlance() {
        paytype = "wxpay";
        paytypeText.setText("微信支付");
        paytypeDialog.cencelBanlance();
    }

    private final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.pay blocks, so it runs on a new thread. Backslashes are stripped from the server
     * string first, and the raw result is posted to mHandler.
     */
    public void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(act);
                String result = alipay.pay(orderInfo.replace("\\", ""), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created when the dialog is built, so it handles messages on that thread's looper; onSumbit
     * is called only for the success status.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(act, "支付成功");
                        onSumbit(paytype);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败 “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast(act, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.showToast(act, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registers a receiver for the "weixin" action before starting the payment so the result
     * broadcast can be caught; the receiver removes itself after the first broadcast it gets.
     */
    public void wexin(WeixinPayData weixin) {
        WeiXinTool tool = new WeiXinTool(act);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weixin");
        act.registerReceiver(new WeixinBroadcastReceiver(), intentFilter);
        tool.pay(weixin);
    }


    class WeixinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1. Only 0 counts as success; other codes show nothing
            // but still unregister the receiver.
            int i = intent.getIntExtra("errCode", -1);
            switch (i) {
                case 0:
                    ToastUtils.showToast(act, "支付成功");
                    onSumbit(paytype);
                    break;
            }
            context.unregisterReceiver(this);
        }
    }


    /**
     * Builds the server request from the collected fields, adding extras according to worktype and
     * paytype, and shows a progress dialog until the reply arrives.
     */
    public void createOrderPay() {
        final ProgressDialog prgessDialog = new ProgressDialog(act);
        prgessDialog.setText("获取信息");
        prgessDialog.show();
        Map<String, String> map = new HttpMap(getContext());
        map.put("money", price);
        if (othermoney != null) {
            map.put("money", othermoney);
        }

        map.put("biz_type", worktype);
        map.put("pay_code", paytype);
        // order_sn is sent for oil, installment, stages and red, while shop sends master_order_sn
        // instead.
        if (worktype.equals("oil") || worktype.equals("installment") || worktype.equals("stages")) {
            map.put("order_sn", orderid);
        }
        if (worktype.equals("stages")) {
            map.put("coupon_id", coupon_id);
        }
        if (paytype.equals("balance") || paytype.equals("rich")) {
            map.put("paypwd", balancepsw);
        }
        if (worktype.equals("transfer")) {
            map.put("payee_mobile", phone);
            map.put("note", note);
        }
        if (worktype.equals("upgrade")) {
            map.put("aim_level", aim_level);
        }
        if (worktype.equals("red")) {
            map.put("order_sn", orderid);
        }
        if (worktype.equals("shop")) {
            map.put("master_order_sn", orderid);
        }
        if (worktype.equals("richRecharge")) {
            map.put("rich", rich);
        }
        // wxpay expects a WeixinPayData object back; every other method expects a string, handled
        // below.
        if (paytype.equals("wxpay")) {
            OkHttpUtils.post().url(HttpUrl.USER_RECHARGE_ONLINE).params(map).build().execute(new HttpObjectCallback<WeixinPayData>(getContext()) {
                @Override
                public void onSuccess(WeixinPayData object, String msg) {
                    wexin(object);
                    PaymentDialog.this.dismiss();
                    prgessDialog.dismiss();
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.showToast(act, msg);
                    prgessDialog.dismiss();
                }
            });
        } else {
            OkHttpUtils.post().url(HttpUrl.USER_RECHARGE_ONLINE).params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
                @Override
                public void onSuccess(String object, String msg) {
                    // For alipay the string is the order info handed to the SDK. For balance and
                    // rich the server has already taken payment, so success is reported at once;
                    // keyBoardBottomDialog exists here because those methods pass through sumbit
                    // first.
                    if (paytype.equals("alipay")) {
                        alipay(object);
                    } else if (paytype.equals("balance") || paytype.equals("rich")) {
                        keyBoardBottomDialog.showSus();
                        onSumbit(paytype);
                    }
                    PaymentDialog.this.dismiss();
                    prgessDialog.dismiss();
                }

                @Override
                public void onFail(int code, String msg) {
                    // Password flows show the error in the keyboard; online methods get a toast
                    // and this dialog is left open.
                    if (keyBoardBottomDialog != null)
                        keyBoardBottomDialog.showFail(msg);
                    if (!(paytype.equals("balance") || paytype.equals("rich")))
                        ToastUtils.showToast(act, msg);
                    prgessDialog.dismiss();
                }
            });
        }

    }


}
