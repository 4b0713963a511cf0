/*
 * Hosts a tab strip over a ViewPager holding two RechargeFragment pages, picked by the "type" in
 * bundleData: 1 for phone and 2 for fuel card. initTab reads that type and gives each fragment its
 * kind number and tab title. It then puts the fragments into MyFragmentPagerAdapter and binds the
 * strip to the pager. The header's right text opens RecordActivity after it writes a record kind,
 * derived from the same type, back into bundleData.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.ui.fragment.transaction.RechargeFragment;
import com.briravo.okhttputils.utils.utils.PagerSlidingTabStripUtils;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 *
 * 充值
 * type=1----手机充值
 * type=2----充值油卡
 *
 */
public class RechargeActivity extends GodLeftHandBaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener, GodOnClickListener {

    private RecyclerView recyclerView;
    private DataBindingBaseadapter buttonAdapter;

    /**
     * These are the values expected under the "type" key of bundleData.
     */
    public final static int RECHARGE_PHONE = 1;//手机充值
    public final static int RECHARGE_OIL = 2;//充值油卡

    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;

    /**
     * Stays 0 when bundleData has no "type" key. Zero matches neither case in initTab, so
     * fragmentList stays empty and no pages are shown.
     */
    private int type;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init() {
        setTitle("话费充值");
        showRightTextView("预缴订单");
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        setOnClickListener(this, R.id.top_right_tv);

        initTab();

    }

    /**
     * tabstrip
     */
    public void initTab(){
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        if (bundleData.containsKey("type")) {
            type = bundleData.getInt("type");
        }

        switch (type) {
            case RECHARGE_PHONE://手机充值
                // super.setTitle replaces the screen title set in init. Each fragment gets its
                // kind through Type and its tab label through setTitle.
                super.setTitle("手机充值");
                RechargeFragment atFragment = new RechargeFragment();
                RechargeFragment btFragment = new RechargeFragment();
                fragmentList.add(atFragment);
                fragmentList.add(btFragment);

                // Phone pages use kinds 1 and 4, and fuel-card pages use 2 and 3. These numbers
                // are handed to RechargeFragment unchanged.
                atFragment.Type(1);
                btFragment.Type(4);
                atFragment.setTitle("话费充值");
                btFragment.setTitle("流量充值");
                break;

            case RECHARGE_OIL://充值油卡
                super.setTitle("油卡充值");
                RechargeFragment ctFragment = new RechargeFragment();
                RechargeFragment dtFragment = new RechargeFragment();
                fragmentList.add(ctFragment);
                fragmentList.add(dtFragment);

                ctFragment.Type(2);
                dtFragment.Type(3);
                ctFragment.setTitle("中国石化");
                dtFragment.setTitle("中国石油");
                break;
        }

        // The adapter must be on the pager before tabs.setViewPager, because the strip builds its
        // tabs from the pager's adapter.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabs.setViewPager(viewpager);

        PagerSlidingTabStripUtils.setDefault(tabs,this);

        // Taps on a tab come back through onSingleClickItem, which switches the pager to that
        // page.
        tabs.setOnPagerTitleItemClickListener(this);
    }

    @Override
    public void onSingleClickItem(final int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void OnClickListener(View v) {
        if(v.getId() == R.id.top_right_tv){
            // This overwrites "type" in bundleData with the record kind before the jump: phone
            // gives 7, fuel card gives 6. For any other type, the old value is left in place.
            if(type == RECHARGE_PHONE){
                bundleData.putInt("type", 7);
            }else if(type == RECHARGE_OIL){
                bundleData.putInt("type", 6);
            }
            skipActivity(RecordActivity.class);
        }
    }

     /**
      * Serves the fixed list built in initTab, so the page count and order are exactly those of
      * that list.
      */
     class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
            // Every fragment in the list must extend BaseFragment, or this cast throws
            // ClassCastException when the strip asks for titles.
            BaseFragment fragment = (BaseFragment) getItem(position);
            return fragment.getTitle();
        }
    }
}
