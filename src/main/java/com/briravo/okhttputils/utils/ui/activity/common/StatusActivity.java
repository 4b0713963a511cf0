/*
 * Result screen that shows an optional title and message taken from bundleData and closes when the
 * submit button is tapped.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.view.View;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

/**
 * 操作状态的页面
 */
public class StatusActivity extends GodLeftHandBaseActivity implements View.OnClickListener {


    private TextView status, price, info;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_status;
    }


    @Override
    protected void init() {
        info = (TextView) findViewById(R.id.info);
        findViewById(R.id.sumbit).setOnClickListener(this);
        // Both keys are optional; a missing "title" or "info" leaves that view as the layout
        // defines it.
        if (bundleData.containsKey("title")) {
            super.setTitle(bundleData.getString("title"));
        }
        if (bundleData.containsKey("info")) {
            info.setText(bundleData.getString("info"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit:
                finish();
                break;
        }
    }


}
