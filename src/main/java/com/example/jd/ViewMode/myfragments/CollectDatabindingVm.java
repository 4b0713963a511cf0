/*
 * Drives a two-page tab screen through its binding. After the left tab's first layout, three
 * indicator blocks are sized from its width. The TabListLayout root then gets a callback that
 * wires tab clicks, builds a Collect1Fragmet for each page and slides the block when the page
 * changes, comparing each new page with beforeindex.
 */
package com.example.jd.ViewMode.myfragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.databinding.JdMyCollectBinding;
import com.example.jd.fragments.myfragments.collect.Collect1Fragmet;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Custom.TabListLayout;

public class CollectDatabindingVm extends BaseBean<JdMyCollectBinding> {

    /**
     * init reads the inherited mBinding and context, so it runs only after the superclass
     * constructor has received them.
     */
    public CollectDatabindingVm(Context context, JdMyCollectBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Page index the block was last moved for; it starts at 0 to match the first page.
     */
    private int beforeindex = 0;

    /**
     * Returns an unstarted animator that moves translationX from value1 to value2 over time ms;
     * callers must call start().
     */
    public static ObjectAnimator setTranslationX(View view, float value1, float value2, int time) {

        return ObjectAnimator.ofFloat(view, "translationX", value1, value2).setDuration(time);
    }


    public void init() {
        TabListLayout tabListLayout = (TabListLayout) mBinding.getRoot();
        // The tab has no width before layout, so sizing waits for a layout pass; the listener
        // stays registered for later passes.
        mBinding.tvLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.block.getLayoutParams();
                if (layoutParams.width == mBinding.tvLeft.getWidth() / 3) return; // sizes set: no new layout pass
                // Integer division: a 300 px tab gives a 100 px block with a 100 px left margin,
                // so the block sits over the middle third.
                layoutParams.width = mBinding.tvLeft.getWidth() / 3;
                layoutParams.leftMargin = layoutParams.width;
                mBinding.block.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mBinding.block2.getLayoutParams();
                layoutParams1.width = mBinding.tvLeft.getWidth() / 3;
                layoutParams1.leftMargin = layoutParams1.width;
                mBinding.block2.setLayoutParams(layoutParams1);

                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mBinding.block3.getLayoutParams();
                layoutParams2.width = mBinding.tvLeft.getWidth() / 3;
                layoutParams2.leftMargin = layoutParams2.width * 4;
                mBinding.block3.setLayoutParams(layoutParams2);
            }
        });


        // Two pages, matching the two indexes getDisplayView builds and the two tags set in
        // initView.
        tabListLayout.attachToActivity((Activity) context, 2, mBinding.bar, new TabListLayout.SettingTabClick() {
            @Override
            public void onClick(int index, View v) {


            }

            @Override
            public void onSettingClick(ViewGroup linearLayout, View.OnClickListener TabClick) {
                initView(linearLayout, TabClick);
            }

            @Override
            public Fragment getDisplayView(int i) {

                // Both pages get a Collect1Fragmet built with their own index; any other index
                // returns null.
                Fragment fragment = null;
                switch (i) {
                    case 0:
                        fragment = new Collect1Fragmet(i);
                        break;
                    case 1:
                        fragment = new Collect1Fragmet(i);
                        break;
                }
                return fragment;
            }

            @Override
            public void onPageChang(int index, TabListLayout.PagerAdper adapter) {
                // A move to a higher page slides the block one tab width to the right, for example
                // 0 to 300 px, and swaps the tab colors; an unchanged index does nothing.
                if (index > beforeindex && index != beforeindex) {

                    setTranslationX(mBinding.block, 0, mBinding.tvLeft.getWidth(), 500).start();
                    mBinding.tvLeft.setTextColor(context.getResources().getColor(R.color.shopping_datail_item_tv3));
                    mBinding.tvRight.setTextColor(context.getResources().getColor(R.color.mycollect_top));
                    beforeindex = index;
                } else if (index < beforeindex && index != beforeindex) {

                    // A move back reverses the slide, from 300 px to 0, and restores the colors.
                    setTranslationX(mBinding.block, mBinding.tvLeft.getWidth(), 0, 500).start();
                    mBinding.tvLeft.setTextColor(context.getResources().getColor(R.color.mycollect_top));
                    mBinding.tvRight.setTextColor(context.getResources().getColor(R.color.shopping_datail_item_tv3));
                    beforeindex = index;
                }
            }
        });


    }

    /**
     * Both tabs share the pager's listener; the tags "0" and "1" equal the page indexes.
     */
    public void initView(ViewGroup view, View.OnClickListener onClickListener) {

        TextView v = mBinding.tvLeft;
        v.setOnClickListener(onClickListener);
        v.setTag("0");
        v = mBinding.tvRight;
        v.setOnClickListener(onClickListener);
        v.setTag("1");


    }
}
