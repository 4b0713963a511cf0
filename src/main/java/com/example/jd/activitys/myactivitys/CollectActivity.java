/*
 * Shows the user's saved items as two swipeable pages, goods first and shops second, under a tab
 * strip. init builds both fragments and gives each its title. It puts them in a list whose order
 * is the page order and binds that list to the pager through CollectAdapter. Tapping a tab jumps
 * the pager to that page, a double tap does nothing, and the back icon closes the screen.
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
import com.example.jd.fragments.myfragments.CommodityCollectFragment;
import com.example.jd.fragments.myfragments.ShopCollectFragment;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;
import com.example.jd.views.PagerSlidingTabStripUtils;

import java.util.ArrayList;

public class CollectActivity extends BSSC_BaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener{
    private PagerSlidingTabStrip pagerslidingtabstrip;
    private ViewPager mViewPager;
    private ArrayList<Fragment> arrayList;
    private CommodityCollectFragment mCommodityCollectFragment;
    private ShopCollectFragment mShopCollectFragment;
    private CollectAdapter adapter;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.my_collect_layout, parent, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "我的收藏";
    }

    @Override
    protected void init() {
        mViewPager = ((ViewPager) findViewById(R.id.viewpager));
        pagerslidingtabstrip= ((PagerSlidingTabStrip) findViewById(R.id.pagerslidingtabstrip));

        mCommodityCollectFragment = new CommodityCollectFragment();
        mCommodityCollectFragment.setTitle("商品收藏");

        mShopCollectFragment = new ShopCollectFragment();
        mShopCollectFragment.setTitle("店铺收藏");

        // Insertion order is page order: index 0 is the goods page, index 1 the shops page.
        arrayList = new ArrayList<>();
        arrayList.add(mCommodityCollectFragment);
        arrayList.add(mShopCollectFragment);

        // The trailing 0 is what separates this use of CollectAdapter from FootprintActivity,
        // which passes 1 with the same layout and adapter.
        adapter = new CollectAdapter(getSupportFragmentManager(), arrayList,0);
        mViewPager.setAdapter(adapter);
        pagerslidingtabstrip.setViewPager(mViewPager);
        PagerSlidingTabStripUtils.setDefault(pagerslidingtabstrip,this);
        pagerslidingtabstrip.setOnPagerTitleItemClickListener(this);
    }

    @Override
    public void onSingleClickItem(int position) {
        // position is the tapped tab's index, which lines up with the list index because the
        // strip's tabs come from the pager's pages; 0 shows goods, 1 shows shops.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing on back_img is the only click this screen reacts to; every other id falls
            // through.
            case R.id.back_img:
               finish();
                break;
            default:
                break;
        }
    }
}
