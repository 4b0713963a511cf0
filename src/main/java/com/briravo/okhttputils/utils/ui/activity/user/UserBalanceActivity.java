/*
 * Shows the user's stored balance and routes its buttons to the screens that act on it: recharge,
 * withdraw, and the 明细 link, which opens the record list filtered to balance entries. The activity
 * is its own click handler for all three views.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.StrUtil;

public class UserBalanceActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_balance;
    }

    @Override
    protected void init() {
        setTopStyleView();
        setTitle("余额");
        showRightTextView("明细");
        setOnClickListener(this,
                R.id.sumbit,
                R.id.withdrawals,
                R.id.top_right_tv);
    }


    @Override
    protected void onResume() {
        // The balance is read again from the stored user each time the screen resumes, so a value
        // changed on the recharge or withdrawal screens is shown on return.
        super.onResume();
        setText(R.id.balance,"¥"+ CommonUtil.getUser().getUser_money());
        // Scales the balance text to fit, since long amounts with the ¥ prefix can overflow the
        // view.
        StrUtil.ViewSelfAdaption(this,getTextView(R.id.balance),75);
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId()==R.id.sumbit){
            skipActivity(UserBalanceRechargeActivity.class);
        }else if (view.getId()==R.id.withdrawals){
            skipActivity(UserBalanceWithdrawalsActivity.class);
        }else if (view.getId()==R.id.top_right_tv) {
            // These values are put into bundleData before skipActivity, so they are in place when
            // the record screen is opened.
            bundleData.putString("title","余额明细");
            bundleData.putInt("type",0);
            bundleData.putString("notall","balance");
            skipActivity(RecordActivity.class);
        }
    }
}
