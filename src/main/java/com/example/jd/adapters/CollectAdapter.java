/*
 * Pager adapter over a given list of fragments, whose list order sets the page order. Each tab
 * title is read from the fragment on that page. type selects which fragment classes are expected:
 * 0 means commodity and shop collections, anything else means commodity and shop footprints.
 */
package com.example.jd.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.jd.fragments.myfragments.CommodityCollectFragment;
import com.example.jd.fragments.myfragments.CommodityFootprintFragment;
import com.example.jd.fragments.myfragments.ShopCollectFragment;
import com.example.jd.fragments.myfragments.ShopFootprintFragment;

import java.util.ArrayList;

/**
 * @类功能 收藏Adapter
 */
public class CollectAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private int type;
        public CollectAdapter(FragmentManager fm, ArrayList<Fragment> fragments, int type) {
            super(fm);
            this.fragments = fragments;
            this.type=type;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * 此方法用来显示tab上的名字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // Page 0 is cast to the commodity fragment and every other page to the shop fragment.
            // For example, type 1 at position 1 reads ShopFootprintFragment's title. A list in any
            // other order throws ClassCastException.
            if (type==0){
                if (position==0){
                    CommodityCollectFragment fragment= (CommodityCollectFragment) fragments.get(position);
                    title=fragment.getTitle();
                }else {
                    ShopCollectFragment fragment= (ShopCollectFragment) fragments.get(position);
                    title=fragment.getTitle();
                }
            }else {
                if (position==0){
                    CommodityFootprintFragment fragment= (CommodityFootprintFragment) fragments.get(position);
                    title=fragment.getTitle();
                }else {
                    ShopFootprintFragment fragment= (ShopFootprintFragment) fragments.get(position);
                    title=fragment.getTitle();
                }
            }
            return title;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed, so all pages are
            // taken down and added again on notifyDataSetChanged.
            return POSITION_NONE;
        }
}
