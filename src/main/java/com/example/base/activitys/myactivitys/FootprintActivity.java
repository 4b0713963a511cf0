/*
 * Shows recently viewed goods and shops as two tabs, built the same way as the collect screen: it
 * reuses my_collect_layout and CollectAdapter, with two footprint fragments in the pager and the
 * tab strip bound to it. Taps on a tab title arrive in onSingleClickItem and switch pages; double
 * taps do nothing.
 */
package com.example.base.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.adapters.CollectAdapter;
import com.example.base.fragments.myfragments.CommodityFootprintFragment;
import com.example.base.fragments.myfragments.ShopFootprintFragment;
import com.example.base.views.PagerSlidingTabStrip;
import com.example.base.views.PagerSlidingTabStripUtils;

import java.util.ArrayList;

public class FootprintActivity extends BSSC_BaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip pagerslidingtabstrip;
    private CommodityFootprintFragment mCommodityFootprintFragment;
    private ShopFootprintFragment mShopFootprintFragment;
    private ArrayList<Fragment> arrayList;
    private CollectAdapter adapter;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        // Same layout as CollectActivity, so both screens look up the same view ids in init.
        inflater.inflate(R.layout.my_collect_layout, group, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "我的足迹";
    }

    @Override
    protected void init() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerslidingtabstrip = (PagerSlidingTabStrip) findViewById(R.id.pagerslidingtabstrip);
        mCommodityFootprintFragment = new CommodityFootprintFragment();
        mCommodityFootprintFragment.setTitle("商品足迹");
        mShopFootprintFragment = new ShopFootprintFragment();
        mShopFootprintFragment.setTitle("店铺足迹");
        // Goods footprints go to position 0 and shop footprints to 1; that index is what
        // onSingleClickItem receives when a title is tapped.
        arrayList = new ArrayList();
        arrayList.add(mCommodityFootprintFragment);
        arrayList.add(mShopFootprintFragment);
        // Passes 1 as the third argument where CollectActivity passes 0; the fragment manager and
        // the list are built the same way.
        adapter = new CollectAdapter(getSupportFragmentManager(), arrayList,1);
        mViewPager.setAdapter(adapter);
        pagerslidingtabstrip.setViewPager(mViewPager);
        PagerSlidingTabStripUtils.setDefault(pagerslidingtabstrip, this);
        pagerslidingtabstrip.setOnPagerTitleItemClickListener(this);
    }

    @Override
    public void onSingleClickItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A click on back_img closes the screen; other ids are ignored.
        if (i == R.id.back_img) {
            finish();
        }
    }
}
