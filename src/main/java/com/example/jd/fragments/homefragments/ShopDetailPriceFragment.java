/*
 * Shows a shop's goods as a two-column grid of image, price and sales count, as page 2 of an
 * AdaptionsViewPager. init() attaches a single adapter over arrayList once, onCreateView registers
 * the view with the pager at index 2, and setData appends goods and calls resetHeight(2). The
 * no-argument constructor leaves the pager null, and the pager calls are then skipped.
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
 * 店铺商品详情页面
 */
@SuppressLint("ValidFragment")
public class ShopDetailPriceFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * The adapter attached in init() reads this list. setData only appends to it and never clears
     * it, so repeated calls accumulate goods.
     */
    private GodArrayList<New_goods> arrayList = new GodArrayList<>();
    LinearLayout linearLayout;
    private AdaptionsViewPager viewpager;
    private String title;

    public ShopDetailPriceFragment() {
    }

    /**
     * Keeps the pager that this page registers with and resizes through, at index 2.
     */
    public ShopDetailPriceFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shopdetailnew_layout, container, false);
        init();
        if (viewpager != null) {
            // Uses index 2, which must stay in step with the resetHeight(2) call in setData.
            viewpager.setObjectForPosition(mView, 2);
        }
        return mView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);

        // Vertical scrolling is disabled, so the grid does not scroll on its own inside the pager
        // page.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Unlike the new-goods page, the adapter here is created once per view, and later data
        // only grows the list it already holds.
        GodBaseAdapter adapter = new GodBaseAdapter<New_goods>(R.layout.shopdetailnew_item_layout, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, New_goods data) {
                // Glide loads the full image and caches the source data on disk.
                Glide.with(getActivity()).load(data.getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.getView(R.id.new_coats_img));
                holder.setText(R.id.meney_tv, data.getShop_price());
                holder.setText(R.id.nuber_tv, data.getSales_sum());
            }


        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Appends goods and then calls the pager for the same index 2 used at registration. For
     * example, 6 goods followed by 2 more gives 8 entries.
     */
    public void setData(List<New_goods> data) {
        arrayList.addAll(data);
        if (viewpager != null) {
            viewpager.resetHeight(2);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShopDetailPriceFragment");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopDetailPriceFragment");
    }
}
