/*
 * Online recharge screen: an amount field is capped live at the activity's rechargeData max. When
 * the input goes over the cap, a dialog offers to switch to offline recharge. Submit rejects
 * empty, lone-dot or zero amounts, then opens PayUtil's payment sheet. On success it starts
 * StatusPriceActivity with a success summary and closes this activity.
 */
package com.briravo.okhttputils.utils.ui.fragment.transaction;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.briravo.R;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserBalanceRechargeActivity;
import com.briravo.okhttputils.utils.ui.dialog.ChooseDialog;
import com.briravo.okhttputils.utils.ui.dialog.PaymentDialog;
import com.briravo.okhttputils.utils.utils.PayUtil;

/**
 * describe ：在线充值Fragment
 */
public class RechargeOnlineFragment extends BaseFragment {
    private PaymentDialog dialog;
    private EditText price;
    /**
     * 充值最大金额
     */
    private int max;

    /**
     * 初始化布局文件
     *
     * @return 布局ID
     */
    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_recharge_online;
    }

    /**
     * 初始化
     *
     */
    @Override
    protected void init() {
        price = (EditText) mView.findViewById(R.id.price);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);

        // Read once at init, so later changes to rechargeData do not affect the cap.
        max = ((UserBalanceRechargeActivity) getActivity()).rechargeData.getMax();
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a lone "." are skipped, because Float.parseFloat throws on both.
                if (price.getText().length() != 0 && !".".equals(price.getText().toString())) {
                    if (Float.parseFloat(price.getText().toString()) > max) {
                        // Example with max 5000: typing 5000.5 replaces the text with "5000". The
                        // setText calls this watcher again, but 5000 is not above max, so it does
                        // not loop.
                        price.setText("" + max);
                        final ChooseDialog info = new ChooseDialog(getActivity(), ((UserBalanceRechargeActivity) getActivity()).rechargeData.getMsg());
                        info.setSure("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                info.dismiss();
                                ((UserBalanceRechargeActivity) getActivity()).showRechargeOffline();
                            }
                        });
                        info.show();
                    }
                }


            }
        });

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
            String money = price.getText().toString();
            // The same guards as the watcher, checked again because submit can be pressed on any
            // current text.
            if (money.length() == 0 || ".".equals(money)) {
                showToast("请输入您要充值的金额");
            } else if (Float.parseFloat(money) == 0.0F) {
                showToast("请输入您要充值的金额");
            } else {
                // An anonymous PayUtil subclass handles payment; only its success callback is
                // overridden here, and its info argument becomes the displayed price.
                new PayUtil(getActivity(), price.getText().toString()) {

                    @Override
                    public void onSuccess(String paytype, String info) {
                        RechargeOnlineFragment.this.bundleData.putString("title", "在线充值");
                        RechargeOnlineFragment.this.bundleData.putString("info", "");
                        RechargeOnlineFragment.this.bundleData.putString("status", "充值成功");
                        RechargeOnlineFragment.this.bundleData.putString("price", info);
                        // Starts the status screen, then finishes this activity, so going back
                        // does not return to the recharge form.
                        RechargeOnlineFragment.this.skip(StatusPriceActivity.class);
                        RechargeOnlineFragment.this.getActivity().finish();
                    }
                }.showRechargeOnline();


            }
        }
    }
}
