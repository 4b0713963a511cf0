/*
 * Shows a paged list of the user's past donations along with the running total. `inidData` creates
 * an empty list that the adapter shares by reference, hooks pull-up loading through
 * `SwipeRefresh`, and requests the first page. Each `loadData` call posts the current page number,
 * appends the returned rows to the shared list and overwrites the total. `page` starts at 1.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.bean.TreasureCountData;
import com.briravo.okhttputils.utils.bean.TreasureListData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.ArrayList;
import java.util.Map;

public class UserTreasureContributionRecordActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    private ArrayList<TreasureListData> datas;
    private GodBaseAdapter adapter;
    private DataBindingBaseadapter dataBindingBaseadapter;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_treasure_contribution_record;
    }

    @Override
    protected void init() {
        setTitle("累计直捐");
        // This button only closes the screen.
        findViewById(R.id.sumbit).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        inidData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            finish();
        }
    }

    public void inidData() {
        datas = new ArrayList<>();
        // The adapter is built on the same `datas` list that `loadData` appends to, so appending
        // and calling `notifyDataSetChanged` is enough to show new rows.
        adapter = new GodBaseAdapter<TreasureListData>(R.layout.item_treasure_list, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, TreasureListData data) {
                holder.setText(R.id.count, data.getRich());
                // The raw `createtime` value is converted to a year-month-day string by
                // `TimestampTransform` before display.
                holder.setText(R.id.date, TimestampTransform.getYMD(data.getCreatetime()));
            }
        };
        new SwipeRefresh(this, 0, R.id.recyclerview) {
            @Override
            public void pullDown() {
            }

            @Override
            public void pullUp() {
                // The page number goes up before the request. A failed request lowers it again.
                page++;
                loadData();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The progress indicator is shown only for this first request; both callbacks dismiss it.
        showProgress();
        loadData();
    }

    /**
     * The page number sent to the server, starting at 1.
     */
    int page=1;

    /**
     * 请求当前页的直捐记录和累计总数
     */
    private void loadData() {
        Map<String, String> map = new HttpMap(this);
        // Sent as a decimal string under the key "p".
        map.put("p", page + "");
        OkHttpUtils
                .post()
                .url(HttpUrl.USER_TURN_CAIBAO_LIST_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<TreasureCountData>(this) {

                    @Override
                    public void onSuccess(TreasureCountData object, String msg) {
                        // Rows are appended and never cleared, so page 2 appears below page 1; the
                        // total text is replaced on each response.
                        datas.addAll(object.getList());
                        setText(R.id.price, object.getTotal());
                        adapter.notifyDataSetChanged();
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Example: if the request for page 3 fails, page goes back to 2, so the
                        // next pull-up asks for page 3 again instead of skipping it.
                        page--;
                        dismissProgress();
                    }
                });
    }

}
