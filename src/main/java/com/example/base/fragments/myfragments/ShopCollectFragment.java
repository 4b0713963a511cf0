/*
 * Lists the user's collected shops. init wires a RecyclerView to a ShopCollectAdapter with this
 * fragment as item click listener. Every onResume requests the collection for app.user's id
 * through MyRequest, which answers through SucceedRegisterJb with the items or SucceedRegisterSt
 * with a message shown as a toast. Tapping an item opens ShopDetailsActivity for that shop's
 * store_id. Umeng page timing starts in onResume and ends in onPause, so each visit is one tracked
 * page span.
 */
package com.example.base.fragments.myfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.activitys.homeactivitys.ShopDetailsActivity;
import com.example.base.adapters.BaseAdapter;
import com.example.base.adapters.ShopCollectAdapter;
import com.example.base.bean.ShopCollectData;
import com.example.base.fragments.BaseFragment;
import com.example.base.httpconnectutils.MyRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShopCollectFragment extends BaseFragment implements ClassifyCallback,BaseAdapter.OnItemClickListener {

    private View mView;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private ShopCollectAdapter mShopCollectAdapter;
    private String title;
    /**
     * Empty-state view, toggled against the list size after each response.
     */
    private View null_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shop_collect_layout, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        null_view=mView.findViewById(R.id.null_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mShopCollectAdapter = new ShopCollectAdapter();
        mRecyclerView.setAdapter(mShopCollectAdapter);
        mShopCollectAdapter.setOnItemClickListener(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from shop details requests again; app.user must be
        // non-null here.
        MyRequest.ShopCollect_Request(getContext(), app.user.getUser_id(),this);
        MobclickAgent.onPageStart("ShopCollectFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopCollectFragment");
    }

    @Override
    public void SucceedRegisterJb(ArrayList jb, int type) {
        mShopCollectAdapter.addDatas(jb);
        // Hidden when the response has items, shown for an empty list; jb must be non-null, as
        // both addDatas and size() use it.
        if(jb.size()!=0){
            null_view.setVisibility(View.GONE);
        }else{
            null_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void SucceedRegisterSt(String msg) {
        ToastUtils.showToast(getContext(),msg);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        ShopCollectData zdata=(ShopCollectData)data;
        // store_id goes onto the fragment's shared mIntent before skip is called for the details
        // screen.
        mIntent.putExtra("store_id",zdata.getStore_id());
        skip(getContext(),ShopDetailsActivity.class);
    }
}
