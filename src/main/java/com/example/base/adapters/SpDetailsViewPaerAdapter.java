/*
 * Supplies a fixed list of fragments to a view pager and derives each tab title from the fragment
 * at that position. The caller passes the list and an int type at construction. getItem and
 * getCount read the list directly, so its order is the page order. getPageTitle switches on type
 * to choose which fragment class each position is cast to before asking it for its title.
 * getItemPosition reports every page as changed, so a data-change notification makes the pager
 * fetch items again.
 */
package com.example.base.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.base.fragments.homefragments.ShopDetailNewFragment;
import com.example.base.fragments.homefragments.ShopDetailPriceFragment;
import com.example.base.fragments.homefragments.ShopDetailsHotFragment;
import com.example.base.fragments.homefragments.SpMessageFragment;
import com.example.base.fragments.homefragments.StandardFragment;

import java.util.ArrayList;

public class SpDetailsViewPaerAdapter extends FragmentPagerAdapter {
    /**
     * Only 10334 and 10335 produce titles; any other value leaves every title null.
     */
    private int type;
    /**
     * Kept by reference, not copied, so later changes the caller makes to the list are seen by
     * getCount and getItem.
     */
    private ArrayList<Fragment>fragments;
    public SpDetailsViewPaerAdapter(FragmentManager fm,ArrayList<Fragment>lists,int type) {
        super(fm);

        this.fragments=lists;
        this.type=type;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        String title=null;
        switch (type){
            // Positions 0, 1 and 2 must hold the three fragment classes cast below, in that order.
            // A different class at one of them throws ClassCastException, and positions from 3 up
            // get a null title.
            case 10334:
                if(position==0){
                    ShopDetailNewFragment shopDetailNewFragment= (ShopDetailNewFragment) fragments.get(position);
                    title= shopDetailNewFragment.getTitle();
                }else if(position==1){
                    ShopDetailsHotFragment shopDetailsHotFragment= (ShopDetailsHotFragment) fragments.get(position);
                    title= shopDetailsHotFragment.getTitle();
                }else if(position==2){
                    ShopDetailPriceFragment shopDetailPriceFragment= (ShopDetailPriceFragment) fragments.get(position);
                    title=shopDetailPriceFragment.getTitle();
                }
                break;
            case 10335:
                // Position 0 must be a SpMessageFragment and every other position is cast to
                // StandardFragment. For example, a two-page list yields the SpMessageFragment
                // title, then the StandardFragment title.
                if(position==0){
                    SpMessageFragment spMessageFragment= (SpMessageFragment) fragments.get(position);
                    title= spMessageFragment.getTitle();
                }else{
                    StandardFragment spMessageFragment= (StandardFragment) fragments.get(position);
                    title= spMessageFragment.getTitle();
                }
                break;

        }

        return title;
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager treat all pages as removed
        // after notifyDataSetChanged and request them again through getItem.
        return POSITION_NONE;
    }
}
