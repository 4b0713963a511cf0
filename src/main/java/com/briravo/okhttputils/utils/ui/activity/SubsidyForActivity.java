/*
 * Lists pending-subsidy records from the server and opens a detail screen for a tapped one.
 * initDetails creates the row adapter, attaches it to rvRich and posts page 1 to SUBSIDY_FOR_URL.
 * A successful response replaces the adapter's list and refreshes the rows. A tap passes the
 * record on through bundleData.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.YUrlAddress;
import com.briravo.okhttputils.utils.bean.SubsidyForData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.List;
import java.util.Map;

/**
 * 待补贴金
 */
public class SubsidyForActivity extends GodLeftHandBaseActivity implements GodOnClickListener{

    private GodBaseAdapter<SubsidyForData> adapter;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_subsidy_for;
    }

    @Override
    protected void init() {
        setTitle("待补贴金");
        setTopStyleView();
        initDetails();
    }

    @Override
    public void OnClickListener(View v) {

    }

    public void initDetails(){
        adapter = new GodBaseAdapter<SubsidyForData>(R.layout.item_subsidy_for) {
            @Override
            public void onBind(GodViewHolder holder, int position, final SubsidyForData item) {
                holder.setText(R.id.title,item.getMsg());
                holder.setText(R.id.date, TimestampTransform.TimeStamp2Date(item.getCreatetime()));
                // Each row shows the pending balance after its label and, below, the amount added
                // with a leading plus.
                holder.setText(R.id.info,"待补贴金" + item.getRichstay());
                holder.setText(R.id.value,"+" + item.getRichstayadd());
            }

            @Override
            public void OnItemClickListener(View view, int position, SubsidyForData item) {
                super.OnItemClickListener(view, position, item);
                // The key "subsidy" must match the one SubsidyForDetailsActivity reads back in its
                // init.
                bundleData.putSerializable("subsidy",item);
                skipActivity(SubsidyForDetailsActivity.class);
            }
        };
        // The adapter is attached first, so the list is empty until onSuccess fills it.
        setRecyclerViewLayoutManager(R.id.rvRich,new LinearLayoutManager(this)).setAdapter(adapter);
        Map<String,String> map = new HttpMap(this);
        map.put("p","1");
        OkHttpUtils.post()
                .url(YUrlAddress.SUBSIDY_FOR_URL)
                .params(map)
                .build().execute(new HttpArrayCallback<SubsidyForData>(this) {
            @Override
            public void onSuccess(List<SubsidyForData> object, String msg) {
                // The data is replaced, not appended to, so only page 1 is ever loaded.
                adapter.setDatas(object);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
