/*
 * Collects a bank card number and phone number and submits them as the first step of binding a
 * card. init first checks the stored user's ID verification status; when it is "0", a dialog
 * either opens UserEditRealnameActivity or just closes, and the form is never wired up. Otherwise
 * init fills in the name and ID number from CommonUtil.getUser, hooks up the clear and submit
 * buttons and keeps the soft keyboard visible. createBankCard posts the entered values. On success
 * it passes the returned card id, bank label and account, plus the typed phone, on to
 * UserEditBankSureActivity.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserBankData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.ChooseDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Map;

public class UserEditBankAddActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    TextView idcard, name;
    EditText bankcard, phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_bank_add;
    }

    @Override
    protected void init() {
        setTitle("添加银行卡");
        // Only the status "0" leads to the prompt; any other value goes straight to the form.
        if (CommonUtil.getUser().getIdcard_status().equals("0")) {
            final ChooseDialog info = new ChooseDialog(getContext(), "检测到您尚未实名认证，是否去认证？");
            info.setSure("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipActivity(UserEditRealnameActivity.class);
                    info.dismiss();
                    // Because this screen finishes after starting the verification screen, leaving
                    // that screen returns to the page before this form, not to the form.
                    finish();
                }
            });
            info.setCencel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.dismiss();
                    finish();
                }
            });
            info.show();
        } else {
            // The views are looked up and the buttons wired only in this branch. In the unverified
            // branch no click listener is set, so onClick, which uses bankcard and phone, is never
            // triggered there.
            bankcard = (EditText) findViewById(R.id.bankcard);
            idcard = (TextView) findViewById(R.id.idcard);
            name = (TextView) findViewById(R.id.name);
            phone = (EditText) findViewById(R.id.phone);

            name.setText(CommonUtil.getUser().getRealname());
            idcard.setText(CommonUtil.getUser().getIdcard());

            findViewById(R.id.clearPhone).setOnClickListener(this);
            findViewById(R.id.clearCard).setOnClickListener(this);
            findViewById(R.id.sumbit).setOnClickListener(this);

            // SOFT_INPUT_STATE_ALWAYS_VISIBLE shows the keyboard when the window gains focus, so
            // the user can start typing at once.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit:
                createBankCard();
                break;
            case R.id.clearPhone:
                phone.setText("");
                break;

            case R.id.clearCard:
                bankcard.setText("");
                break;
        }
    }

    public void createBankCard() {
        Map<String, String> map = new HttpMap(getContext());
        // Both values are sent exactly as typed. Any rejection comes back through onFail, whose
        // message is shown as a toast.
        map.put("account", bankcard.getText().toString());
        map.put("mobile", phone.getText().toString());
        OkHttpUtils.post().url(HttpUrl.USER_BANK_ADD_URL).params(map).build().execute(new HttpObjectCallback<UserBankData>(getContext()) {

            @Override
            public void onSuccess(UserBankData object, String msg) {
                ToastUtils.showToast(getContext(), msg);

                bundleData.putString("id", object.getId());
                // The bank label joins the bank name and the card type with no separator; a bank
                // "X" with type "Y" gives "XY". The confirm screen shows this label and reuses it
                // in its success message.
                bundleData.putString("bank", object.getBank() + object.getCard_type());
                bundleData.putString("bankcard", object.getAccount());
                // The phone is taken from the input field rather than from the response, so it is
                // the number the user typed.
                bundleData.putString("phone", phone.getText().toString());
                skipActivity(UserEditBankSureActivity.class);
                // Finishing after starting the confirm screen removes this form from the back
                // stack, so pressing back on the confirm screen does not return here.
                finish();
            }

            @Override
            public void onFail(int code,String msg) {
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }
}
