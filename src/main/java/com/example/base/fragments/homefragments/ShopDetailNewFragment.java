/*
 * Shows new goods in a two-column grid that does not scroll by itself, as one page of a pager.
 * onCreateView builds the grid and registers the page view with the pager at position 0. Later,
 * setData binds an adapter over the shared arrayList, fills the list and asks the pager to reset
 * the height of position 0. setData needs onCreateView to have run first, because it uses the
 * RecyclerView found in init.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.example.base.R;
import com.example.base.adapters.ShopDetailNewAdapter;
import com.example.base.bean.New_goods;
import com.example.base.fragments.BaseFragment;
import com.example.base.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Grid of new goods shown as a page of an AdaptionsViewPager. It takes the pager in a
 * constructor, hence the lint suppression. The no-argument constructor lets the system
 * recreate it, in which case it has no pager.
 */
@SuppressLint("ValidFragment")
public class ShopDetailNewFragment extends BaseFragment {
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private View mView;
    private RecyclerView mRecyclerView;
    private String title;
    private GridLayoutManager mGridLayoutManager;
    private ShopDetailNewAdapter adapter;
    /**
     * This list is never cleared, so each setData call appends to it and it ends up holding every
     * batch passed in.
     */
    private GodArrayList<New_goods> arrayList=new GodArrayList<>();
    private AdaptionsViewPager viewpager;
    public ShopDetailNewFragment(){
    }
    public ShopDetailNewFragment(AdaptionsViewPager viewpager){
        this.viewpager=viewpager;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shopdetailnew_layout, container, false);
        init();
        // Registers this page's view at pager position 0. This step is skipped when there is no
        // pager, as after system recreation.
        if (viewpager != null) viewpager.setObjectForPosition(mView, 0);
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
         // Vertical scrolling is turned off, so vertical drags are left to the views around the
         // grid.
         mGridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滚动
                return false;
            }

        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);

    }
    public  void setData( List<New_goods> data){


        // A new adapter is built on every call, each over the same arrayList.
        GodBaseAdapter<New_goods> adapter = new GodBaseAdapter<New_goods>(R.layout.shopdetailnew_item_layout, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, New_goods data) {
                // Each cell shows the goods image, the shop price and the sales count from its
                // New_goods entry.
                Glide.with(ShopDetailNewFragment.this.getActivity()).load(data.getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) holder.getView(R.id.new_coats_img));
                holder.setText(R.id.meney_tv,data.getShop_price());
                holder.setText(R.id.nuber_tv,data.getSales_sum());
            }
        };
        mRecyclerView.setAdapter(adapter);
        arrayList.addAll(data);
        // After the items are added, the pager is asked to reset the height of position 0, the
        // same position registered in onCreateView.
        if (viewpager != null) viewpager.resetHeight(0);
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
        MobclickAgent.onPageStart("ShopDetailNewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopDetailNewFragment");
    }
}
