/*
 * Builds each guide page as a blank View, adds it to the pager's container and removes it again in
 * destroyItem. Only the page at index PAGES - 1 gets a click listener.
 */
package com.example.jd.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.activitys.MainActivity;

/**
 * The three pages of the first-start guide (one per dot of WelcomeActivity). A tap on the last
 * page enters the shop.
 */
public class WelcomeAdapter extends PagerAdapter {
    private static final int PAGES = 3;

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key object, so an identity
        // comparison is enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(container.getContext());
        if (position == PAGES - 1) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast relies on the page having been created with an Activity context.
                    // Finishing that activity after starting MainActivity takes the guide off the
                    // back stack, so Back from the shop does not return to it.
                    Activity activity = (Activity) v.getContext();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
