/*
 * Recharge screen with two tabs, online and offline recharge, both shown in a ViewPager. init only
 * fetches the recharge settings, and the tabs are built in the success callback, so on failure a
 * toast is shown and no pages appear. The fetched settings are kept in the public rechargeData
 * field. type records the current page, and back() uses it together with RechargeOfflineFragment's
 * static nowStep to step the offline flow backwards before it closes the screen.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserRechargeLoadData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.ui.fragment.transaction.RechargeOfflineFragment;
import com.briravo.okhttputils.utils.ui.fragment.transaction.RechargeOnlineFragment;
import com.briravo.okhttputils.utils.utils.PagerSlidingTabStripUtils;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Map;

/**
 * 充值界面
 */
public class UserBalanceRechargeActivity extends GodLeftHandBaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;
    /**
     * Index of the current page: 0 for online, 1 for offline. Both a tab click and a page swipe
     * update it.
     */
    private int type;
    /**
     * Assigned just before initTab runs, so it is already set once the pages exist.
     */
    public UserRechargeLoadData rechargeData;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init() {
        setTitle("充值");
        tabs = ((PagerSlidingTabStrip) findViewById(R.id.tabs));
        viewpager = ((ViewPager) findViewById(R.id.viewpager));
        back_view.setOnClickListener(this);
        loadRechargeData();
    }
    /**
     * The order in which fragments are added fixes their indices (0 online, 1 offline). back() and
     * showRechargeOffline depend on that order. This method is only called from the success
     * callback of loadRechargeData.
     */
    public void initTab(){
        ArrayList<Fragment> fragmentList=new ArrayList<>();
        BaseFragment atFragment=new RechargeOnlineFragment();
        BaseFragment btFragment=new RechargeOfflineFragment();
        atFragment.setTitle("在线充值");
        btFragment.setTitle("线下充值");
        fragmentList.add(atFragment);
        fragmentList.add(btFragment);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
        viewpager.addOnPageChangeListener(this);
        tabs.setViewPager(viewpager);
        PagerSlidingTabStripUtils.setDefault(tabs,this);
        tabs.setOnPagerTitleItemClickListener(this);
    }
    /**
     * Serves a fixed list of fragments. Page titles come from BaseFragment.getTitle, so every
     * entry must be a BaseFragment or the cast in getPageTitle fails.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list=list;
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
            BaseFragment fragment = (BaseFragment)getItem(position);
            return fragment.getTitle();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same step-back logic as the on-screen back view.
        back();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view){
            back();
        }else if (id == R.id.top_right_tv) {
            bundleData.putString("title","转账记录");
        }
    }

    @Override
    public void onSingleClickItem(int position) {
        viewpager.setCurrentItem(position);
        // type is set here as well as in onPageSelected, so it is correct as soon as a tab is
        // tapped.
        type=position;
    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        type=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * On the online tab the screen closes. On the offline tab it closes only at step 1; otherwise
     * it moves one step back. For example, nowStep 3 calls runStep(2) and nowStep 2 calls
     * runStep(1). Any other nowStep value does nothing. The fragment at index 1 of the support
     * fragment manager's list is taken as the offline fragment.
     */
    public void back(){
        if(type==0){
            finish();
        }else{
            int nowstep = RechargeOfflineFragment.nowStep;
            if (nowstep==1){
                finish();
            }else if (nowstep==2){
                ((RechargeOfflineFragment) getSupportFragmentManager().getFragments().get(1)).runStep(1);
            }else if (nowstep==3){
                ((RechargeOfflineFragment) getSupportFragmentManager().getFragments().get(1)).runStep(2);
            }
        }
    }
    /**
     * Posts only the common HttpMap fields. A successful response stores the settings and builds
     * the tabs, and a failure only shows the message.
     */
    public void  loadRechargeData(){
        Map<String,String> map=new HttpMap(getContext());
        OkHttpUtils.post()
                .url(HttpUrl.USER_RECHARGE_LOAD_DATA)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<UserRechargeLoadData>(getContext()) {
                    @Override
                    public void onSuccess(UserRechargeLoadData object, String msg) {
                        rechargeData=object;
                        initTab();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(),msg);
                    }
                });
    }

    /**
     * 展示线下充值
     */
    public void showRechargeOffline() {
        // Page 1 is the offline tab, matching the order set in initTab.
        viewpager.setCurrentItem(1);
    }
}
