/*
 * Shows two strings passed as the "data1" and "data2" intent extras under the title 个人爱心值. The
 * second gets a label prefix, so a missing "data2" appears as 昨日个人动力值：null.
 */
package com.briravo.okhttputils.utils.ui.activity;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

/**
 * 个人爱心值
 */
public class MyLove2Activity extends GodLeftHandBaseActivity {


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_mylove2;
    }

    @Override
    protected void init() {

        setTitle("个人爱心值");

        setTopStyleView();

        String yesterdayDynamicLove = getIntent().getStringExtra("data1");
        String basics = getIntent().getStringExtra("data2");

        setText(R.id.number_tv, yesterdayDynamicLove);
        setText(R.id.number_tv2, "昨日个人动力值：" + basics);

    }


}
