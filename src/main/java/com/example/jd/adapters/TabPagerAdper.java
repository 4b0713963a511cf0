/*
 * Serves fragments[i] as page i and reports the list size as the page count. getPageTitle is not
 * overridden, so the tabs get no title from this adapter.
 */
package com.example.jd.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments whose tabs draw their own titles (BaseTabLayoutAdapter).
 */
public class TabPagerAdper extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * The list is held by reference, so later changes the caller makes to it change the pages
     * served.
     */
    public TabPagerAdper(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
