/*
 * Hosts the order list: five OrderItemPageFragment tabs in a ViewPager tied to a TabLayout, with
 * the starting tab taken from the activity intent's index extra. When the host LActivity reports
 * an activity result, the currently shown page's view model shows a progress bar and requests its
 * data again.
 */
package com.example.jd.fragments.myfragments.orderfragment;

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

import com.example.jd.R;
import com.example.jd.adapters.PagerAdper;
import com.example.jd.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import xxx.android.example.com.mainlibrary.LActivity;

@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment {

    List<Fragment> fragmentList;
    ViewPager viewPager;
    View  mView;
    /**
     * The page the result callback type-checks; it stays 0 in this class.
     */
    private int index=0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.order_layout,container,false);
        init();
        return mView;
    }


    @Override
    protected void init() {
        viewPager=(ViewPager) mView.findViewById(R.id.vp_FindFragment_pager);
        viewPager.setOffscreenPageLimit(1);

        TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab_FindFragment_title);
        List<String> titlelist=new ArrayList<>();
        fragmentList= new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("待付款");
        titlelist.add("待收货");
        titlelist.add("已完成");
        titlelist.add("已取消");
        // Page i is built with type i, which OrderItemPageFragment maps to a status filter; for
        // example, tab 1 becomes unpaid.
        for (int i = 0; i < titlelist.size(); i++) {
            Fragment orderPage = new OrderItemPageFragment(i);
            fragmentList.add(orderPage);
        }
        viewPager.setAdapter(new PagerAdper(fragmentList, titlelist, getChildFragmentManager()));
        // The index extra picks the start tab and is 0 when absent.
        int startTab = getActivity().getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(startTab);
        tabLayout.setupWithViewPager(viewPager);
        LActivity activity=(LActivity) getActivity();
        activity.setActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Fragment f= fragmentList.get(index);
                Log.e("onActivityResult",""+fragmentList.size());
                // Every page is an OrderItemPageFragment, so the check passes. The page that is
                // reloaded is the current one, not the one at index.
                if(f instanceof OrderItemPageFragment) {
                    OrderItemPageFragment or = (OrderItemPageFragment) fragmentList.get(viewPager.getCurrentItem());
                    // getOrderPageDataBindingVM returns null until that page's onCreateView has
                    // run, so the current page must already have its view.
                    or.getOrderPageDataBindingVM().addProgressBar();
                    or.getOrderPageDataBindingVM().request();
                }
            }
        });
    }
}
