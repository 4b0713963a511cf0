/*
 * Shows the summary fields of the FitStageData that FitStagesDetailsActivity stored under "data"
 * in bundleData, without making a request of its own.
 */
package com.albenia.activity.activitys.fit;

import android.view.View;

import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitStageData;

/**
 * 装修金分期信息
 */

public class FitStagesInfoActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected void init() {
        setTitle("分期信息");
        setTopStyleView();
        FitStageData data = (FitStageData) bundleData.getSerializable("data");
        setText(R.id.text1, getResources().getString(R.string.rmb) + data.getTotal_money());
        // The stage count gets the 期 suffix, e.g. 12 becomes 12期.
        setText(R.id.text3, data.getStage_nums() + "期");
        setText(R.id.text4, data.getNote());
        setText(R.id.text5, data.getStage_time());
        setText(R.id.text6, data.getOrder_sn());
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_info;
    }

    @Override
    public void OnClickListener(View view) {

    }
}
