/*
 * Shows a shopping-item list filled from fixed local rows rather than from the network: each
 * initData call appends five JSON objects whose number, money and price are all "1". The
 * constructor builds everything through init. Refresh and load more post a task delayed by one
 * second on a Handler; the task clears or appends rows and then notifies the adapter. The adapter
 * is given the same datas list, so changes to it show after notifyDataSetChanged. Each row is
 * bound to a ShoppingItemLayoutBindingVM together with its view holder.
 */
package com.example.base.ViewMode.myfragments.order;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.example.base.R;
import com.example.base.ViewMode.shoppingfragments.ShoppingItemLayoutBindingVM;
import com.example.base.databinding.OrderPayBinding;
import com.example.base.databinding.ShoppingItemLayoutBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class OrderPayDatabinDingVM extends BaseBean<OrderPayBinding> {

    private XRecyclerView mRecyclerView;
    private ArrayList<JSONObject> datas;
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Counts load-more pages; the refresh handler sets it back to 1.
     */
    private int page = 1;

    public OrderPayDatabinDingVM(Context context, OrderPayBinding mBinding) {
        super(context, mBinding);

        init();
    }

    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView = mBinding.recycler;
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mRecyclerView.refreshComplete();
                // Handler() binds to the Looper of the thread running onRefresh, so the delayed
                // runnable runs on that thread one second later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Clearing first leaves exactly the five fresh rows once initData returns.
                        datas.clear();
                        initData();
                        mRecyclerView.refreshComplete();
                        dataBindingBaseadapter.notifyDataSetChanged();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                page++;
                // page is 1 after construction or refresh, so the first load more makes it 2 and
                // takes the else branch, which still appends five rows but also marks the list as
                // having no more.
                if (page < 2) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                            mRecyclerView.loadMoreComplete();
                            dataBindingBaseadapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                            mRecyclerView.setNoMore(true);
                            dataBindingBaseadapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }
            }
        });

        // Must exist before initData, which appends to it, and before the adapter, which is handed
        // this list.
        datas = new ArrayList();
        initData();
        dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, ShoppingItemLayoutBinding>(context, datas, R.layout.shopping_item_layout) {

            @Override
            public void convert(DataBindingViewHolder holder, ShoppingItemLayoutBinding binding, JSONObject o) {
                binding.setItem(JSON_TO_Map.getMapForJson(o));
                // The row view model receives the adapter, the binding, the row JSON and the
                // holder.
                new ShoppingItemLayoutBindingVM(context, dataBindingBaseadapter, binding, o, holder);
            }

        };
        mRecyclerView.setAdapter(dataBindingBaseadapter);
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares the checked JSONException, so the block has to catch it.
        try {
            jsonObject.put("number", "1");
            jsonObject.put("money", "1");
            jsonObject.put("price", "1");
            // Each object is added right after its fields are set; the five objects are separate
            // instances with equal contents.
            datas.add(jsonObject);

            JSONObject jsonObject1 = new JSONObject();

            jsonObject1.put("number", "1");
            jsonObject1.put("money", "1");
            jsonObject1.put("price", "1");
            datas.add(jsonObject1);

            JSONObject jsonObject2 = new JSONObject();

            jsonObject2.put("number", "1");
            jsonObject2.put("money", "1");
            jsonObject2.put("price", "1");
            datas.add(jsonObject2);

            JSONObject jsonObject3 = new JSONObject();

            jsonObject3.put("number", "1");
            jsonObject3.put("money", "1");
            jsonObject3.put("price", "1");
            datas.add(jsonObject3);

            JSONObject jsonObject4 = new JSONObject();

            jsonObject4.put("number", "1");
            jsonObject4.put("money", "1");
            jsonObject4.put("price", "1");
            datas.add(jsonObject4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
