/*
 * Bare screen on BSSC_BaseActivity whose only override, init, is empty.
 */
package com.example.base.activitys.myactivitys;

import com.example.base.activitys.BSSC_BaseActivity;

public class OrderActivity extends BSSC_BaseActivity {
    @Override
    protected void init() {
    }
}
