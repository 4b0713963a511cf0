/*
 * Moves coins into the account balance. Limits come from the user returned by
 * CommonUtil.getUser(): the withdrawable amount caps the input and is shown as hint and label,
 * while the frozen amount is only reported. Submitting hides the keyboard and opens a password
 * keypad dialog. Entering the password posts the amount and password; success shows in the dialog,
 * forwards to StatusPriceActivity and finishes, while failure leaves the dialog up with the
 * server's message.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserCaibaoTurnBalanceData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.dialog.InfoDialog;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Map;

/**
 * 财币转入余额
 */
public class UserTreasureTurnPriceActivity extends GodLeftHandBaseActivity implements View.OnClickListener, GodOnClickListener {
    private TextView info;
    private TextView allin;
    private EditText price;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_treasure_turnprice;
    }

    @Override
    protected void init() {
        setTitle("转入余额");
        price = (EditText) findViewById(R.id.price);
        findViewById(R.id.sumbit).setOnClickListener(UserTreasureTurnPriceActivity.this);
        price.setHint("可转入余额的财币：" + CommonUtil.getUser().getWithdrawal());
        setText(R.id.balance, "可转入余额的财币：" + CommonUtil.getUser().getWithdrawal());
        setText(R.id.infotext, "累计" + CommonUtil.getUser().getFreeze() + "财币不可转入余额优先用于消费支付");
        setOnClickListener(this, R.id.sumbit,R.id.allin,R.id.info);
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // "" and "." are skipped because Float.parseFloat throws on both, yet both are
                // normal states while typing a number.
                if (!UserTreasureTurnPriceActivity.this.price.getText().toString().equals("") && !UserTreasureTurnPriceActivity.this.price.getText().toString().equals(".")) {
                    float nowprice = Float.parseFloat(UserTreasureTurnPriceActivity.this.price.getText().toString());
                    // With a withdrawable amount of 500, typing 600 replaces the text with 500.
                    // That setText fires this watcher again, but the new value no longer exceeds
                    // the cap, so it stops after one extra pass.
                    if (nowprice > Float.parseFloat(CommonUtil.getUser().getWithdrawal())) {
                        UserTreasureTurnPriceActivity.this.price.setText(CommonUtil.getUser().getWithdrawal());
                    }
                }
            }
        });
    }

    public boolean checkPrice() {
        // Mirrors the watcher's guard: only the two unparseable states are refused here, and any
        // other number goes on to the password step.
        if (price.getText().toString().equals("") || price.getText().toString().equals(".")) {
            ToastUtils.showToast(getContext(), "请输入转入的余额");
            return false;
        }
        return true;
    }

    @Override
    public void OnClickListener(View view) {
        int i = view.getId();
        if (i == R.id.sumbit) {
            if (checkPrice()) {
                sumbit();
            }

        } else if (i == R.id.info) {
            InfoDialog info = new InfoDialog(getContext(), "1.财币转入余额必须是100的整数倍\n2.提取财币操作将要扣除10%的服务费");
            info.show();
        } else if (i == R.id.allin) {
            // Fills in the total coin count; if it exceeds the withdrawable amount, the watcher at
            // once lowers it to that cap.
            price.setText(CommonUtil.getUser().getRich());

        }
    }

    public void sumbit() {
        // Closes the soft keyboard so it does not stay open over the password keypad.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
        PswKeyBoardBottomDialog pswdialog = new PswKeyBoardBottomDialog(this,price.getText().toString());
        pswdialog.setTitle("使用招财汇宝财币兑换");
        pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                Map map = new HttpMap(getContext());
                // The amount is read when the password is entered, not when the dialog opened;
                // paypwd is the keypad's result string.
                map.put("amount", price.getText().toString());
                map.put("paypwd", mResult);
                OkHttpUtils.post().params(map).url(HttpUrl.USER_TURN_BALANCE_URL).build().execute(new HttpObjectCallback<UserCaibaoTurnBalanceData>(getContext()) {
                    @Override
                    public void onSuccess(UserCaibaoTurnBalanceData object, String msg) {
                        // The dialog shows success before the status screen opens; the status line
                        // passed on is the server message, not fixed text.
                        pswdialog.showSus();
                        bundleData.putString("title", "转入余额");
                        bundleData.putString("status", msg);
                        bundleData.putString("info", "");
                        bundleData.putString("price", price.getText().toString());
                        skipActivity(StatusPriceActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The activity and the entered amount stay as they are; only the dialog
                        // shows the server message.
                        pswdialog.showFail(msg);
                    }
                });
            }
        });
        pswdialog.show();
    }
}
