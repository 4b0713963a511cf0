/*
 * Shows the user's renovation fund ledger. The ListActivity base loads entries from FIT_MINGXI_URL
 * with a parameter map built by HttpMap and inflates item_fit for each row, which itemData then
 * fills.
 */
package com.albenia.activity.activitys.fit;

import android.view.View;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.ListActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitMingxiData;

import java.util.Map;

public class FitListActivity extends ListActivity<FitMingxiData> implements GodOnClickListener {


    Map<String, String> map;

    @Override
    protected void init() {
        super.init();
        setTopStyleView();

        setTitle("我的装修明细");

        map = new HttpMap(this);

        initData(map, HttpUrl.FIT_MINGXI_URL, R.layout.item_fit);

    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {

        } else if (view.getId() == R.id.right_tv) {

        }
    }

    @Override
    public void itemData(GodViewHolder holder, int position, FitMingxiData data) {
        holder.setText(R.id.money, data.getChangegold());

        // The record time is formatted by TimestampTransform.getYMDCN. The row also shows the
        // change amount, its note and the balance after it, for example 余额：100元 for a balance of
        // 100.
        holder.setText(R.id.date, TimestampTransform.getYMDCN(data.getAdd_time()));

        holder.setText(R.id.title, data.getNote());

        holder.setText(R.id.info, "余额：" + data.getAfter_gold() + "元");
    }

    @Override
    public void itemOnclick(View view, int position, FitMingxiData data) {

    }
}
