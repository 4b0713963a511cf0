/*
 * Shows the user's saved goods and saved shops as two swipeable tabs: init builds both fragments,
 * feeds them through CollectAdapter into the ViewPager, and binds the PagerSlidingTabStrip to that
 * pager. A tap on a tab title comes back through onSingleClickItem and moves the pager to that
 * page; double taps are ignored.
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
import com.example.base.fragments.myfragments.CommodityCollectFragment;
import com.example.base.fragments.myfragments.ShopCollectFragment;
import com.example.base.views.PagerSlidingTabStrip;
import com.example.base.views.PagerSlidingTabStripUtils;

import java.util.ArrayList;

public class CollectActivity extends BSSC_BaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip pagerslidingtabstrip;
    private CommodityCollectFragment mCommodityCollectFragment;
    private ShopCollectFragment mShopCollectFragment;
    private ArrayList<Fragment> arrayList;
    private CollectAdapter adapter;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.my_collect_layout, group, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "我的收藏";
    }

    @Override
    protected void init() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerslidingtabstrip = (PagerSlidingTabStrip) findViewById(R.id.pagerslidingtabstrip);
        mCommodityCollectFragment = new CommodityCollectFragment();
        mCommodityCollectFragment.setTitle("商品收藏");
        mShopCollectFragment = new ShopCollectFragment();
        mShopCollectFragment.setTitle("店铺收藏");
        // List order is page order: goods at position 0 and shops at 1, which is the position the
        // tab strip later reports on a tap.
        arrayList = new ArrayList();
        arrayList.add(mCommodityCollectFragment);
        arrayList.add(mShopCollectFragment);
        // The third argument is 0 here and 1 in FootprintActivity, which shares this adapter and
        // layout.
        adapter = new CollectAdapter(getSupportFragmentManager(), arrayList,0);
        mViewPager.setAdapter(adapter);
        // The pager already has its adapter when the strip is attached to it; after that the strip
        // is styled and given this activity as its title-click listener.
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
        // Only back_img is handled, and it closes the screen.
        if (i == R.id.back_img) {
            finish();
        }
    }
}
