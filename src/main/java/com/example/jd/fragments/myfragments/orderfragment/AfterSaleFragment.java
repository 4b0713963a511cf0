/*
 * Hosts the after-sales screen: two AfterSalePageFragment tabs in a ViewPager tied to a TabLayout,
 * plus a search button that opens a popup. The tab position (change) and the current page's search
 * text (changeStr) are tracked by the page listener and prefill the popup. Confirming a search
 * sends a broadcast carrying both. init reads every view through mView, and it needs the host
 * activity to be an LActivity so the result callback can be installed.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.adapters.PagerAdper;
import com.example.jd.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import xxx.android.example.com.mainlibrary.LActivity;

public class AfterSaleFragment extends BaseFragment {

    /**
     * Child pages in tab order. Position i holds AfterSalePageFragment(i), which the page listener
     * relies on when it casts by position.
     */
    List<Fragment> fragmentList;
    ViewPager viewPager;
    View  mView;
    /**
     * Read by the activity-result callback to pick a page; nothing in this class changes it from
     * 0.
     */
    private int index=0;
    /**
     * Position of the current tab, sent as the change extra of the search broadcast.
     */
    private int change=0;
    /**
     * Search text used to prefill the popup. It is updated from the page's view model on tab
     * switches and on each confirmed search.
     */
    String changeStr="";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must be assigned before init runs, since init looks up every view through it.
        mView=inflater.inflate(R.layout.js_aftersale_fragment,container,false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        viewPager=(ViewPager) mView.findViewById(R.id.vp_FindFragment_pager);
        // Keeps one page on each side alive off-screen, so with only two tabs both pages stay
        // created.
        viewPager.setOffscreenPageLimit(1);
        final TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab_FindFragment_title);
        List<String> titlelist=new ArrayList<>();
        mView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhpWindows(changeStr);
            }
        });
        fragmentList= new ArrayList<>();
        titlelist.add("申请售后");
        titlelist.add("申请记录");
        for (int i = 0; i < titlelist.size(); i++) {
            Fragment orderPage = new AfterSalePageFragment(i);
            fragmentList.add(orderPage);
        }
        viewPager.setAdapter(new PagerAdper(fragmentList, titlelist, getChildFragmentManager()));
        // The intent extra index chooses the starting tab and defaults to 0; for example, index 1
        // opens the second tab.
        int startTab = getActivity().getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(startTab);
        change=viewPager.getCurrentItem();
        tabLayout.setupWithViewPager(viewPager);
        // This is registered after setCurrentItem, so the starting page does not fire it; change
        // is set from the starting page above, and changeStr updates only on later tab switches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                change=position;
                // The cast holds because every entry was built as an AfterSalePageFragment. Each
                // page's view model supplies its own search text.
                AfterSalePageFragment afterSalePageFragment = (AfterSalePageFragment) fragmentList.get(position);
                changeStr = afterSalePageFragment.getOrderPageDataBindingVM().getSearch();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // The cast requires the host to be an LActivity; any other host throws a
        // ClassCastException here.
        LActivity activity=(LActivity) getActivity();
        activity.setActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The callback only looks up the page at index and logs the page count; it does
                // not reload any page.
                Fragment f= fragmentList.get(index);
                Log.e("onActivityResult",""+fragmentList.size());
            }
        });
    }
    /**
     * 搜索弹窗，确认后广播搜索内容
     * @param str 初始搜索内容
     */
    private void showPhpWindows(String str){

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.js_after_search, null, false);
        // The popup matches the fragment's width and height and is focusable, so its search box
        // can take keyboard input.
        final PopupWindow pop = new PopupWindow(contentView,  mView.getWidth(),mView.getHeight(), true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        // The negative y offset equal to top_view's height lifts the popup so it starts at
        // top_view's top edge instead of below it.
        pop.showAsDropDown(mView.findViewById(R.id.top_view),0,-mView.findViewById(R.id.top_view).getHeight(), Gravity.CENTER);

        // Taps that reach the popup's root view dismiss it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        final EditText text=(EditText)contentView.findViewById(R.id.edit_search);
        text.setText(str);
        // Puts the cursor after the prefilled text; for example, a five-character string leaves it
        // at position 5.
        text.setSelection(str.length());
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action confirms. Other actions return false so their
                // default handling continues.
                if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                    }
                    pop.dismiss();
                    changeStr=text.getText().toString();
                    // Both extras are sent as strings; for example, change is "1" when the second
                    // tab is current. Receivers match on this action name.
                    getActivity().sendBroadcast(new Intent().putExtra("search",""+text.getText().toString()).putExtra("change",""+change).setAction("com.example.jd.fragments.myfragments.orderfragment.AfterSaleFragment.search"));
                    return true;
                }
                return false;
            }
        });
        // Focus and the keyboard are requested 500 ms later, after the popup is on screen. The
        // null check skips this if the fragment was detached in the meantime.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                text.setFocusable(true);
                text.setFocusableInTouchMode(true);
                text.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(text, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

    }
}
