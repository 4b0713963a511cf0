/*
 * Shows a shop list fetched by MyRequest.Footprint_Request, reusing the saved-shops layout and
 * ShopCollectAdapter. init swaps the empty-state image to shop_footprint and wires the list and
 * its item listener. Each onResume requests the list with app.user's id and the argument "2".
 * Results arrive through the ClassifyCallback methods, which either feed the adapter and toggle
 * the empty image or toast a message. A tapped row opens ShopDetailsActivity for its store, and
 * Umeng page tracking is paired between onResume and onPause.
 */
package com.example.jd.fragments.myfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * 这是我的足迹界面
 */

@SuppressLint("ValidFragment")
public class ShopFootprintFragment extends BaseFragment implements ClassifyCallback
        ,BaseAdapter.OnItemClickListener{
    private View mView;
    private RecyclerView mRecyclerView;
    private ShopCollectAdapter mShopCollectAdapter;
    /**
     * Typed as ImageView here, unlike in ShopCollectFragment, because init changes its picture.
     */
    private ImageView null_view;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * Kept for callers; this class never reads it.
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
        null_view=(ImageView)mView.findViewById(R.id.null_view);
        // This page uses the same layout as the saved-shops page, so this image is the only thing
        // that tells the two empty states apart.
        null_view.setImageResource(R.mipmap.shop_footprint);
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
        // The list is reloaded each time the page returns to the foreground.
        MyRequest.Footprint_Request(getContext(),app.user.getUser_id(),"2",this);
        // The page name must stay equal to the name in onPause.
        MobclickAgent.onPageStart("ShopFootprintFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopFootprintFragment");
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
        // Rows are cast to ShopCollectData because the shared adapter holds that type, and the
        // store_id extra goes on the inherited mIntent before skip is called.
        ShopCollectData zdata=(ShopCollectData) data;
        mIntent.putExtra("store_id",zdata.getStore_id());
        skip(getContext(), ShopDetailsActivity.class);
    }

}
