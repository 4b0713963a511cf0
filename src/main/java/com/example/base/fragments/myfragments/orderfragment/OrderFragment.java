/*
 * Builds the tabbed order list. init creates five tab titles and one page fragment per title, and
 * gives both lists to a PagerAdper on the child fragment manager. It opens the tab named by the
 * activity intent's "index" extra and links the TabLayout to the pager. It also registers a result
 * callback on the hosting LActivity that makes the visible list page show a progress bar and
 * request its data again. onCreateView must inflate mView before init runs, because init looks up
 * its views there.
 */
package com.example.base.fragments.myfragments.orderfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.adapters.PagerAdper;
import com.example.base.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import xxx.android.example.com.mainlibrary.LActivity;

@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment {

    ViewPager viewPager;
    View mView;
    List<Fragment> fragmentList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         mView = inflater.inflate(R.layout.order_layout, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        viewPager = (ViewPager) mView.findViewById(R.id.vp_FindFragment_pager);
        // Keeps one page on each side of the current one alive instead of destroying it when
        // swiped away.
        viewPager.setOffscreenPageLimit(1);
        TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab_FindFragment_title);
        List<String> titlelist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待付款");
        titlelist.add("待收货");
        titlelist.add("待评价");
        titlelist.add("退换货");
        // the last tab (returns) gets its own fragment
        for (int i = 0; i < titlelist.size(); i++) {
            Fragment orderPage = null;
            // With five titles, i == 4 builds OrderReturnFragment(4). Positions 0 to 3 become
            // OrderItemPageFragment(i), whose constructor turns i into an order status filter.
            if (titlelist.size() - 1 == i) {
                orderPage = new OrderReturnFragment(i);
            } else
                orderPage = new OrderItemPageFragment(i);
            fragmentList.add(orderPage);
        }

        viewPager.setAdapter(new PagerAdper(fragmentList, titlelist, getChildFragmentManager()));
        // A missing extra falls back to tab 0, the all-orders page.
        viewPager.setCurrentItem(getActivity().getIntent().getIntExtra("index",0));
        // Called after setAdapter so the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
        // The cast assumes the host is an LActivity; any other host throws ClassCastException
        // here.
        LActivity activity = (LActivity) getActivity();
        activity.setActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only the page currently shown is refreshed. On the returns tab the instanceof
                // check fails, so an activity result reloads nothing.
                Fragment f= fragmentList.get(viewPager.getCurrentItem());
                Log.e("onActivityResult",""+fragmentList.size());
                if(f instanceof OrderItemPageFragment) {
                    OrderItemPageFragment or= (OrderItemPageFragment) fragmentList.get(viewPager.getCurrentItem());
                    // The view model exists only after that page's onCreateView has run.
                    or.getOrderPageDataBindingVM().addProgressBar();
                    or.getOrderPageDataBindingVM().request();

                }

            }
        });
    }
    private int index=0;
}
