/*
 * Fills the order-payment screen's list with rows built locally, with no network call. Each fill
 * adds five identical JSON rows whose number, money and price are all "1". Pull-to-refresh waits
 * one second, then clears and refills the list, so it returns to five rows. Load-more waits one
 * second and appends another five. init must create datas before the first initData call, and must
 * set up the listener before the adapter is attached.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.example.jd.R;
import com.example.jd.databinding.JdOrderPayBinding;
import com.example.jd.databinding.JdShoppingItemLayoutBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class OrderPayDatabinDingVM extends BaseBean<JdOrderPayBinding> {
    private ArrayList<JSONObject> datas;
    private XRecyclerView mRecyclerView;
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Page counter. Refresh resets it to 1 and load-more increments it before choosing a branch.
     */
    private int page=1;
    public OrderPayDatabinDingVM(Context context, JdOrderPayBinding mBinding) {
        super(context, mBinding);
        init();
    }
    protected void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView=mBinding.recycler;
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                // refreshComplete runs right away and again after the delayed refill.
                mRecyclerView.refreshComplete();
                // The Handler posts the runnable to the current thread's looper 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                       // Clearing before refilling keeps the list at five rows after each refresh.
                       datas.clear();
                        initData();
                      mRecyclerView.refreshComplete();
                        dataBindingBaseadapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                page++;
                if(page<2) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                            mRecyclerView.loadMoreComplete();
                            dataBindingBaseadapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }else {
                    // This path appends five more rows and then marks the list as having no more
                    // data.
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
        // The list must exist before initData runs, because initData adds to it directly.
        datas=new ArrayList<>();

        initData();
        dataBindingBaseadapter =new DataBindingBaseadapter<JSONObject, JdShoppingItemLayoutBinding>(context,datas,R.layout.jd_shopping_item_layout) {
            @Override
            public void convert(DataBindingViewHolder holder, JdShoppingItemLayoutBinding binding, JSONObject o) {
                binding.setItem(JSON_TO_Map.getMapForJson(o));
            }
        };
        mRecyclerView.setAdapter(dataBindingBaseadapter);
    }
    /**
     * Each call appends five rows to datas. It does not clear the list, so callers that want a
     * reset clear it first.
     */
    private void initData(){
        try {
            JSONObject object=new JSONObject();
            object.put("number","1");
            object.put("money","1");
            object.put("price","1");
        datas.add(object);
            JSONObject object4=new JSONObject();
            object4.put("number","1");
            object4.put("money","1");
            object4.put("price","1");
            datas.add(object4);
            JSONObject object8=new JSONObject();
            object8.put("number","1");
            object8.put("money","1");
            object8.put("price","1");
            datas.add(object8);
            JSONObject object12=new JSONObject();
            object12.put("number","1");
            object12.put("money","1");
            object12.put("price","1");
            datas.add(object12);
            JSONObject object16=new JSONObject();
            object16.put("number","1");
            object16.put("money","1");
            object16.put("price","1");
            datas.add(object16);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
