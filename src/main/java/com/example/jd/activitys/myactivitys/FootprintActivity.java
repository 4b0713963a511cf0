/*
 * Shows recently viewed goods and shops as two pages under a tab strip, reusing the collection
 * screen's layout and CollectAdapter. init creates both footprint fragments with their titles,
 * lists them in page order and binds them to the pager. Tab taps switch pages, double taps are
 * ignored, and the back icon finishes the activity. Its only difference in wiring from
 * CollectActivity is the fragments used and the trailing adapter argument.
 */
package com.example.jd.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.adapters.CollectAdapter;
import com.example.jd.fragments.myfragments.CommodityFootprintFragment;
import com.example.jd.fragments.myfragments.ShopFootprintFragment;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;
import com.example.jd.views.PagerSlidingTabStripUtils;

import java.util.ArrayList;

public class FootprintActivity extends BSSC_BaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener{
    private PagerSlidingTabStrip pagerslidingtabstrip;
    private ViewPager mViewPager;
    private ArrayList<Fragment> arrayList;
    private CommodityFootprintFragment mCommodityFootprintFragment;
    private ShopFootprintFragment mShopFootprintFragment;
    private CollectAdapter adapter;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // This is the same layout CollectActivity inflates, so it must keep the viewpager and
        // pagerslidingtabstrip ids both screens look up.
        inflater.inflate(R.layout.my_collect_layout, parent, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "我的足迹";
    }

    @Override
    protected void init() {
        mViewPager = ((ViewPager) findViewById(R.id.viewpager));
        pagerslidingtabstrip= ((PagerSlidingTabStrip) findViewById(R.id.pagerslidingtabstrip));

        mCommodityFootprintFragment = new CommodityFootprintFragment();
        mCommodityFootprintFragment.setTitle("商品足迹");

        mShopFootprintFragment = new ShopFootprintFragment();
        mShopFootprintFragment.setTitle("店铺足迹");

        // List order is page order: the goods footprint page is index 0, the shops page index 1.
        arrayList = new ArrayList<>();
        arrayList.add(mCommodityFootprintFragment);
        arrayList.add(mShopFootprintFragment);

        // Passing 1 here, where CollectActivity passes 0, is the only adapter-level difference
        // between the two screens.
        adapter = new CollectAdapter(getSupportFragmentManager(), arrayList,1);
        mViewPager.setAdapter(adapter);
        pagerslidingtabstrip.setViewPager(mViewPager);
        PagerSlidingTabStripUtils.setDefault(pagerslidingtabstrip,this);
        pagerslidingtabstrip.setOnPagerTitleItemClickListener(this);
    }

    @Override
    public void onSingleClickItem(int position) {
        // The tab index maps straight to the page index, so tapping the second tab shows the shops
        // page.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only back_img closes the screen; other ids are ignored.
            case R.id.back_img:
               finish();
                break;
            default:
                break;
        }
    }
}
