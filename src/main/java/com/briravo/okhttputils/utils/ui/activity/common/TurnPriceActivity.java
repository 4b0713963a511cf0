/*
 * Transfer screen that shows the recipient from bundleData, lets the user enter an amount and pick
 * a payment method, and hands the transfer to PayUtil. init sets up the views and fills in the
 * phone and amount. It then fetches the recipient's nickname and avatar from the server, which
 * also sets the nickname saved in history. After a successful payment, the recipient goes to the
 * front of a locally stored list, and StatusPriceActivity opens with the amount and messages
 * before this screen finishes.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.TurnRecordData;
import com.briravo.okhttputils.utils.bean.TurnRecordListData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.briravo.okhttputils.utils.utils.PayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转账页面
 */
public class TurnPriceActivity extends GodLeftHandBaseActivity  implements GodOnClickListener {

    private EditText price;
    private TextView info, change;
    /**
     * Used only for the payment method chooser; the submit path builds its own PayUtil with the
     * current amount.
     */
    private PayUtil payUtil;
    /**
     * Payment type id passed to showTransfer; starts as "balance" and is replaced when the chooser
     * reports a choice.
     */
    private String paptypeid;
    /**
     * Set from the server lookup and saved by saveInfo; the success message uses the bundle's
     * nickname instead.
     */
    private String nickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle("转到招财汇宝账户");
        setOnClickListener(this,R.id.sumbit,R.id.change);
        price = (EditText) findViewById(R.id.price);
        change = (TextView) findViewById(R.id.change);
        info = (TextView) findViewById(R.id.info);
        // Clearing and then requesting focus puts the cursor in the amount field when the screen
        // opens.
        price.clearFocus();
        price.setFocusable(true);
        price.setFocusableInTouchMode(true);
        price.requestFocus();
        nickname=bundleData.getString("nickname");
        paptypeid = "balance";
        // Built with the amount text as it is now, before initData copies any scanned price; its
        // onSuccess only updates the info label and the chosen type.
        payUtil = new PayUtil(getContext(), price.getText().toString()) {
            @Override
            public void onSuccess(String type, String info) {
                TurnPriceActivity.this.info.setText("使用" + info + "支付，");
                paptypeid = type;
            }
        };
        // initData runs before the lookup, so the phone and amount are shown while the request is
        // pending.
        initData();
        loadDataForPhone();
    }

    public void initData() {
        setText(R.id.phone, bundleData.getString("phone"));
        // The scan path always sets "price", possibly to an empty string, which leaves the field
        // empty.
        if (bundleData.containsKey("price")) {
            price.setText(bundleData.getString("price"));
        }
    }

    /**
     * 保存转账记录
     */
    public void saveInfo() {
        // APPUserData persists a TurnRecordListData model; this method builds a record for the
        // current recipient and merges it into the stored list.
        APPUserData<TurnRecordListData> appUserData = new APPUserData<>(this);
        TurnRecordData turnRecord = new TurnRecordData();
        List<TurnRecordData> records = new ArrayList<>();
        turnRecord.setNickname(nickname);
        turnRecord.setMobile(bundleData.getString("phone"));
        turnRecord.setHead_pic(bundleData.getString("head"));

        TurnRecordListData data = appUserData.getModel(new TurnRecordListData());
        // No stored model starts a new one; a stored model without datas keeps the empty list
        // created above.
        if (data == null) {
            data = new TurnRecordListData();
        } else if (data.getDatas() != null) {
            records = data.getDatas();
        }
        // Records whose mobile matches the recipient are removed here, and the new one goes to
        // index 0, so the latest recipient is listed first.
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getMobile().equals(turnRecord.getMobile())) {
                records.remove(i);
            }
        }
        records.add(0, turnRecord);
        data.setDatas(records);
        appUserData.doSave(data);

    }

    public boolean checkPrice() {
        String money = price.getText().toString();
        // Only an empty amount is rejected; any other text goes on to PayUtil without a check
        // here.
        if (money.equals("") || money.equals("")) {
            ToastUtils.showToast(getContext(), "请输入转账金额");
            return false;
        }
        return true;
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_turn_price;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.sumbit) {
            if (checkPrice()) {
                // The keyboard is hidden before PayUtil shows its transfer dialog.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
                // A new PayUtil carries the amount as typed now; its onSuccess runs once the
                // transfer succeeds.
                PayUtil payUtil = new PayUtil(getContext(), price.getText().toString()) {
                    @Override
                    public void onSuccess(String paytype, String info) {
                        //转账成功
                        saveInfo();
                        // These keys are what StatusPriceActivity displays; the message uses the
                        // scan-time nickname from bundleData.
                        bundleData.putString("title", "转账详情");
                        bundleData.putString("price", TurnPriceActivity.this.price.getText().toString());
                        bundleData.putString("info", "您给" + bundleData.getString("nickname") + "转账成功");
                        bundleData.putString("status", "转账成功");
                        // The status screen starts before this one finishes, so back from it does
                        // not return here.
                        skipActivity(StatusPriceActivity.class);
                        finish();

                    }
                };
                // Arguments are the recipient phone, the chosen payment type ("balance" unless
                // changed) and the note text.
                payUtil.showTransfer(bundleData.getString("phone"), paptypeid, getEditText(R.id.note).getText().toString());

            }
        } else if (v.getId()==R.id.change) {
            // Opens the chooser on the field PayUtil, whose onSuccess updates the info label and
            // paptypeid.
            payUtil.showPayChoose();
        }
    }

    @Override
    public void OnClickListener(View view) {

    }

    /**
     * Repeats the recipient lookup made by the scanner, here to show the nickname and avatar.
     */
    public void loadDataForPhone() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("mobile", bundleData.getString("phone"));
        OkHttpUtils.post()
                .url(HttpUrl.USER_FIND_DATA_URL)
                .params(map).build()
                .execute(new HttpArrayCallback<TurnRecordData>(getContext()) {
                    @Override
                    public void onSuccess(List<TurnRecordData> object, String msg) {
                        if (object.size() != 0) {
                            if (object.get(0).getNickname() != null) {
                                setText(R.id.nickname, object.get(0).getNickname());
                            }
                            // Assigned even when null, so saveInfo may store a record without a
                            // nickname.
                            nickname=object.get(0).getNickname();
                            // Falls back to a default avatar drawable if the image fails to load.
                            Glide.with(getContext()).load(object.get(0).getHead_pic()).error(R.drawable.ys_touxiang_iocn02).into((ImageView) getView(R.id.head));
                        } else {
                            setText(R.id.nickname, "未查找到该用户信息");
                            // With no match, the info line turns red to warn the user.
                            setTextColor(R.id.info, getContext().getResources().getColor(R.color.rad));
                        }
                        dismissProgress();
                        // Only the success callback makes the info line visible; on failure it
                        // keeps the layout's visibility.
                        setVisibility(R.id.info, View.VISIBLE);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                        ToastUtils.showToast(getContext(), msg);

                    }
                });

    }

}
