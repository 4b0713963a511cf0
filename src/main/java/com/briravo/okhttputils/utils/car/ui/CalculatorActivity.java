/*
 * Hosts a two-page price calculator: a TotalFragment and a LoanFragment, both given the price and
 * name passed by the caller, shown in a ViewPager under a PagerSlidingTabStrip. Tapping a tab
 * title switches pages through onSingleClickItem, and the back view finishes the activity. The
 * page-change and double-click callbacks are registered but have empty bodies.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.car.adapter.CalculatorAdapter;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.utils.PagerSlidingTabStripUtils;
import com.briravo.okhttputils.utils.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class CalculatorActivity extends GodLeftHandBaseActivity implements PagerSlidingTabStrip.OnPagerTitleItemClickListener, ViewPager.OnPageChangeListener, GodOnClickListener {
    private PagerSlidingTabStrip pagerslidingtabstrip;
    private ViewPager viewpager;
    private CalculatorAdapter adapter;
    private TotalFragment totalFragment;
    private LoanFragment loanFragment;
    private String price;
    private String name;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void init() {
        setHideTopView();
        // CarDetailsActivity sends the car's guide price as price and its title as name. Either
        // may be null if the activity is launched without them, and both are passed to the
        // fragments unchecked.
        price = getIntent().getStringExtra("price");
        name = getIntent().getStringExtra("name");
        pagerslidingtabstrip = (PagerSlidingTabStrip) getView(R.id.pagerslidingtabstrip);
        viewpager = (ViewPager) getView(R.id.viewpager);
        totalFragment = new TotalFragment();
        loanFragment = new LoanFragment();
        // The order in which the fragments are added to arrayList below fixes page 0 as 全款 and
        // page 1 as 贷款.
        totalFragment.setTitle("全款");
        loanFragment.setTitle("贷款");
        totalFragment.setPrice(price,name);
        loanFragment.setPrice(price,name);
        ArrayList<Fragment> arrayList = new ArrayList<>();
        arrayList.add(totalFragment);
        arrayList.add(loanFragment);


        adapter = new CalculatorAdapter(getSupportFragmentManager(), arrayList);
        viewpager.setAdapter(adapter);
        pagerslidingtabstrip.setViewPager(viewpager);
        PagerSlidingTabStripUtils.Cal(pagerslidingtabstrip, this);

        pagerslidingtabstrip.setOnPagerTitleItemClickListener(this);
        viewpager.addOnPageChangeListener(this);
        setOnClickListener(this, R.id.back);

    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSingleClickItem(int position) {
        // The tab position equals the page index, because the strip is bound to this same pager.
        viewpager.setCurrentItem(position);
    }

    @Override
    public void OnClickListener(View view) {
        finish();
    }
}
