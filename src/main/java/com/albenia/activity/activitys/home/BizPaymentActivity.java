/*
 * Runs a store-payment or transfer screen. init reads the seller, rebate and store ids from
 * slash-separated segments of a "url" extra, or from separate extras when there is no url. It
 * switches the labels to transfer wording when the url contains "cart7" or no url is given, then
 * loads the store details and the red value. Typing an amount recomputes the subsidy from the rate
 * that loadBiz stored. Submitting calls createOrder or createOrderBiz; each posts an order, opens
 * PayUtil with the returned order number, and on payment success fills bundleData and moves to a
 * result screen.
 */
package com.albenia.activity.activitys.home;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.bean.BizPaymentData;
import com.briravo.okhttputils.utils.bean.TurnRecordData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.briravo.okhttputils.utils.utils.StrUtil;
import com.albenia.activity.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizPaymentActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private EditText price;

    /**
     * seller_id and store_id start empty, so requests send "" when the url lacks them. mobile is
     * the transfer recipient and is overwritten by loadBiz's response.
     */
    private String seller_id = "", rebate, store_id = "", mobile;

    /**
     * text is the prefix of the subsidy line and becomes the transfer word in transfer mode. butie
     * holds the last computed subsidy as a string and stays null until the user types an amount.
     */
    private String text = "消费", butie;

    /**
     * Rate set by loadBiz; it stays 0 until that request succeeds, so any subsidy computed before
     * then is 0.0.
     */
    private float nowrebate;

    private RecyclerView recyclerView;

    ArrayList<TurnRecordData> datas;

    /**
     * Set by loadRed and null until it succeeds; passed to PayUtil.showShop and used to lower the
     * price shown after payment.
     */
    String red = null;


    private DataBindingBaseadapter buttonAdapter;

    private final int status = 2;

    @Override
    protected void init() {
        setOnClickListener(this, R.id.sumbit);
        setText(R.id.info, text + "后补贴财宝：+0.00");
        if (bundleData.containsKey("url")) {
            // For a url like ".../seller_id/12/rebate/5/storeid/7", each key takes the next
            // segment. The loop stops at i + 1 < length, so a key in the last segment is ignored.
            String[] urls = bundleData.getString("url").split("/");
            if (urls.length > 0) {
                for (int i = 0; i + 1 < urls.length; i++) {
                    if (urls[i].equals("seller_id")) {
                        seller_id = urls[i + 1];
                    }
                    if (urls[i].equals("rebate")) {
                        rebate = urls[i + 1];
                    }
                    if (urls[i].equals("storeid")) {
                        store_id = urls[i + 1];
                    }

                }
            }
            // "cart7" anywhere in the url selects transfer mode even though the ids were parsed
            // from it.
            if (bundleData.getString("url").indexOf("cart7") > -1) {
                setText(R.id.moneytext, "转账金额");
                setText(R.id.infotext, "转账说明");
                setText(R.id.sumbit, "确认转账");
                text = "转账";
            }
        } else {
            // With no url the screen is always a transfer, and the ids come from separate extras.
            setText(R.id.moneytext, "转账金额");
            setText(R.id.infotext, "转账说明");
            setText(R.id.sumbit, "确认转账");
            text = "转账";
            seller_id = bundleData.getString("seller_id");
            rebate = bundleData.getString("rebate");
            store_id = bundleData.getString("store_id");
            mobile = bundleData.getString("mobile");
        }
        loadBiz();
        price=getEditText(R.id.price);
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets the shown values first so that clearing the field leaves them at zero.
                setText(R.id.info,text+"后补贴财宝：+0");
                setText(R.id.money,"0");
                // A lone "." would make parseFloat throw, so it is replaced with "0", which fires
                // afterTextChanged again with a parseable value.
                if (price.getText().toString().equals(".")) {
                    price.setText("0");
                }
                if (price.length() != 0) {
                    // For example, an amount of 100 with nowrebate 0.05 gives butie "5.0", which
                    // is shown and later sent as subsidy.
                    butie = Float.parseFloat(price.getText().toString()) * nowrebate + "";
                    setText(R.id.info, text + "后补贴财宝：+" + butie);
                    setText(R.id.money,price.getText().toString());
                }
            }
        });
        // Runs in parallel with loadBiz; both show and dismiss the progress indicator.
        loadRed();

    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_biz_payment;
    }


    /**
     * A url without "cart7" goes to createOrder; a cart7 url or no url goes to createOrderBiz. The
     * displayed subsidy line is sent as the order's description.
     */
    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.sumbit:
                if (check()) {
                    if (bundleData.containsKey("url")) {
                        if (bundleData.getString("url").indexOf("cart7") > -1) {
                            createOrderBiz(price.getText().toString(), getTextView(R.id.info).getText().toString());
                        } else {
                            createOrder(price.getText().toString(), getTextView(R.id.info).getText().toString());
                        }
                    } else {
                        createOrderBiz(price.getText().toString(), getTextView(R.id.info).getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * 检测输入是否正确
     */
    public boolean check() {
        // The input is valid only when it is non-empty and parses to a non-zero number.
        boolean valid = false;
        String price = getTextView(R.id.price).getText().toString();
        if (price.length() == 0) {
            ToastUtils.showToast(getContext(), "请输入您的金额");
        } else {
            if (Float.parseFloat(price) == 0) {
                ToastUtils.showToast(getContext(), "请输入您的金额");
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Sends seller_id and rebate. On success it shows the store address and name, and it replaces
     * mobile and nowrebate with the server's values.
     */
    public void loadBiz() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("seller_id", seller_id);
        map.put("rebate", rebate);


        OkHttpUtils.post()
                .params(map)
                .url(HttpUrl.BIZ_PAYMENT_URL)
                .build()
                .execute(new HttpObjectCallback<BizPaymentData>(getContext()) {
                    @Override
                    public void onSuccess(BizPaymentData object, String msg) {
                        setText(R.id.addr, object.getStore_address());
                        setTitle(object.getStore_name());
                        mobile=object.getMobile();
                        nowrebate = object.getRebate();
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });

    }


    /**
     * Posts a store order with the amount, the subsidy line as product_number and the store id.
     */
    public void createOrder(final String price, final String product_number) {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("seller_id", seller_id);
        map.put("rebate", rebate);
        map.put("price", price);
        map.put("product_number", product_number);
        map.put("store_id", store_id);
        // subsidy is sent only after an amount has been typed.
        if (butie != null) {
            map.put("subsidy", butie);
        }


        OkHttpUtils.post()
                .params(map)
                .url(HttpUrl.BIZ_PAYMENT_ORDERNUMBER_URL)
                .build()
                .execute(new HttpObjectCallback<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object, String msg) {
                        try {
                            // The PayUtil override runs once payment completes, and only then is
                            // the result screen opened.
                            final PayUtil payUtil = new PayUtil(getContext(), price) {
                                @Override
                                public void onSuccess(String paytype, String info) {
                                    bundleData.putString("title", "支付结果");
                                    bundleData.putString("status", "支付成功");
                                    bundleData.putString("info", "已加入补贴财宝" + butie + "\n");
                                    bundleData.putString("price", price);
                                    if (red != null) {
                                        if (!red.equals("0")) {
                                            // red is deducted only when it is at most half the
                                            // price. For example, price 100 and red 30 give 50 >=
                                            // 30, so 70 is passed to getTwoBitRemaining; a null
                                            // red or "0" keeps the full price.
                                            if ((Double.parseDouble(price) / 2) >= Double.parseDouble(red)) {
                                                bundleData.putString("price", StrUtil.getTwoBitRemaining(Double.parseDouble(price) - Double.parseDouble(red)));
                                            }
                                        }
                                    }
                                    bundleData.putString("id", store_id);
                                    bundleData.putString("paytype", paytype);
                                    // Finishing after the skip removes this screen from the back
                                    // stack.
                                    skipActivity(BizpaymentStatusActivity.class);
                                    finish();

                                }
                            };
                            // The order number comes from "master_order_sn"; if that key is
                            // missing, the JSONException is caught and the progress indicator is
                            // still dismissed.
                            payUtil.showShop(object.getString("master_order_sn"), red);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        dismissProgress();
                    }
                });

    }


    /**
     * Posts a transfer to mobile with the amount as money and the subsidy line as note.
     */
    public void createOrderBiz(final String price, final String product_number) {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("mobile", mobile);
        map.put("money", price);
        map.put("note", product_number);


        OkHttpUtils.post()
                .params(map)
                .url(HttpUrl.BIZ_TURN_ORDERNUMBER_URL)
                .build()
                .execute(new HttpObjectCallback<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object, String msg) {
                        try {
                            final PayUtil payUtil = new PayUtil(getContext(), price) {
                                @Override
                                public void onSuccess(String paytype, String info) {
                                    bundleData.putString("title", "转账结果");
                                    bundleData.putString("status", "转账成功");
                                    // A local butie is recomputed from the submitted amount
                                    // instead of reading the field.
                                    String butie;
                                    butie = Float.parseFloat(price) * nowrebate + "";
                                    bundleData.putString("info", "已加入补贴财宝" + butie + "\n");
                                    bundleData.putString("price", price);
                                    if (red != null) {
                                        if (!red.equals("0")) {
                                            if ((Double.parseDouble(price) / 2) >= Double.parseDouble(red)) {
                                                bundleData.putString("price", StrUtil.getTwoBitRemaining(Double.parseDouble(price) - Double.parseDouble(red)));
                                            }
                                        }
                                    }
                                    bundleData.putString("id", store_id);
                                    // Transfers go to StatusPriceActivity, and no paytype is
                                    // passed.
                                    skipActivity(StatusPriceActivity.class);
                                    finish();

                                }
                            };
                            payUtil.showShop(object.getString("master_order_sn"), red);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        dismissProgress();
                    }
                });

    }

    /**
     * Sends only what HttpMap adds by default.
     */
    public void loadRed() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());


        OkHttpUtils.post()
                .params(map)
                .url(HttpUrl.BIZ_RED_URL)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // The raw response string becomes red; it is later parsed as a number when
                        // a payment succeeds.
                        red = object;
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        dismissProgress();
                    }
                });

    }
}
