/*
 * Shows a static layout as page 0 of an AdaptionsViewPager: onCreateView inflates standard_layout,
 * runs the empty init and registers the view with the pager when one was given. The title field is
 * only stored for callers, and onResume and onPause mark the page start and end for Umeng
 * analytics.
 */
package com.example.jd.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class StandardFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mView;

    private String title;
    private AdaptionsViewPager viewpager;

    public StandardFragment() {
    }

    /**
     * Only this constructor sets viewpager; the empty one, used when the system re-creates the
     * fragment, leaves it null and so skips pager registration.
     */
    public StandardFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.standard_layout, container, false);
        init();
        if (viewpager != null) {
            viewpager.setObjectForPosition(mView, 0);
        }
        return mView;
    }


    @Override
    protected void init() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StandardFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StandardFragment");
    }

}
