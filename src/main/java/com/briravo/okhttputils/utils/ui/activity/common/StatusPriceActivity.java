/*
 * Result screen, opened by TurnPriceActivity after a transfer, that fills its labels from optional
 * bundleData keys and closes on submit.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.view.View;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

/**
 * 操作状态的页面
 */
public class StatusPriceActivity extends GodLeftHandBaseActivity implements View.OnClickListener {


    private TextView status, price, info;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_status_price;
    }


    @Override
    protected void init() {
        price = (TextView) findViewById(R.id.price);
        info = (TextView) findViewById(R.id.info);
        status = (TextView) findViewById(R.id.status);
        findViewById(R.id.sumbit).setOnClickListener(this);
        if (bundleData.containsKey("title")) {
            super.setTitle(bundleData.getString("title"));
        }
        if (bundleData.containsKey("info")) {
            info.setText(bundleData.getString("info"));
        }
        // info2 is written by id through the base class helper, without a field.
        if (bundleData.containsKey("info2")) {
            setText(R.id.info2, bundleData.getString("info2"));
        }
        // The llinfo row is shown only when "info3" is present, and "titleinfo" is applied only
        // inside that case.
        if (bundleData.containsKey("info3")) {
            setVisibility(R.id.llinfo, View.VISIBLE);
            setText(R.id.info3, bundleData.getString("info3"));
            if (bundleData.containsKey("titleinfo")) {
                setText(R.id.titleinfo, bundleData.getString("titleinfo"));
            }
        }
        if (bundleData.containsKey("status")) {
            status.setText(bundleData.getString("status"));
        }
        // "元" is appended, so a price "5" displays as "5元"; the value is shown as given, without
        // number formatting.
        if (bundleData.containsKey("price")) {
            price.setText(bundleData.getString("price") + "元");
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
