/*
 * Shows a store's photo album as two tabbed pages. init binds the tab strip and pager, then posts
 * the bundle's "id" as store_id to BIZ_IMAGES_URL. Only on success is the response stored and
 * initTab run, which creates a "全部" page of type 1 and an "环境" page of type 2 that share the same
 * AmbitusImageData. It then links pager, tabs and listeners. On failure a toast shows the message
 * and no pages are built.
 */
package com.albenia.activity.activitys.nearby;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.utils.PagerSlidingTabStripUtils;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;
import com.albenia.activity.R;
import com.albenia.activity.bean.AmbitusImageData;
import com.albenia.activity.fragment.BizImageFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * 附近商家商家相册
 */
public class NearbyBizImagesActivity extends GodLeftHandBaseActivity implements GodOnClickListener, PagerSlidingTabStrip.OnPagerTitleItemClickListener, ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;
    /**
     * Set from the response just before initTab, which hands this same object to both fragments;
     * initTab must not run before it is set.
     */
    public AmbitusImageData imageData;
    /**
     * Zero-based index of the current page, updated by both tab taps and swipes. Page 0 is the
     * fragment built with type 1, and page 1 the one built with type 2.
     */
    private int type;

    @Override
    protected int onCreateLayoutId() {
        // Reuses the recharge layout, which must contain the tabs and viewpager ids looked up in
        // init.
        return R.layout.activity_recharge;
    }

    @Override
    protected void init() {
        setTitle("商家相册");
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Tabs are not built here; they wait for the network response.
        loadRechargeData();
    }

    public void initTab() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        BaseFragment atFragment = new BizImageFragment(1, imageData);
        BaseFragment btFragment = new BizImageFragment(2, imageData);

        atFragment.setTitle("全部");
        btFragment.setTitle("环境");

        fragmentList.add(atFragment);
        fragmentList.add(btFragment);

        // Pages come from a fixed list built in this method, so the pager holds exactly two
        // fragments.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewpager.addOnPageChangeListener(this);//页面改变的监听
        tabs.setViewPager(viewpager);//tabs绑定到pager
        PagerSlidingTabStripUtils.setDefault(tabs, this);//设置PagerSlidingTabStrip默认属性
        tabs.setOnPagerTitleItemClickListener(this);//标题的监听
    }

    @Override
    public void onSingleClickItem(int position) {

        // Moving the pager also fires onPageSelected when the page changes, so type ends up with
        // the same value either way.
        viewpager.setCurrentItem(position);
        type = position;

    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        type = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void OnClickListener(View view) {

    }

    /*
        获取数据
     */
    public void loadRechargeData() {
        // Each outcome callback dismisses this progress indicator.
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("store_id", bundleData.getString("id"));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpUrl.BIZ_IMAGES_URL);
        postFormBuilder.params(map).build().execute(new HttpObjectCallback<AmbitusImageData>(getContext()) {
            @Override
            public void onSuccess(AmbitusImageData object, String msg) {
                // Stored before initTab, because the fragments are constructed with it.
                imageData = object;
                initTab();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure no tabs or pages are created, so the screen stays empty apart from
                // the toast.
                ToastUtils.showToast(NearbyBizImagesActivity.this.getContext(), msg);
                dismissProgress();
            }
        });

    }

    /*
           ViewPager的适配器
        */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragments shown in order; the position is the list index.
         */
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
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every item must be a BaseFragment, as initTab guarantees, because the cast here
            // reads the title set with setTitle.
            BaseFragment fragment = (BaseFragment) getItem(position);
            return fragment.getTitle();
        }
    }
}
