/*
 * Shows the second collection tab. It uses the same JdMyCollectItemBinding container as
 * Collect1DatabindingVM, but rows use the jd_my_collect_item_item2 layout and are wrapped in
 * Collect1ItemItem2DatabindingVM. init sets up the XRecyclerView, fills datas through initData and
 * attaches the adapter. Refresh and load-more post a task that runs one second later, changes
 * datas, ends the indicator and notifies the adapter. The page counter is shared by both
 * callbacks.
 */
package com.example.jd.ViewMode.myfragments.collect;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.example.jd.R;
import com.example.jd.databinding.JdMyCollectItemBinding;
import com.example.jd.databinding.JdMyCollectItemItem2Binding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class Collect2DatabindingVM extends BaseBean<JdMyCollectItemBinding> {
    private XRecyclerView mRecyclerView;
    /**
     * The list the adapter renders. A refresh resets it to five rows, and each load-more appends
     * five.
     */
    private ArrayList<JSONObject> datas;
    /**
     * Counts load-more pages from 1 and is reset on refresh.
     */
    private int page = 1;

    private DataBindingBaseadapter dataBindingBaseadapter;

    public Collect2DatabindingVM(Context context, JdMyCollectItemBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Runs from the constructor after BaseBean has stored context and mBinding. datas is filled
     * before the adapter is created.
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
                // Posted to the calling thread's Looper with a one-second delay. datas is cleared
                // before initData, so a refresh always ends with five rows.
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
                // Trace from page 1: the first load-more makes page 2 and appends five rows, then
                // calls loadMoreComplete. The second makes page 3, appends five more and calls
                // setNoMore(true).
                page++;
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
        // The row view-model and layout differ from Collect1DatabindingVM, while the container
        // binding and data are the same.
        dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, JdMyCollectItemItem2Binding>(context, datas, R.layout.jd_my_collect_item_item2) {
            @Override
            public void convert(DataBindingViewHolder holder, JdMyCollectItemItem2Binding binding, JSONObject o) {
                // The row gets a JSON_TO_Map map of its JSON object as the item variable.
                binding.setItem(JSON_TO_Map.getMapForJson(o));
                // A new Collect1ItemItem2DatabindingVM is made per bind, with the row's layout
                // position, and is not stored here.
                new Collect1ItemItem2DatabindingVM(Collect2DatabindingVM.this.context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition());
            }
        };
        mRecyclerView.setAdapter(dataBindingBaseadapter);
    }

    /**
     * Appends five separate JSON objects, each with number, money and price set to "1". If a put
     * fails, the trace is printed and earlier rows stay in datas.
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
