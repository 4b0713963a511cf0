/*
 * Shows the outcome of a withdrawal, filling in the bank label, the amount and the server message
 * from bundleData as set by the withdrawal screen. The main button opens the record detail screen
 * with type 10, and the 完成 link just closes the screen.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.common.RecordDetailsActivity;

/**
 * 提现结果
 */
public class UserBalanceWithdrawalsResultActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_balance_withdrawals_result;
    }

    @Override
    protected void init() {
        setTitle("结果详情");
        showRightTextView("完成");
        setText(R.id.bank,bundleData.getString("bank"));
        setText(R.id.price,bundleData.getString("price")+"元");
        setText(R.id.msg,bundleData.getString("msg"));
        setOnClickListener(this,
                R.id.sumbit,
                R.id.top_right_tv);
    }

    @Override
    public void OnClickListener(View view) {
        int id = view.getId();
        if (id == R.id.sumbit){
            // type 10 is put into bundleData before RecordDetailsActivity is opened.
            bundleData.putInt("type",10);
            skipActivity(RecordDetailsActivity.class);
            // Closing here means going back from the details screen skips this result page.
            finish();
        }else if (id == R.id.top_right_tv) {
            finish();
        }
    }
}
