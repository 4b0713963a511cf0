/*
 * Shows the subsidy rules page. Its submit button opens UserHelpActivity after putting the help
 * category id into bundleData.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;

/**
 * 如何领取补贴金
 */
public class SubsidyGetActivity extends GodLeftHandBaseActivity implements GodOnClickListener{
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_subsidy_get;
    }

    @Override
    protected void init() {
        setTitle("补贴规则");
        setOnClickListener(this,R.id.sumbit);
    }

    @Override
    public void OnClickListener(View v) {
        if(v.getId() == R.id.sumbit){
            // This is the same category id that SubsidyDynamicLoveActivity writes for its own help
            // link.
            bundleData.putString("cat_id", "58");
            skipActivity(UserHelpActivity.class);
        }
    }
}
