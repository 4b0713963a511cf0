/*
 * Confirmation screen shown after a loan application is submitted. The back view is hidden, so the
 * submit button, which opens FitMineActivity and closes this screen, and the home button, which
 * only closes it, are the two ways out on screen.
 */
package com.albenia.activity.activitys.fit;

import android.view.View;

import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.albenia.activity.R;

/**
 * 装修金状态
 */

public class FitStatusActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected void init() {
        setTitle("装修金贷款申请提交");
        setOnClickListener(this, R.id.sumbit, R.id.home);
        setVisibility(R.id.back_view, View.GONE);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_status;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
            skipActivity(FitMineActivity.class);
            finish();
        } else if (view.getId() == R.id.home) {
            finish();
        }
    }
}
