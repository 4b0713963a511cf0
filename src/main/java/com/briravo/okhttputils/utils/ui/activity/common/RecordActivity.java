/*
 * Shows a paged, pull-to-refresh list of bill records, optionally filtered by an order type. On
 * startup it first fetches the order types for the filter dialog. Only that request's success
 * triggers the first page load. After that, the dialog, pull-down and pull-up all lead to
 * loadData, which appends each page's records to the shared datas list. The adapter is built once,
 * on the first successful load, and later loads just notify it, because it holds the same datas
 * list. Tapping a record of a listed type puts its type and id into bundleData and opens the
 * details screen.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.RecordData;
import com.briravo.okhttputils.utils.bean.RecordListData;
import com.briravo.okhttputils.utils.bean.UserHelpTypeData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.BillDialog;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账单列表
 */
public class RecordActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private ArrayList<RecordListData> datas;
    /**
     * Sent as orderTypeid in every list request; stays 0 unless the bundle's "type" or a filter
     * dialog choice replaces it.
     */
    private int orderTypeId = 0;
    private BillDialog bill;
    /**
     * Null until the first successful page load, which is why every clear checks it before
     * notifying.
     */
    private GodBaseAdapter adapter;
    private ArrayList<UserHelpTypeData> typedatas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle("账单");
        // A caller-supplied title replaces the default, but initDatas may replace it again for
        // types 3 and 4.
        if (bundleData.containsKey("title")) {
            setTitle(bundleData.getString("title"));
        }
        // A fixed type from the caller turns the filter off: the filter button and its backdrop
        // listener are only wired when no type is given.
        if (bundleData.containsKey("type")) {
            orderTypeId = bundleData.getInt("type");
        } else {
            showRightTextView("筛选");
            setOnClickListener(this, R.id.top_right_tv,R.id.cont);
        }


        datas = new ArrayList<>();
        // Picking a filter restarts paging. For example, choosing id "4" sets orderTypeId to 4,
        // hides the backdrop, resets page to 1, empties the list and refetches. Integer.parseInt
        // throws if the id is not numeric.
        bill = new BillDialog(getContext(), findViewById(R.id.top_view)) {
            @Override
            public void onClick(String id, String name) {
                orderTypeId = Integer.parseInt(id);
                getView(R.id.cont).setVisibility(View.GONE);
                page = 1;
                datas.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                loadData();
            }
        };
        bill.showRecord();
        // The first loadData call happens in this request's success handler. If the type request
        // fails, the list stays empty until the user pulls down.
        loadTypeData();
        initDatas();

        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                page = 1;
                datas.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void pullUp() {
                // loadData's onFail undoes this increment, so a failed pull-up asks for the same
                // page next time.
                page++;
                loadData();
            }
        };
    }

    public void initDatas() {
        // Only types 3 and 4 get their own title; any other value keeps the title init set.
        switch (orderTypeId) {
            case 3:
                setTitle("转账记录");
                break;
            case 4:
                setTitle("收款记录");
                break;

            default:
                break;
        }


    }


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }

    @Override
    public void OnClickListener(View view) {
        // The view with id cont is a backdrop shown together with the dialog, and tapping it hides
        // both.
        if (view.getId() == R.id.top_right_tv) {
            bill.show();
            getView(R.id.cont).setVisibility(View.VISIBLE);
        }
        if (view.getId() == R.id.cont) {
            getView(R.id.cont).setVisibility(View.GONE);
            bill.dismiss();
        }
    }

    /**
     * One-based page index shared by loadData and the refresh callbacks; it is reset to 1 whenever
     * the list is cleared.
     */
    int page = 1;

    public void loadData() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("orderTypeid", orderTypeId + "");
        map.put("page", page + "");
        // The notall bundle value is forwarded as billType only when that key is present.
        if (bundleData.containsKey("notall")) {
            map.put("billType", bundleData.getString("notall") + "");
        }
        OkHttpUtils.post().url(HttpUrl.USER_ORDER_LIST_URL).params(map).build().execute(new HttpArrayCallback<RecordData>(getContext()) {
            @Override
            public void onSuccess(List<RecordData> object, String msg) {
                // Each response item carries its own bill list. These are flattened in order and
                // appended, so pages build up rather than replace each other.
                for (int i = 0; i < object.size(); i++) {
                    List<RecordListData> list = object.get(i).getBill();
                    datas.addAll(list);
                }
                if (adapter == null) {
                    initData();
                } else {
                    adapter.notifyDataSetChanged();
                }
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                if (page > 1) page--;
                ToastUtils.showToast(getContext(), msg);
                dismissProgress();
            }
        });
    }

    public void initData() {
        adapter = new GodBaseAdapter<RecordListData>(R.layout.item_recesovable_record, datas) {
            @Override
            public void onBind(GodViewHolder holder, final int position, RecordListData data) {
                // A month header is shown on the first row and wherever add_date differs from the
                // previous row, so consecutive records with equal add_date share one header.
                if (position != 0) {
                    if (!data.getAdd_date().equals(datas.get(position - 1).getAdd_date())) {
                        holder.setVisibility(R.id.mouth, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.mouth, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.mouth, View.VISIBLE);
                }
                // The first header always reads "本月" whatever its add_date; later headers show the
                // add_date text itself.
                if (position == 0) {
                    holder.setText(R.id.mouth, "本月");
                } else {
                    holder.setText(R.id.mouth, data.getAdd_date());
                }

                // A money string containing "-" is shown unchanged in green2. Any other value gets
                // a "+" prefix and the rad colour, so "12.00" becomes "+12.00".
                if (data.getMoney().indexOf("-") > -1) {
                    holder.setText(R.id.price, data.getMoney());
                    holder.setTextColor(R.id.price, getResources().getColor(R.color.green2));
                } else {
                    holder.setText(R.id.price, "+" + data.getMoney());
                    holder.setTextColor(R.id.price, getResources().getColor(R.color.rad));
                }
                holder.setText(R.id.info, data.getProfile());
                holder.setText(R.id.msg, "余额：" + data.getUser_money_after());
                holder.setText(R.id.date, TimestampTransform.TimeStamp2Date(data.getAdd_time()));
                Glide.with(getContext()).load(data.getIcon()).into((ImageView) holder.getView(R.id.icon));
            }

            @Override
            public void OnItemClickListener(View view, int position, RecordListData data) {
                super.OnItemClickListener(view, position, data);
                // The type is written into bundleData for every tapped row, but only the listed
                // types also get an id and open RecordDetailsActivity. That screen reads both keys
                // to pick its layout and request. parseInt throws on a non-numeric ordertypeid.
                int type = Integer.parseInt(data.getOrdertypeid());
                bundleData.putInt("type", type);
                // only these order types have a details page
                if (type == 3 || type == 4 || type == 9
                        || type == 1 || type == 18
                        || type == 2 || type == 7
                        || type == 8 || type == 6
                        || type == 10 || type == 11
                        ) {
                    bundleData.putString("id", data.getId());
                    skipActivity(RecordDetailsActivity.class);
                }
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);
    }

    public void loadTypeData() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().url(HttpUrl.USER_ORDER_TYPE_URL).params(map).build().execute(new HttpArrayCallback<UserHelpTypeData>(getContext()) {
            @Override
            public void onSuccess(List<UserHelpTypeData> object, String msg) {
                typedatas = (ArrayList<UserHelpTypeData>) object;
                bill.initData(typedatas);
                loadData();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }
}
