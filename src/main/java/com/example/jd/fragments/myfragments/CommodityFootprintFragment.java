/*
 * Shows the user's browsing footprint as a vertical list and opens a store's details when an item
 * is tapped. Every onResume requests the footprint through MyRequest.Footprint_Request with this
 * as the ClassifyCallback. SucceedRegisterJb passes the result to a ShopCollectAdapter and toggles
 * the empty-state image. It reuses the shop_collect_layout of the collection screen, with its own
 * placeholder image.
 */
package com.example.jd.fragments.myfragments;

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

public class CommodityFootprintFragment extends BaseFragment implements BaseAdapter.OnItemClickListener,
        ClassifyCallback {

    private RecyclerView mRecyclerView;
    private ShopCollectAdapter mShopCollectAdapter;
    private LayoutInflater mInflater;
    private View mView;
    private ViewGroup mContainer;
    private ImageView nullview;
    private String title;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shop_collect_layout, container, false);
        init();
        return mView;
    }


    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        nullview = (ImageView) mView.findViewById(R.id.null_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Placeholder image for an empty list; SucceedRegisterJb only switches its visibility
        // afterwards.
        nullview.setImageResource(R.mipmap.commodity_footprint);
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
        // Runs on every resume, so the list is requested again whenever the user returns; the user
        // id comes from the inherited app field.
        MyRequest.Footprint_Request(getContext(), app.user.getUser_id(), "1", this);
        MobclickAgent.onPageStart("CommodityFootprintFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityFootprintFragment");
    }


    @Override
    public void SucceedRegisterJb(ArrayList jb, int type) {
        // An empty result still reaches the adapter; a size of zero makes the placeholder visible
        // and any other size hides it.
        mShopCollectAdapter.addDatas(jb);
        if (jb.size() != 0) {
            nullview.setVisibility(View.GONE);
        } else {
            nullview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void SucceedRegisterSt(String st) {
        ToastUtils.showToast(getContext(), st);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The cast relies on the adapter handing back ShopCollectData items; any other type would
        // throw a ClassCastException.
        ShopCollectData zdata = (ShopCollectData) data;
        // The store id is put on the inherited mIntent before skip is called with
        // ShopDetailsActivity, so the extra is already in place when skip runs.
        mIntent.putExtra("store_id", zdata.getStore_id());
        skip(getContext(), ShopDetailsActivity.class);
    }
}
