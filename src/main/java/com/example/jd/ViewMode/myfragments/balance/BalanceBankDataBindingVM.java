/*
 * Shows a vertical list of bank rows with pull-to-refresh and load-more, built from JSON objects
 * made in memory by initData. init sets up the XRecyclerView and fills datas. It then attaches an
 * adapter whose convert step turns each JSON object into a map for the row layout and wraps the
 * row in a BalanceBankItemDataBindingVM. Refresh and load-more each post a task that runs one
 * second later, edits datas, ends the matching indicator and calls notifyDataSetChanged. page is
 * the only paging state, and both callbacks share it.
 */
package com.example.jd.ViewMode.myfragments.balance;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.example.jd.R;
import com.example.jd.databinding.JdMyBalanceBankBinding;
import com.example.jd.databinding.JdMyBalanceBankItemBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class BalanceBankDataBindingVM extends BaseBean<JdMyBalanceBankBinding> {
    private XRecyclerView mRecyclerView;
    /**
     * Rows the adapter renders. A refresh clears the list back to five rows, and each load-more
     * appends five more, so between refreshes it only grows.
     */
    private ArrayList<JSONObject> datas;
    /**
     * Page counter. A refresh resets it to 1, and each load-more increments it before choosing a
     * branch.
     */
    private int page = 1;

    private DataBindingBaseadapter dataBindingBaseadapter;

    public BalanceBankDataBindingVM(Context context, JdMyBalanceBankBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Reads context and mBinding, so it runs from the constructor after BaseBean has stored them.
     * datas is created and filled before the adapter is built. The listeners read datas and
     * dataBindingBaseadapter only when the user pulls, by which time both are assigned.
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
                // page goes back to 1 at once, before the delayed rebuild, so a load-more that
                // follows counts from the first page again.
                page = 1;
                mRecyclerView.refreshComplete();
                // new Handler() binds to the calling thread's Looper, so this task runs on that
                // thread one second later. It clears datas before initData so the list holds
                // exactly five rows again.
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
                // The increment happens before the test, so the branch is chosen from the new page
                // value.
                page++;
                // The first branch appends five rows and calls loadMoreComplete so more loads can
                // follow. The else branch appends five rows and then calls setNoMore(true) on the
                // list.
                if (page < 2) {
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
        // convert reads the dataBindingBaseadapter field of the outer object. It is assigned by
        // the time any row is bound, because binding starts only after setAdapter.
        dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, JdMyBalanceBankItemBinding>(context, datas, R.layout.jd_my_balance_bank_item) {
            @Override
            public void convert(DataBindingViewHolder holder, JdMyBalanceBankItemBinding binding, JSONObject o) {
                // The row layout's item variable gets a map built by JSON_TO_Map from this row's
                // JSON object.
                binding.setItem(JSON_TO_Map.getMapForJson(o));
                // A new item view-model is created on every bind, with the row's current layout
                // position. No reference to it is kept here.
                new BalanceBankItemDataBindingVM(BalanceBankDataBindingVM.this.context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition());
            }
        };
        mRecyclerView.setAdapter(dataBindingBaseadapter);
    }

    /**
     * Appends five JSON objects, each with number, money and price all set to the string "1". A
     * new object is made before each add so the rows don't share one instance. If a put throws
     * JSONException, the stack trace is printed and the rows already added stay in datas.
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
