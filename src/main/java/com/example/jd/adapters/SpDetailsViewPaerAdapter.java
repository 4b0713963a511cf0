/*
 * Supplies ViewPager pages from a list of fragments built by the caller. Each tab title comes from
 * casting the fragment at that position to a concrete type, and the type code given at
 * construction decides which casts apply. getItem and getCount read that same list, so the list
 * order must match the casts in getPageTitle.
 */
package com.example.jd.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.jd.fragments.homefragments.ShopDetailNewFragment;
import com.example.jd.fragments.homefragments.ShopDetailPriceFragment;
import com.example.jd.fragments.homefragments.ShopDetailsHotFragment;
import com.example.jd.fragments.homefragments.SpMessageFragment;
import com.example.jd.fragments.homefragments.StandardFragment;

import java.util.ArrayList;

public class SpDetailsViewPaerAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference, not copied; changes the caller makes to this list alter getCount, which
	 * the ViewPager notices only after notifyDataSetChanged.
	 */
	private ArrayList<Fragment> fragments;
	private int type;

	public SpDetailsViewPaerAdapter(FragmentManager fm, ArrayList<Fragment> list, int type) {
		super(fm);
		this.fragments = list;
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
		String title = null;

		// An unknown type code falls to default and gives a null title; under 10334, any position
		// past 2 also stays null.
		switch (type) {
		case 10334:
			if (position == 0) {
				ShopDetailNewFragment spMessageFragment = (ShopDetailNewFragment) fragments.get(position);
				title = spMessageFragment.getTitle();

			} else if (position == 1) {
				ShopDetailsHotFragment spMessageFragment = (ShopDetailsHotFragment) fragments.get(position);
				title = spMessageFragment.getTitle();
			} else if (position == 2) {
				ShopDetailPriceFragment spMessageFragment = (ShopDetailPriceFragment) fragments.get(position);
				title = spMessageFragment.getTitle();

			}
			break;
		case 10335:
			if (position == 0) {
				SpMessageFragment spMessageFragment = (SpMessageFragment) fragments.get(position);
				title = spMessageFragment.getTitle();
			} else {
				StandardFragment spMessageFragment = (StandardFragment) fragments.get(position);
				title = spMessageFragment.getTitle();
			}
			break;

		default:
			break;
		}

		return title;
	}
	
	/**
	 * POSITION_NONE makes the ViewPager drop and re-add every current page on notifyDataSetChanged
	 * instead of keeping them in place.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Here represent all item data has changed
		return POSITION_NONE;
	}
}
