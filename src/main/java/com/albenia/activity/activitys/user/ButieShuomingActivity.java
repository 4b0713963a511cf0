/*
 * Static subsidy explanation screen: it loads its layout, sets the title, hides the top divider
 * view and then calls the base class's changeTop.
 */
package com.albenia.activity.activitys.user;

import android.view.View;

import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.albenia.activity.R;

public class ButieShuomingActivity extends GodLeftHandBaseActivity {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_butieshuoming;
    }

    @Override
    protected void init() {
        setTitle("补贴说明");
        top_xian_view.setVisibility(View.GONE);
        changeTop();
    }
}
