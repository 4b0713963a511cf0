package com.briravo.okhttputils.utils.car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briravo.okhttputils.utils.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of the car cost calculator. Each page must be a BaseFragment; its title names the tab.
 */
public class CalculatorAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> list;

    public CalculatorAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((BaseFragment) list.get(position)).getTitle();
    }
}
