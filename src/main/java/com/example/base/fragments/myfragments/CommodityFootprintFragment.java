/*
 * Shows the user's browsing footprint as a list, with an image as placeholder when the list is
 * empty. onResume calls MyRequest.Footprint_Request with the user id and a fixed "1", with this
 * fragment as the callback. SucceedRegisterJb hands the result to the adapter and sets the
 * placeholder's visibility. Tapping an item opens ShopDetailsActivity with that item's store id.
 */
package com.example.base.fragments.myfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class CommodityFootprintFragment extends BaseFragment implements BaseAdapter.OnItemClickListener, ClassifyCallback {


    private LayoutInflater mInflater;
    private View mView;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private String title;
    private ShopCollectAdapter mShopCollectAdapter;
    private ImageView nullview;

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
        nullview= (ImageView) mView.findViewById(R.id.null_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This image appears only when a request returns no items.
        nullview.setImageResource(R.mipmap.commodity_footprint);
        mShopCollectAdapter = new ShopCollectAdapter();
        mRecyclerView.setAdapter(mShopCollectAdapter);
        // Registers this fragment so onItemClick receives taps from the adapter.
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
        // Runs on every resume, so the footprint list is fetched again each time the page is
        // shown.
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
        // A non-empty result hides the placeholder, and an empty one shows it. The adapter still
        // receives the empty list.
        mShopCollectAdapter.addDatas(jb);
        if (jb.size() != 0) {
            nullview.setVisibility(View.GONE);
        }else{
            nullview.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void SucceedRegisterSt(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The cast requires every adapter item to be a ShopCollectData; any other type would throw
        // ClassCastException. The store id is put on the inherited mIntent before skip starts
        // ShopDetailsActivity.
        ShopCollectData zdata = (ShopCollectData) data;
        mIntent.putExtra("store_id", zdata.getStore_id());
        skip(getContext(), ShopDetailsActivity.class);
    }
}
