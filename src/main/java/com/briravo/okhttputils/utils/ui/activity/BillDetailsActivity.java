/*
 * Shows the activity_billdetais layout under the inherited top bar with the title 账单详情; it loads
 * no data and handles no clicks.
 */
package com.briravo.okhttputils.utils.ui.activity;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

public class BillDetailsActivity extends GodLeftHandBaseActivity {


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_billdetais;
    }

    @Override
    protected void init() {
        setTitle("账单详情");
    }


}
