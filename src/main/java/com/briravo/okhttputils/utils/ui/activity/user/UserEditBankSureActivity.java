/*
 * Final step of adding a bank card. It shows the user's real name and ID number from
 * CommonUtil.getUser alongside the bank label, card number and phone that UserEditBankAddActivity
 * passed in bundleData. The submit button calls sureBindBank, which posts the card id to the
 * confirm endpoint. On success it puts a title and message into bundleData, opens StatusActivity
 * and finishes; on failure it only toasts the server message.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Map;

public class UserEditBankSureActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    TextView idcard, name, bankcard, phone, banktype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_bank_sure;
    }

    @Override
    protected void init() {
        setTitle("确认银行卡信息");
        bankcard = (TextView) findViewById(R.id.bankcard);
        idcard = (TextView) findViewById(R.id.idcard);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        banktype = (TextView) findViewById(R.id.banktype);
        findViewById(R.id.sumbit).setOnClickListener(this);

        name.setText(CommonUtil.getUser().getRealname());
        idcard.setText(CommonUtil.getUser().getIdcard());
        // These three values come from the bank, bankcard and phone keys written by
        // UserEditBankAddActivity before it opened this screen.
        banktype.setText(bundleData.getString("bank"));
        bankcard.setText(bundleData.getString("bankcard"));
        phone.setText(bundleData.getString("phone"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit:           //提交绑定
                sureBindBank();
                break;
        }
    }

    //绑定银行卡
    public void sureBindBank() {
        Map<String, String> map = new HttpMap(getContext());
        // The id is the one returned when the card was created in the previous step, and
        // confirming the binding sends only that id.
        map.put("id", bundleData.getString("id"));
        OkHttpUtils.post().url(HttpUrl.USER_BANK_SURE_URL).params(map).build().execute(new HttpObjectCallback<String>(getContext()) {

            @Override
            public void onSuccess(String object, String msg) {
                bundleData.putString("title", "添加成功");
                // The success text reuses the bank label, so for the label "XY" the message ends
                // with "XY".
                bundleData.putString("info", "您已成功添加" + bundleData.getString("bank"));
                skipActivity(StatusActivity.class);
                // Finishing after starting StatusActivity means that pressing back on the status
                // page skips this confirmation form.
                finish();
            }

            @Override
            public void onFail(int code,String msg) {
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }
}
