/*
 * Second step: it takes the recharge amount, prefills the account with the current user's phone,
 * and checks both before calling imgUpload on the container fragment, which is found at index 1 of
 * the activity's fragments.
 */
package com.briravo.okhttputils.utils.ui.fragment.transaction;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.utils.CommonUtil;

/**
 * describe ：离线充值第二步Fragment
 */
public class RechargeOfflineStepSecondFragment extends BaseFragment {
    private EditText money;

    /**
     * 初始化布局文件
     *
     * @return 布局ID
     */
    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_recharge_offline_step2;
    }

    /**
     * 初始化
     *
     */
    @Override
    protected void init() {
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        money = (EditText) mView.findViewById(R.id.money);
        ((TextView) mView.findViewById(R.id.accountBanknum)).setText(CommonUtil.getUser().getPhone());
    }

    /**
     * 点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sumbit) {
            String phone = ((TextView) mView.findViewById(R.id.accountBanknum)).getText().toString();
            // Only the length is checked; for example a 10-character entry is rejected, while any
            // 11 characters pass.
            if (phone.length() != 11) {
                showToast("请输入您要充值的账号");
            } else if (money.getText().length() == 0) {
                showToast("请填写您的充值金额");
            } else {
                ((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).imgUpload(money.getText().toString(), phone);
            }
        }
    }
}
