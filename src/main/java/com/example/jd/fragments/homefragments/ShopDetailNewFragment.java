/*
 * Shows a shop's goods as a two-column grid of image, price and sales count, as page 0 of an
 * AdaptionsViewPager. onCreateView builds the grid and registers the inflated view with the pager
 * at index 0. setData then binds a new adapter to the shared list, appends the goods, and calls
 * the pager's resetHeight for the same index. Because setData uses the grid, it has to run after
 * the view exists.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.example.jd.R;
import com.example.jd.adapters.ShopDetailNewAdapter;
import com.example.jd.bean.New_goods;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 店铺商品详情页面
 */
@SuppressLint("ValidFragment")
public class ShopDetailNewFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Shared by every adapter that setData creates. It is never cleared, so each setData call adds
     * to the goods already shown.
     */
    private GodArrayList<New_goods> arrayList = new GodArrayList<>();

    /**
     * Null when the no-argument constructor is used, and then every pager call is skipped.
     */
    private AdaptionsViewPager viewpager;
    private String title;
    private ShopDetailNewAdapter adapter;

    public ShopDetailNewFragment() {
    }

    public ShopDetailNewFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shopdetailnew_layout, container, false);
        init();
        // Registers this page's view with the pager under index 0, the same index that setData
        // later passes to resetHeight.
        if (viewpager != null) {
            viewpager.setObjectForPosition(mView, 0);
        }
        return mView;
    }

    @Override
    protected void init() {

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        // Vertical scrolling is turned off, so the grid does not scroll on its own inside the
        // pager page.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    public void setData(List<New_goods> data) {
        // A new adapter is created and attached on every call, all of them over the same
        // arrayList. mRecyclerView must already be set by init(), or this throws a
        // NullPointerException.
        GodBaseAdapter adapter = new GodBaseAdapter<New_goods>(R.layout.shopdetailnew_item_layout, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, New_goods data) {
                Glide.with(getActivity()).load(data.getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.getView(R.id.new_coats_img));
                holder.setText(R.id.meney_tv, data.getShop_price());
                holder.setText(R.id.nuber_tv, data.getSales_sum());
            }

        };
        mRecyclerView.setAdapter(adapter);
        // Goods are appended rather than replacing the old ones. For example, two calls with 4
        // goods each leave 8 entries.
        arrayList.addAll(data);
        if (viewpager != null) {
            // After the data changes, the pager is called with index 0, matching the registration
            // in onCreateView.
            viewpager.resetHeight(0);
        }
    }

    /**
     * The title is only stored here and returned; nothing in this class reads it.
     */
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
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopDetailNewFragment");
    }
}
