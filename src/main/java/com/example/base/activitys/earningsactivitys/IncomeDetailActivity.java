/*
 * Shows a screen titled 收支明细 that only inflates incomedetail_layout into the base container; init
 * and onClick do nothing with the views. Page visits are reported to Umeng analytics from onResume
 * and onPause.
 */
package com.example.base.activitys.earningsactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class IncomeDetailActivity extends BSSC_BaseActivity {
    private TextView title_tv;
    private View back;//返回

    @Override
    protected void onCreateBy(LayoutInflater inflate, ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        inflate.inflate(R.layout.incomedetail_layout, viewGroup, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "收支明细";
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics library can time the page visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
