/*
 * Inflates activity_paypassword into the group the base class passes in, and nothing else: init
 * wires no views, so the layout is shown with no behaviour attached.
 */
package com.example.base.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;

/**
 * 支付密码
 */
public class PayPasswordActivity extends BSSC_BaseActivity{
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.activity_paypassword ,group,true);
    }

    @Override
    protected void init() {

    }

}
