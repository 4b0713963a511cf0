/*
 * Shows a two-column grid of goods inside one page of an AdaptionsViewPager. onCreateView inflates
 * the layout, init wires a non-scrolling GridLayoutManager and an adapter bound to arrayList, and
 * the view is registered with the pager under index 1. setData appends goods to that same list and
 * asks the pager to resize index 1. Because the adapter reads arrayList directly, goods passed
 * before or after the view is built end up in one list. onResume and onPause bracket the page for
 * Umeng page statistics.
 */
package com.example.jd.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.example.jd.R;
import com.example.jd.bean.New_goods;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Lint is silenced because the class has a constructor with arguments; when Android re-creates the
 * fragment it uses the empty constructor, leaving viewpager null, so every use of it is checked.
 */
@SuppressLint("ValidFragment")
public class ShopDetailsHotFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mView;
    private RecyclerView mRecyclerView;
    LinearLayout linearLayout;
    private String title;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Shared by the adapter built in init and by setData; it is created with the field, so setData
     * can run before onCreateView without hitting a null list.
     */
    private GodArrayList<New_goods> arrayList = new GodArrayList<>();
    private AdaptionsViewPager viewpager;

    public ShopDetailsHotFragment() {
    }

    public ShopDetailsHotFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShopDetailsHotFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopDetailsHotFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shopdetailnew_layout, container, false);
        init();
        if (viewpager != null) {
            // Index 1 is the same page index that setData passes to resetHeight, so the pager
            // pairs this view with that page.
            viewpager.setObjectForPosition(mView, 1);
        }
        return mView;

    }


    @Override
    protected void init() {
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        // Two columns per row. canScrollVertically returns false, so the grid never scrolls itself
        // and leaves vertical drags to the views around it.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        GodBaseAdapter<New_goods> adapter = new GodBaseAdapter<New_goods>(R.layout.shopdetailnew_item_layout,
                arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, New_goods data) {
                // SOURCE keeps the downloaded original image in Glide's disk cache, so a rebound
                // cell can reload from disk rather than the network.
                Glide.with(getActivity()).load(data
                        .getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) holder.getView(R.id.new_coats_img));
                // Price and sales count go straight from the bean into the two text views by id.
                holder.setText(R.id.meney_tv, data.getShop_price());
                holder.setText(R.id.nuber_tv, data.getSales_sum());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    public void setData(List<New_goods> data) {
        // Appends and never replaces, so calling setData twice with the same list shows every item
        // twice.
        arrayList.addAll(data);
        if (viewpager != null) {
            viewpager.resetHeight(1);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
