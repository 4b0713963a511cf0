/*
 * Lists the user's installment plans through the inherited ListActivity. init hands initData the
 * request map, the list url and the row layout. itemData binds each FitStageData to a row.
 * itemOnclick puts the plan's id in bundleData and opens FitStagesDetailsActivity, which posts
 * that id.
 */
package com.albenia.activity.activitys.fit;

import android.view.View;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.ListActivity;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitStageData;

import java.util.Map;

/**
 * 装修金分期
 */

public class FitStagesListActivity extends ListActivity<FitStageData> implements GodOnClickListener {

    Map<String, String> map;

    @Override
    protected void init() {
        super.init();
        setTopStyleView();
        setTitle("分期详情");
        map = new HttpMap(this);
        // isdown is set before initData so it already holds false when that call runs.
        isdown = false;
        initData(map, HttpUrl.FIT_STAGES_LIST_URL, R.layout.item_fit_stage);
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {

        } else if (view.getId() == R.id.right_tv) {

        }
    }

    @Override
    public void itemData(GodViewHolder holder, int position, FitStageData data) {
        holder.setText(R.id.title, data.getNote());
        holder.setText(R.id.number, data.getPeriods());
        holder.setText(R.id.money, "贷款总额：" + data.getMoney());
        holder.setText(R.id.price, getResources().getString(R.string.rmb) + data.getCurrent_money());
        holder.setText(R.id.day, data.getTime_distance());
        holder.setText(R.id.status, data.getPayment_status());
        // Matches the exact status text from the response: 待还款 gets the info colour, and every
        // other text gets the link colour.
        if (data.getPayment_status().equals("待还款")) {
            holder.setTextColor(R.id.status, getResources().getColor(R.color.info));
        } else {
            holder.setTextColor(R.id.status, getResources().getColor(R.color.link));
        }

    }

    @Override
    public void itemOnclick(View v, int p, FitStageData data) {
        // FitStagesDetailsActivity.loadData reads this "id" entry.
        bundleData.putString("id", data.getId());
        skipActivity(FitStagesDetailsActivity.class);
    }
}
