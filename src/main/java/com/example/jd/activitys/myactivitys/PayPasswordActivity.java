/*
 * Inflates the pay-password layout into the parent the base activity supplies; init is empty, so
 * nothing in that layout is bound to any handler.
 */
package com.example.jd.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;

public class PayPasswordActivity extends BSSC_BaseActivity {


    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.activity_paypassword, parent, true);
    }

    @Override
    protected void init() {
    }
}
