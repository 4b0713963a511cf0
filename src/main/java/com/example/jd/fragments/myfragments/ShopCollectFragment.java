/*
 * Shows the user's saved shops. init sets up a vertical RecyclerView with a ShopCollectAdapter and
 * makes this fragment its item listener. Each onResume asks MyRequest.ShopCollect_Request for the
 * list using app.user's id. The reply comes back through the ClassifyCallback methods, which
 * either hand the list to the adapter and switch the empty-state view or show a toast with the
 * message. Tapping a row opens ShopDetailsActivity for that row's store.
 */
package com.example.jd.fragments.myfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.base.activitys.homeactivitys.ShopDetailsActivity;
import com.example.jd.adapters.BaseAdapter;
import com.example.jd.adapters.ShopCollectAdapter;
import com.example.jd.bean.ShopCollectData;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.httpconnectutils.MyRequest;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 这是我的收藏
 */

public class ShopCollectFragment extends BaseFragment implements ClassifyCallback
,BaseAdapter.OnItemClickListener{
    private View mView;
    private RecyclerView mRecyclerView;
    private ShopCollectAdapter mShopCollectAdapter;
    /**
     * Visible only while the most recently loaded list is empty.
     */
    private View null_view;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * Held for whoever creates the fragment; nothing in this class reads it.
     */
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater=inflater;
        mContainer=container;
        mView=inflater.inflate(R.layout.shop_collect_layout,container,false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView=(RecyclerView)mView.findViewById(R.id.recyclerview);
        null_view=mView.findViewById(R.id.null_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mShopCollectAdapter=new ShopCollectAdapter();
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
        // Requesting here reloads the list each time the page returns to the foreground, not only
        // on first creation.
        MyRequest.ShopCollect_Request(getContext(),app.user.getUser_id(),this);
        // onPageStart and onPageEnd must use the same page name so the analytics can pair them.
        MobclickAgent.onPageStart("ShopCollectFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopCollectFragment");
    }

    @Override
    public void SucceedRegisterJb(ArrayList jb, int type) {
        mShopCollectAdapter.addDatas(jb);
        if (jb.size()!=0){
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
        ShopCollectData zdata=(ShopCollectData) data;
        // The store_id extra goes on the inherited mIntent before skip is called, and each row's
        // data is cast to ShopCollectData.
        mIntent.putExtra("store_id",zdata.getStore_id());
        skip(getContext(),ShopDetailsActivity.class);
    }

}
