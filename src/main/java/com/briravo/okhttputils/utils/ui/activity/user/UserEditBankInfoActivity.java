/*
 * Shows one bound bank card and lets the user unbind it. init adds a 管理 text button to the title
 * bar and calls loadBanksData. That method posts the card id from bundleData to the bank-info
 * endpoint and fills in the name, type, masked account and logo. The title button opens a
 * confirmation dialog whose confirm action calls deleteBank. deleteBank posts the same id to the
 * delete endpoint and closes the screen on success.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserBankData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.ChooseDialog;

import java.util.Map;

public class UserEditBankInfoActivity extends GodLeftHandBaseActivity implements View.OnClickListener {

    private ImageView logo;
    private TextView bankname, banktype;
    private TextView bankaccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_bank_info;
    }

    @Override
    protected void init() {
        setTitle("银行卡服务");
        showRightTextView("管理");
        findViewById(R.id.top_right_tv).setOnClickListener(this);

        bankname = (TextView) findViewById(R.id.bankname);
        banktype = (TextView) findViewById(R.id.banktype);
        bankaccount = (TextView) findViewById(R.id.bankaccount);
        logo = (ImageView) findViewById(R.id.logo);
        // Loading is started only from init, so coming back to this screen does not fetch the
        // details again.
        loadBanksData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_tv://管理
                /**
                 * 解绑银行卡
                 */
                final ChooseDialog exit = new ChooseDialog(getContext(), "是否要解绑该银行卡");
                // Only a confirm action is set here. The delete request is sent before the dialog
                // is dismissed.
                exit.setSure("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBank();
                        exit.dismiss();
                    }
                });
                exit.show();
                break;
        }
    }

    public void loadBanksData() {
        Map<String, String> map = new HttpMap(getContext());
        // The card id must already be in bundleData under "id"; UserEditBankActivity puts it there
        // before opening this screen.
        map.put("id", bundleData.getString("id"));
        OkHttpUtils.post().url(HttpUrl.USER_BANK_INFO_URL).params(map).build().execute(new HttpObjectCallback<UserBankData>(getContext()) {

            @Override
            public void onSuccess(UserBankData object, String msg) {
                bankname.setText(object.getAccount_tname());
                banktype.setText(object.getAccount_tsub());
                // Only the last four characters are shown after the 尾号 prefix; an account ending
                // in 5678 is shown as 尾号5678.
                bankaccount.setText("尾号" + object.getAccount().substring(object.getAccount().length() - 4, object.getAccount().length()));
                // If the logo URL fails to load, Glide shows head_icon instead.
                Glide.with(getContext()).load(object.getBank_logo()).error(R.mipmap.head_icon).into(logo);
            }

            @Override
            public void onFail(int code,String msg) {
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }

    /**
     * 删除
     */
    public void deleteBank() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("id", bundleData.getString("id"));
        OkHttpUtils.post().url(HttpUrl.USER_BANK_DELETE_URL).params(map).build().execute(new HttpObjectCallback<String>(getContext()) {

            @Override
            public void onSuccess(String object, String msg) {
                ToastUtils.showToast(getContext(), msg);
                // After a successful unbind the screen closes. UserEditBankActivity reloads in its
                // onResume, so the removed card drops out of its list.
                finish();
            }

            @Override
            public void onFail(int code,String msg) {
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }
}
