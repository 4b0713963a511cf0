/*
 * Bottom-tab home screen built on BSSC_BaseActivity. onCreateBy inflates the main layout into the
 * base content area. init loads the current user, selects the starting tab from Constant.index and
 * only then attaches the radio group listener. Every tab switch goes through shouwfragment: it
 * hides each fragment in the manager, adds the chosen fragment on first use or shows the existing
 * one, toggles the base top bar and commits once. Tab label colours are maintained by reset
 * together with the checked colour applied in onCheckedChanged.
 */
package com.example.base.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briravo.okhttputils.utils.OkHttp.Listener.NetworkRequest;
import com.briravo.okhttputils.utils.ui.EarningsFragment;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.base.R;
import com.example.base.constant.Constant;
import com.example.base.fragments.classifyfragments.ClassifyFragment;
import com.example.base.fragments.homefragments.HomeFragment;
import com.example.base.fragments.myfragments.MyFragment;
import com.example.base.fragments.shoppingfragments.ShoppingFragment;
import com.example.base.views.MainRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainActivity extends BSSC_BaseActivity implements RadioGroup.OnCheckedChangeListener, NetworkRequest{
    private MainRadioGroup radioGroup;
    private RadioButton rb_home,rb_classify,rb_shopping,rb_my;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RadioButton[] radioButtons;
    /**
     * Opaque ARGB colour for the selected tab label; reset paints every label opaque black.
     */
    private int  checkedcolor=0xffff3300;
    private long clickTime = 0;

    /**
     * One cached instance per tab. Null means the tab has not been shown yet, so shouwfragment
     * adds it instead of showing it.
     */
    private HomeFragment mHomeFragment;
    private EarningsFragment mEarningsFragment;
    private ClassifyFragment mClassifyFragment;
    private ShoppingFragment mShoppingFragment;
    private MyFragment mMyFragment;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.main, group, true);
    }

    private void getsavedInstanceState(@Nullable Bundle savedInstanceState){
        if(savedInstanceState != null){
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            mEarningsFragment= (EarningsFragment) getSupportFragmentManager().findFragmentByTag(EarningsFragment.class.getName());
            mClassifyFragment= (ClassifyFragment) getSupportFragmentManager().findFragmentByTag(ClassifyFragment.class.getName());
            mShoppingFragment= (ShoppingFragment) getSupportFragmentManager().findFragmentByTag(ShoppingFragment.class.getName());
            mMyFragment= (MyFragment) getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            hideFragment(fragmentManager.getFragments(), fragmentTransaction);
            fragmentTransaction.show(mHomeFragment).commit();
        }
    }

    @Override
    protected void init() {
        // Stored on the application so that BSSC_BaseActivity.Login and the earnings check in
        // shouwfragment can read it.
        app.user= CommonUtil.getUser();
        radioGroup= (MainRadioGroup) findViewById(R.id.main_group);
        rb_home= (RadioButton) findViewById(R.id.rb_home);
        rb_classify= (RadioButton) findViewById(R.id.rb_classify);
        rb_shopping= (RadioButton) findViewById(R.id.rb_shopping);
        rb_my= (RadioButton) findViewById(R.id.rb_my);
        fragmentManager=getSupportFragmentManager();
        // Without a user id the starting tab is forced to home, whatever Constant.index held.
        if(CommonUtil.getUser().getUser_id().isEmpty()){
            Constant.index=0;
        }
        // Index 0 to 3 selects home, classify, shopping or my, and any other value falls back to
        // home. Each branch checks and colours its button by hand because the listener is not
        // attached yet.
        switch (Constant.index){
            case 0:
                rb_home.setChecked(true);
                rb_home.setTextColor(checkedcolor);
                shouwfragment(rb_home.getId());
                break;
            case 1:
                rb_classify.setChecked(true);
                rb_classify.setTextColor(checkedcolor);
                shouwfragment(rb_classify.getId());
                break;
            case 2:
                rb_shopping.setChecked(true);
                rb_shopping.setTextColor(checkedcolor);
                shouwfragment(rb_shopping.getId());
                break;
            case 3:
                rb_my.setChecked(true);
                rb_my.setTextColor(checkedcolor);
                shouwfragment(rb_my.getId());
                break;
            default:
                rb_home.setChecked(true);
                rb_home.setTextColor(checkedcolor);
                shouwfragment(rb_home.getId());
                break;
        }
       // The array and the listener are set up after the initial selection. Attached earlier, the
       // setChecked calls above would trigger onCheckedChanged, which would run shouwfragment a
       // second time and call reset before radioButtons exists.
       radioButtons=new RadioButton[]{rb_home,rb_classify,rb_shopping,rb_my};
        radioGroup.setOnCheckedChangeListener(this);
    }
    private void shouwfragment(int id) {
        // A fresh transaction for each switch. The hides and the add or show are committed
        // together, so only the chosen tab ends up visible.
        fragmentTransaction=fragmentManager.beginTransaction();
        hideFragment(fragmentManager.getFragments(), fragmentTransaction);
        // Only the shopping tab shows the base top bar; the other three tabs hide it.
        if(id==R.id.rb_home){
            if(mHomeFragment==null){
                mHomeFragment=new HomeFragment();
                setFragmentTransaction(mHomeFragment);
            }else {
                fragmentTransaction.show(mHomeFragment);
            }
                hintTop();
        }else if(id==R.id.rb_classify){
            if(mClassifyFragment == null){
                mClassifyFragment=new ClassifyFragment();
                setFragmentTransaction(mClassifyFragment);
            }else {
                fragmentTransaction.show(mClassifyFragment);
            }
                hintTop();
        }else if(id==R.id.rb_shopping){
            if(mShoppingFragment==null){
                mShoppingFragment=new ShoppingFragment();
                setFragmentTransaction(mShoppingFragment);
            }else {
                fragmentTransaction.show(mShoppingFragment);
            }
            showTop();
        }else if(id==R.id.rb_my){
            if(mMyFragment==null){
                mMyFragment=new MyFragment();
                setFragmentTransaction(mMyFragment);
            }else {
                fragmentTransaction.show(mMyFragment);
            }
                hintTop();
        }
        fragmentTransaction.commit();
        // The earnings request runs only when an earnings fragment reference is held, that
        // fragment is not visible and a user is set. This activity receives the callbacks through
        // NetworkRequest.
        if(mEarningsFragment!=null&&!mEarningsFragment.isVisible()&app.user!=null){
            mEarningsFragment.EarningRequest(this,null,this);
        }
    }
    private void setFragmentTransaction(Fragment fragment){
        // Adds the fragment to the main_framelayout container without a tag.
        fragmentTransaction.add(R.id.main_framelayout,fragment);
    }


    private void reset(){
        // Sets every tab label back to black before onCheckedChanged colours the newly checked
        // one.
        for(RadioButton radioButton:radioButtons){
            radioButton.setTextColor(0xFF000000);
        }
    }
    /**
     * 隐藏
     * @param fragments
     * @param ft
     */
    private void hideFragment(List<Fragment> fragments, FragmentTransaction ft) {
        // getFragments can return null or contain null entries. Both are skipped, so the
        // transaction hides only real fragments.
        if(fragments!=null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f != null) {
                    ft.hide(fragments.get(i));

                }
            }
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        reset();
        // checkedId is the newly checked button; its label is coloured after the reset, and then
        // the matching fragment is shown.
        RadioButton rb= (RadioButton) group.findViewById(checkedId);
        rb.setTextColor(checkedcolor);
        shouwfragment(checkedId);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void RequestOk(String s) {
    }

    @Override
    public void RequestError(Exception e) {
    }
}
