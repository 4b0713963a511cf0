/*
 * Activity subclass with an empty init, adding no views or behaviour.
 */
package com.example.jd.activitys.myactivitys;

import com.example.jd.activitys.BSSC_BaseActivity;

public class OrderActivity extends BSSC_BaseActivity {
    @Override
    protected void init() {
    }
}
