/*
 * Shows one collection tab as a vertical list with pull-to-refresh and load-more, rendered with
 * the jd_my_collect_item_item row layout. init sets up the XRecyclerView and fills datas through
 * initData. It then attaches an adapter that maps each JSON object for the row and wraps it in a
 * Collect1ItemItemDatabindingVM. Both loading callbacks post a task that runs one second later,
 * edits datas, ends the indicator and calls notifyDataSetChanged. They share the page counter.
 */
package com.example.jd.ViewMode.myfragments.collect;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.example.jd.R;
import com.example.jd.databinding.JdMyCollectItemBinding;
import com.example.jd.databinding.JdMyCollectItemItemBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class Collect1DatabindingVM extends BaseBean<JdMyCollectItemBinding> {
    private XRecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter. A refresh brings it back to five rows, and each load-more adds
     * five.
     */
    private ArrayList<JSONObject> datas;
    /**
     * Page counter. A refresh resets it to 1, and each load-more increments it before the
     * end-of-list test.
     */
    private int page = 1;

    private DataBindingBaseadapter dataBindingBaseadapter;

    public Collect1DatabindingVM(Context context, JdMyCollectItemBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Needs context and mBinding from BaseBean. datas must exist before initData runs and before
     * the adapter is built with it.
     */
    protected void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView = mBinding.recycler;
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mRecyclerView.refreshComplete();
                // The delayed task runs on the Looper of the thread that called onRefresh. It
                // clears datas before refilling, so the list returns to exactly five rows.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        datas.clear();
                        initData();
                        mRecyclerView.refreshComplete();
                        dataBindingBaseadapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                Log.e("onLoadMore", "onLoadMore");
                // Trace from page 1: the first load-more sets page to 2 and takes the first
                // branch. The second load-more sets page to 3 and takes the else branch.
                page++;
                // The first branch appends five rows and calls loadMoreComplete. The else branch
                // appends five rows and then calls setNoMore(true), so after two loads the list
                // holds 15 rows.
                if (page <= 2) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                            mRecyclerView.loadMoreComplete();
                            dataBindingBaseadapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                            mRecyclerView.setNoMore(true);
                            dataBindingBaseadapter.notifyDataSetChanged();
                        }
                    }, 1000);
            }
        });

        datas = new ArrayList<>();
        initData();
        // convert reads the dataBindingBaseadapter field, which is assigned before setAdapter
        // starts any binding.
        dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, JdMyCollectItemItemBinding>(context, datas, R.layout.jd_my_collect_item_item) {
            @Override
            public void convert(DataBindingViewHolder holder, JdMyCollectItemItemBinding binding, JSONObject o) {
                // The row layout's item variable gets a map built by JSON_TO_Map from the row's
                // JSON object.
                binding.setItem(JSON_TO_Map.getMapForJson(o));
                // A new item view-model is made on every bind, with the current layout position.
                // Nothing here keeps a reference to it.
                new Collect1ItemItemDatabindingVM(Collect1DatabindingVM.this.context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition());
            }
        };
        mRecyclerView.setAdapter(dataBindingBaseadapter);
    }

    /**
     * Appends five new JSON objects, each with number, money and price set to "1". On
     * JSONException the trace is printed and the rows already added remain.
     */
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", "1");
            jsonObject.put("money", "1");
            jsonObject.put("price", "1");
            datas.add(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("number", "1");
            jsonObject.put("money", "1");
            jsonObject.put("price", "1");
            datas.add(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("number", "1");
            jsonObject.put("money", "1");
            jsonObject.put("price", "1");
            datas.add(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("number", "1");
            jsonObject.put("money", "1");
            jsonObject.put("price", "1");
            datas.add(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("number", "1");
            jsonObject.put("money", "1");
            jsonObject.put("price", "1");
            datas.add(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
