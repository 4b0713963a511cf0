/*
 * Shows a subsidy page whose content comes wholly from its layout. init only styles the top bar
 * with the back icon, blue background and white title text, and sets the title.
 */
package com.briravo.okhttputils.utils.ui.activity;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

public class ZcMoreActivity extends GodLeftHandBaseActivity {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void init() {
        top_view.setBackgroundColor(getResources().getColor(R.color.grey));
        back_view.setImageResource(R.mipmap.nav_back02);
        setTopViewBackgroundResource(getResources().getColor(R.color.top_blue));
        setTitle("招财补贴");
        title_tv.setTextColor(getResources().getColor(R.color.white));
    }
}
