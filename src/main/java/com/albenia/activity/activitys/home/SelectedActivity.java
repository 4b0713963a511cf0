/*
 * Shows four earnings totals read from the locally stored EarningsData model, under a fixed title.
 */
package com.albenia.activity.activitys.home;

import android.view.View;

import com.briravo.okhttputils.utils.bean.EarningsData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.albenia.activity.R;

public class SelectedActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected void init() {
        setTitle("精品资讯");
        setOnClickListener(this,R.id.btn1);

        // The values are read through APPUserData.getModel with a new EarningsData as its
        // template. Nothing here fetches them from the network, so the screen shows only what that
        // store holds when init runs.
        APPUserData<EarningsData> userData = new APPUserData<>(this);
        EarningsData user = userData.getModel(new EarningsData());
        setText(R.id.allpower, user.getAllpower());
        setText(R.id.alllove, user.getAlllove());
        setText(R.id.allcost, user.getAllcost());
        setText(R.id.allloveactive, user.getAllloveactive());

    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_home_select;
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                break;
        }
    }

}
