/*
 * Shows an income-and-expense detail screen: its layout is inflated into the container supplied by
 * BSSC_BaseActivity and its top title is replaced with a fixed string. init and click handling do
 * nothing. onResume and onPause forward to MobclickAgent so that time on this screen is recorded.
 */
package com.example.jd.activitys.earningsactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.umeng.analytics.MobclickAgent;


public class IncomeDetailActivity extends BSSC_BaseActivity {
    private View back;
    private TextView title_tv;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing true attaches the inflated layout directly to container.
        inflater.inflate(R.layout.incomedetail_layout, container, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "收支明细";
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
