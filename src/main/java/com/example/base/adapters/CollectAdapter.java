/*
 * Pages a list of fragments in a ViewPager and reads each tab title from the fragment itself. The
 * type value chooses between the collection pair and the footprint pair of fragment classes.
 */
package com.example.base.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.base.fragments.myfragments.CommodityCollectFragment;
import com.example.base.fragments.myfragments.CommodityFootprintFragment;
import com.example.base.fragments.myfragments.ShopCollectFragment;
import com.example.base.fragments.myfragments.ShopFootprintFragment;

import java.util.ArrayList;

public class CollectAdapter extends FragmentPagerAdapter {
    //存放Fragment的集合
    private ArrayList<Fragment> fragments;
    private int type;

    public CollectAdapter(FragmentManager fm, ArrayList<Fragment> fragments,int type) {
        super(fm);
        this.fragments = fragments;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Type 0 expects a CommodityCollectFragment at position 0 and a ShopCollectFragment at
        // every other position; any other type expects CommodityFootprintFragment, then
        // ShopFootprintFragment. A list in another order fails with ClassCastException.
        if(type==0){
            if(position==0) {
                return ((CommodityCollectFragment)fragments.get(position)).getTitle();
            }else{
                return ((ShopCollectFragment)fragments.get(position)).getTitle();
            }
        }else{
            if(position==0) {
                return ((CommodityFootprintFragment)fragments.get(position)).getTitle();
            }else{
                return ((ShopFootprintFragment)fragments.get(position)).getTitle();
            }
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every current page as stale, so notifyDataSetChanged makes the
        // ViewPager destroy and re-create all pages instead of keeping them.
        return POSITION_NONE;// none
    }
}
