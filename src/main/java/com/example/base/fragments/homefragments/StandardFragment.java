/*
 * Inflates a fixed layout for pager position 0 and registers it with the AdaptionsViewPager when
 * one was passed in. It also reports page start and end to MobclickAgent. SpMessageFragment
 * registers for the same index.
 */
package com.example.base.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.fragments.BaseFragment;
import com.example.base.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class StandardFragment extends BaseFragment {

    private String title;
    private LayoutInflater mInflater;
    private View mView;
    private ViewGroup mContainer;

    private AdaptionsViewPager viewpager;

    public StandardFragment() {
    }

    /**
     * Without a pager, through the empty constructor or after system recreation, the registration
     * in onCreateView is skipped.
     */
    public StandardFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.standard_layout, container, false);
        init();
        if (viewpager != null) {
            // Hands the inflated view to the pager as the content of page 0.
            viewpager.setObjectForPosition(mView,0);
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
