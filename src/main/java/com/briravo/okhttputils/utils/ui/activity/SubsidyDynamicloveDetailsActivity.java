/*
 * Shows one dynamic-heart record passed from SubsidyDynamicLoveActivity. init takes the
 * LoveDetailData stored under "data" in bundleData. initDetails writes its change amounts,
 * remaining counts, formatted time and order number into the layout. The submit button opens the
 * help screen.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.LoveDetailData;
import com.briravo.okhttputils.utils.bean.SubsidyForData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

/**
 * 动态爱心详情
 */
public class SubsidyDynamicloveDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener{

    private GodBaseAdapter<SubsidyForData> adapter;
    private LoveDetailData data;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_subsidy_dynamic_love_details;
    }

    @Override
    protected void init() {
        setTitle("动态爱心详情");
        setTopStyleView();
        // This must run before initDetails, which reads data on every line. A missing entry makes
        // the first read throw a NullPointerException.
        data = (LoveDetailData) bundleData.getSerializable("data");
        setOnClickListener(this,R.id.sumbit);
        initDetails();
    }

    @Override
    public void OnClickListener(View v) {
        if(v.getId() == R.id.sumbit){
            skipActivity(UserHelpActivity.class);
        }
    }

    public void initDetails(){
        // The plus and minus signs are fixed text placed in front of the raw strings from the
        // record.
        setText(R.id.lovered,"+"+ data.getRedchange());
        setText(R.id.lovebule,"+"+ data.getBluechange());
        setText(R.id.lovesleepbules,"-"+ data.getBluesleepchange());
        setText(R.id.remainlovered,"+"+ data.getRed());
        setText(R.id.remainlovebule,"+"+ data.getBlue());
        setText(R.id.remainlovesleep,"+"+ data.getBluesleep());
        setText(R.id.date,TimestampTransform.TimeStamp2Date(data.getCreatetime()));
        setText(R.id.number,data.getOrder_sn());
    }
}
