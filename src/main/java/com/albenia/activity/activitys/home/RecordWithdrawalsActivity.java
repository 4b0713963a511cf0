/*
 * Shows a bill-details layout under its title; initView and doWork are empty, so the screen loads
 * no data.
 */
package com.albenia.activity.activitys.home;

import android.os.Bundle;

import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

public class RecordWithdrawalsActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_record_details);
        setTitleText("账单详情");
    }

    @Override
    public void initView() {

    }

    @Override
    public void doWork() {

    }
}
