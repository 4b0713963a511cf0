/*
 * An activity on the left-hand base that supplies layout id 0 and does nothing in init.
 */
package com.example.jd.activitys.homeactivitys;

import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

public class ShopDetailsActivity extends GodLeftHandBaseActivity {
    @Override
    protected int onCreateLayoutId() {
        return 0;
    }

    @Override
    protected void init() {

    }
}
