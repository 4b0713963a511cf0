/*
 * Shows ConsumptionDetailData rows in a RecyclerView through a GodBaseAdapter bound to
 * item_detail, under the title 账单详情. The adapter is built on the list field, so rows appear only
 * for items added to that same list.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.ConsumptionDetailData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

public class ConsumptionDetailActivity extends GodLeftHandBaseActivity {


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_detail;
    }

    private GodArrayList<ConsumptionDetailData> list = new GodArrayList<>();

    @Override
    protected void init() {
        setTitle("账单详情");


        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(new GodBaseAdapter<ConsumptionDetailData>(R.layout.item_detail, list) {
            @Override
            public void onBind(GodViewHolder holder, int position, ConsumptionDetailData item) {
                holder.setText(R.id.name_tv, item.getName());
                // Every row shows the same fixed loading icon; only the name text comes from the
                // item.
                holder.setImageResource(R.id.icon_img, R.mipmap.ic_loading_white_01);
            }
        });


    }

}
