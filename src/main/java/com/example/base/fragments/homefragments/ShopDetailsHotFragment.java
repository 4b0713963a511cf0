/*
 * Shows the same two-column goods grid as the price page, but for pager position 1. onCreateView
 * inflates the layout and then calls init, which wires a grid that cannot scroll to an adapter
 * over arrayList. It then registers the root view with the pager as position 1. setData adds items
 * to that list and triggers a height reset of position 1. Page-view statistics are sent to
 * MobclickAgent on resume and pause.
 */
package com.example.base.fragments.homefragments;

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
import com.example.base.R;
import com.example.base.bean.New_goods;
import com.example.base.fragments.BaseFragment;
import com.example.base.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("ValidFragment")
public class ShopDetailsHotFragment extends BaseFragment {


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause. Both calls must use the same string for the visit to
        // be counted as one page.
        MobclickAgent.onPageStart("ShopDetailsHotFragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ShopDetailsHotFragment");
    }

    private String title;
    private LayoutInflater mInflater;
    private View mView;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * The adapter is constructed over this list in init, and setData only appends to it, so the
     * two stay in sync only while this instance is kept.
     */
    private GodArrayList<New_goods> arrayList = new GodArrayList<>();
    LinearLayout linearLayout;
    private AdaptionsViewPager viewpager;

    public ShopDetailsHotFragment() {
    }

    /**
     * When the fragment is built without a pager, or recreated by the system through the empty
     * constructor, viewpager stays null. Pager registration and resizing are then skipped.
     */
    public ShopDetailsHotFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shopdetailnew_layout, container, false);
        // init reads views from mView, so it has to follow the inflate.
        init();
        if (viewpager != null) {
            // Position 1 here and resetHeight(1) in setData must agree, or the pager would size a
            // different page.
            viewpager.setObjectForPosition(mView, 1);
        }
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        // The outer view pager handles scrolling; the grid itself must not scroll
        mGridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // Each item binds its original image through Glide, with source data cached on disk, and
        // writes shop price and sales sum as text.
        GodBaseAdapter<New_goods> adapter = new GodBaseAdapter<New_goods>(R.layout.shopdetailnew_item_layout, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, New_goods data) {
                Glide.with(getActivity())
                        .load(data.getOriginal_img())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) holder.getView(R.id.new_coats_img));
                holder.setText(R.id.meney_tv, data.getShop_price());
                holder.setText(R.id.nuber_tv, data.getSales_sum());
            }
        };

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds to the existing items instead of clearing them first, so repeated calls accumulate
     * duplicates. The pager is then told to remeasure page 1 because the grid does not scroll and
     * its height depends on how many rows it has.
     */
    public void setData(List<New_goods> data) {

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
