/*
 * Builds a two-tab coupon screen inside a LActivity host. init runs from onCreateView once the
 * layout exists. It makes the host's top-right text view open an instructions dialog and fills a
 * ViewPager with one CouponListPageFragment per tab title. It also registers an activity-result
 * callback that makes the page on screen show its progress bar and request its data again.
 */
package com.example.jd.fragments.shoppingfragments;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.adapters.PagerAdper;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.fragments.myfragments.orderfragment.OrderItemPageFragment;

import java.util.ArrayList;
import java.util.List;

import xxx.android.example.com.mainlibrary.Dialog.LinDialog;
import xxx.android.example.com.mainlibrary.LActivity;

public class CouponListFragment extends BaseFragment {
    /**
     * Pages in tab order, the same list given to the adapter, so the result callback can look a
     * page up by pager position.
     */
    List<Fragment> fragmentList;
    ViewPager viewPager;
    View mView;
    /**
     * No shown code assigns this, so the type check in the result callback always reads the first
     * page.
     */
    private int index=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must be set before init runs, because init looks up the pager and tabs inside it.
        mView = inflater.inflate(R.layout.my_coupon_list, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        // The button lives in the host activity's title bar, not in this fragment's layout, so it
        // is found through getActivity().
        final TextView textView=(TextView) getActivity().findViewById(com.example.base.R.id.top_right);
        textView.setText("使用说明");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinDialog.showDialog(getActivity(), R.layout.coupon_confirm, new LinDialog.DialogListener() {
                    @Override
                    public void onBeforeLayout(Window window, final Dialog dialog) {
                        // WRAP_CONTENT is applied before layout so the dialog window takes the
                        // height of its content.
                        WindowManager.LayoutParams  lp= dialog.getWindow().getAttributes();
                        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);
                    }

                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        window.findViewById(com.example.base.R.id.bt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();

            }
        });
        viewPager = (ViewPager) mView.findViewById(R.id.vp_FindFragment_pager);
        // With two pages and a limit of 1, both pages stay alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(1);
        TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab_FindFragment_title);
        List<String> titlelist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titlelist.add("可用优惠券");
        titlelist.add("不可用优惠券");
        for (int i = 0; i < titlelist.size(); i++) {
            Fragment orderPage = new CouponListPageFragment(i);
            fragmentList.add(orderPage);
        }
        viewPager.setAdapter(new PagerAdper(fragmentList, titlelist, getChildFragmentManager()));
        // The intent extra picks the opening tab: no extra or 0 opens the first page, and 1 opens
        // the second.
        int startTab=getActivity().getIntent().getIntExtra("index",0);
        viewPager.setCurrentItem(startTab);
        // Linked after the adapter and start page are set, so the tabs take their titles from the
        // adapter and mark the chosen page.
        tabLayout.setupWithViewPager(viewPager);
        // The host must be a LActivity, or this cast throws ClassCastException.
        LActivity activity = (LActivity) getActivity();
        activity.setActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Fragment f = fragmentList.get(index);
                Log.e("onActivityResult", "" + fragmentList.size());
                if (f instanceof CouponListPageFragment) {
                    // The refresh targets the page the pager shows now, not the page at index used
                    // in the check above.
                    CouponListPageFragment or = (CouponListPageFragment) fragmentList.get(viewPager.getCurrentItem());
                    or.getOrderPageDataBindingVM().addProgressBar();
                    or.getOrderPageDataBindingVM().request();
                }
            }
        });
    }
}
