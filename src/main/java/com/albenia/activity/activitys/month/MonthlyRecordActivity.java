/*
 * Shows a paged list of monthly bill records and opens the detail screen for a tapped record. Each
 * `loadData` call posts the current `page` and appends the bills nested inside every returned
 * `MonthData` to `datas`. The adapter is built lazily from the first successful response, and
 * later loads only notify it. `SwipeRefresh` drives paging: pull-down resets to page 1 and pull-up
 * requests the next page. On resume the screen closes itself when the shared `Constant.FINISH`
 * flag has been raised.
 */
package com.albenia.activity.activitys.month;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserHelpTypeData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.MonthData;
import com.albenia.activity.bean.MonthRecordData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonthlyRecordActivity extends GodLeftHandBaseActivity implements GodOnClickListener{

    /**
     * Flattened bills from every page loaded so far, in arrival order. The adapter is built over
     * this list and is notified after each change.
     */
    private ArrayList<MonthRecordData> datas;
    private GodBaseAdapter adapter;
    private ArrayList<UserHelpTypeData> typedatas;
    private int orderTypeId = 0;
    /**
     * 1-based page number sent with each request. It is advanced before a pull-up request and
     * rolled back by `onFail`.
     */
    int page=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle("订单列表");
        datas=new ArrayList<>();
        // The first page is requested before the refresh wrapper is attached, so the list fills
        // without a gesture.
        loadData();
        new SwipeRefresh(MonthlyRecordActivity.this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                // The page and rows are reset before reloading so page 1 is not appended after
                // stale rows. The notify empties the visible list at once; it is skipped before
                // the first successful load, when no adapter exists yet.
                page=1;
                datas.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadData();
            }

            @Override
            public void pullUp() {
                // Example: the list holds pages 1 and 2, page becomes 3, and the request fails.
                // `onFail` drops page back to 2, so the next pull-up asks for page 3 again.
                page++;
                loadData();
            }
        };
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }

    @Override
    public void OnClickListener(View view) {

    }

    public void loadData() {
        // `HttpMap` is built from the context and needs the page as a string, hence the `""+page`
        // conversion.
        Map map = new HttpMap(getContext());
        map.put("page",""+page);
        OkHttpUtils.post().url(HttpUrl.MONTH_RECORD_URL)
                .params((Map<String, String>) map).build()
                .execute(new HttpArrayCallback<MonthData>(getContext()) {
                    @Override
                    public void onSuccess(List<MonthData> object, String msg) {
                        // A response can hold several `MonthData` entries. Their bill lists are
                        // appended one after another; an empty response adds nothing but still
                        // notifies the adapter.
                        for(int i=0;i<object.size();i++){
                            List<MonthRecordData> list=object.get(i).getBill();
                            datas.addAll(list);
                        }
                        // The adapter is created once, on the first success, and reused for every
                        // later page.
                        if (adapter == null) {
                            initData();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Undoes the increment from `pullUp` so a failed page can be retried. The
                        // `page > 1` guard keeps the value at 1 or above.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showToast(getContext(), msg);
                        dismissProgress();
                    }
                });
    }

    public void initData() {
        adapter=new GodBaseAdapter<MonthRecordData>(R.layout.item_month_record,datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, MonthRecordData data) {
                String month = TimestampTransform.getYM(data.getAdd_time());
                // show the month header only where the month changes
                if (position != 0) {
                    // Headers depend on the previous row's month, so rows must stay in loaded
                    // order. For example, months A, A, B show headers at rows 0 and 2 only. Both
                    // branches set visibility because recycled holders keep their last state.
                    if (!month.equals(TimestampTransform.getYM(datas.get(position - 1).getAdd_time()))){
                        holder.setVisibility(R.id.mouth, View.VISIBLE);
                    }else {
                        holder.setVisibility(R.id.mouth, View.GONE);
                    }
                }else {
                    holder.setVisibility(R.id.mouth, View.VISIBLE);
                }
                // Row 0 always shows the fixed "本月" label instead of its own month string, even
                // when that row's month differs from the current one.
                if(position==0){
                    holder.setText(R.id.mouth,"本月");
                }else {
                    holder.setText(R.id.mouth,month);
                }
                holder.setText(R.id.name, data.getProduct_name());
                holder.setText(R.id.price, data.getPeriod_money()+"元/月");
                holder.setText(R.id.info, data.getStatus_note());
                holder.setText(R.id.date, TimestampTransform.TimeStamp2Date(data.getAdd_time()));
                String status=data.getStatus();
                // A status of "over" uses the middle text color, "deny" uses red, and any other
                // value uses the style color.
                if(status.equals("over")){
                    holder.setTextColor(R.id.info,getResources().getColor(R.color.textmiddle));
                }else if(status.equals("deny")){
                    holder.setTextColor(R.id.info,getResources().getColor(R.color.textred));
                }else {
                    holder.setTextColor(R.id.info,getResources().getColor(R.color.style));
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, MonthRecordData data) {
                super.OnItemClickListener(view, position, data);
                // `MonthlyRecordDetailsActivity.load` reads this id from `bundleData` to fetch the
                // record.
                bundleData.putString("id", data.getId());
                skipActivity(MonthlyRecordDetailsActivity.class);
            }
        };

        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this))
                .setAdapter(adapter);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // `MonthlyRecordResultActivity` raises this flag on submit, which makes this list close
        // when it comes back to the foreground.
        if(Constant.FINISH){
            finish();
        }
    }
}
