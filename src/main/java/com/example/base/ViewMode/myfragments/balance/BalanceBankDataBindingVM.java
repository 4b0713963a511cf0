/*
 * Shows the balance bank list with placeholder rows and supports pull-to-refresh and load-more,
 * each of which waits one second on a Handler before changing the list. The constructor runs init,
 * which sets up the XRecyclerView, registers the loading listener, fills datas with initData and
 * attaches the adapter. The listener callbacks share datas, page and the adapter with init.
 */
package com.example.base.ViewMode.myfragments.balance;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.example.base.R;
import com.example.base.databinding.MyBalanceBankBinding;
import com.example.base.databinding.MyBalanceBankItemBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class BalanceBankDataBindingVM extends BaseBean<MyBalanceBankBinding> {


    private XRecyclerView mRecyclerView;
    /**
     * Row list handed to the adapter's constructor; refresh and load-more change it in place and
     * then call notifyDataSetChanged.
     */
    private ArrayList<JSONObject> datas;
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Starts at 1, is set back to 1 by refresh and goes up by one on each load-more.
     */
    private int page = 1;
    public BalanceBankDataBindingVM(Context context, MyBalanceBankBinding binding) {
        super(context,binding);
        init();
    }

    protected void init() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView=mBinding.recycler;
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置垂直布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // The callbacks read datas and dataBindingBaseadapter only when they run, and init assigns
        // both just below, so they are set before any refresh or load-more.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;

                mRecyclerView.refreshComplete();
                // new Handler() posts to the calling thread's looper, so clearing, refilling and
                // notifying all happen together there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Clearing first leaves exactly the five rows initData adds, so 15 rows
                        // become 5.
                        datas.clear();
                        initData();
                        mRecyclerView.refreshComplete();
                        dataBindingBaseadapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                Log.e("onLoadMore","onLoadMore");
                // After a refresh page is 1, so the first load-more makes it 2; 2 < 2 fails, the
                // else branch adds five rows and marks the list as having no more.
                page++;
                if (page<2){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData();
                            mRecyclerView.loadMoreComplete();
                            dataBindingBaseadapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }
                else {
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
        datas=new ArrayList<>();
        initData();
        dataBindingBaseadapter=new DataBindingBaseadapter<JSONObject, MyBalanceBankItemBinding>(context,datas, R.layout.my_balance_bank_item) {
            @Override
            public void convert(DataBindingViewHolder holder, MyBalanceBankItemBinding binding, JSONObject o) {
                binding.setItem(JSON_TO_Map.getMapForJson(o));
                // A fresh item view-model is built on every bind, with the adapter and the
                // holder's current layout position.
                new BalanceBankItemDataBindingVM(BalanceBankDataBindingVM.this.context,dataBindingBaseadapter,binding,o,holder.getLayoutPosition());
            }
        };

        mRecyclerView.setAdapter(dataBindingBaseadapter);

    }

    /**
     * Appends five JSONObjects, each with number, money and price set to "1", without clearing
     * datas, so each call adds five rows.
     */
    private void initData() {
        JSONObject jsonObject1=new JSONObject();
        try {
            jsonObject1.put("number","1");
            jsonObject1.put("money","1");
            jsonObject1.put("price","1");
            datas.add(jsonObject1);
            JSONObject jsonObject2=new JSONObject();
            jsonObject2.put("number","1");
            jsonObject2.put("money","1");
            jsonObject2.put("price","1");
            datas.add(jsonObject2);
            JSONObject jsonObject3=new JSONObject();
            jsonObject3.put("number","1");
            jsonObject3.put("money","1");
            jsonObject3.put("price","1");
            datas.add(jsonObject3);
            JSONObject jsonObject4=new JSONObject();
            jsonObject4.put("number","1");
            jsonObject4.put("money","1");
            jsonObject4.put("price","1");
            datas.add(jsonObject4);
            JSONObject jsonObject5=new JSONObject();
            jsonObject5.put("number","1");
            jsonObject5.put("money","1");
            jsonObject5.put("price","1");
            datas.add(jsonObject5);
        } catch (JSONException e) {
            // If a put throws, the later objects are skipped, the rows already added stay in the
            // list, and the error is only printed.
            e.printStackTrace();
        }

    }
}
