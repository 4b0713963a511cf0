/*
 * Builds the tabs of a TabLayout from a list of items, each tab showing a custom view inflated
 * from one layout resource, and leaves each tab's look to subclasses through two updateStatus
 * hooks. attachTabLayout hides the indicator, installs a selection listener, replaces all tabs
 * with one per item, then selects a starting tab (tab 0 from the public overload). One view holder
 * is kept per tab, in a list whose index matches both the tab position and the data index. The
 * selection listener looks up holders and items by that shared index, and it reports selections to
 * an optional OnTabSelectListener.
 */
package com.example.base.adapters;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自定义TabLayout.Tab 的适配器（自定义布局）
 */
public abstract class BaseTabLayoutAdapter<T> {

    //需要显示的数据集
    private List<T> mDatas;

    //Tab 根布局
    private int mResId;

    private Context mContext;

    //绑定的 TabLayout
    private TabLayout mTabLayout;

    private OnTabSelectListener<T> mOnTabSelectListener;

    /**
     * Holders in tab order: holder i belongs to tab i and to mDatas item i, and every listener
     * callback depends on that match.
     */
    private List<TabLayoutViewHolder> mTabLayoutViewHolders;



    /**
     * The data list is stored by reference, so its size at attach time decides how many tabs are
     * built.
     */
    protected BaseTabLayoutAdapter(Context context, List<T> datas, int resId) {

        mDatas = datas;
        mContext = context;
        mResId = resId;
        mTabLayoutViewHolders = new ArrayList<>();

    }


    /**
     * 初始化布局
     * @param tabLayout 需要配置的  TabLayout
     */
    public void attachTabLayout(TabLayout tabLayout) {
        attachTabLayout(tabLayout, 0);
    }

    private void attachTabLayout(final TabLayout tabLayout, int posSelect) {
        mTabLayout = tabLayout;
        //去掉底部蓝线
        tabLayout.setSelectedTabIndicatorHeight(0);
        //添加onTabSelectedListener ，用于改变标签状态
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // A selected tab is restyled as selected, and the item and position are passed on
                // if a listener is set; the previously selected tab is restyled through
                // onTabUnselected.
                updateStatus(mTabLayoutViewHolders.get(position), mDatas.get(position), true);
                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onSelect(position, mDatas.get(position));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateStatus(mTabLayoutViewHolders.get(tab.getPosition()), mDatas.get(tab.getPosition()), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A tab tapped again is given the selected styling once more, so it keeps its
                // selected look.
                updateStatus(mTabLayoutViewHolders.get(tab.getPosition()), mDatas.get(tab.getPosition()), true);
            }
        });


        // Old tabs are dropped so the tab list starts empty and tab i lines up with holder i.
        tabLayout.removeAllTabs();


        for (int i = 0; i < mDatas.size(); i++) {
            //初始化 Tab 内部布局
            View childView = LayoutInflater.from(mContext).inflate(mResId, tabLayout, false);
            TabLayoutViewHolder holder = new TabLayoutViewHolder(childView);
            // The holder must be in the list before addTab: TabLayout selects the first tab added
            // to an empty layout, and the selection callback that fires then looks up the holder
            // at position 0.
            mTabLayoutViewHolders.add(holder);
            //首次更新数据,标记暂时选中的item position
            updateStatus(mTabLayoutViewHolders.get(i), mDatas.get(i), i, false);
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(childView);
            tabLayout.addTab(tab);
        }
        //指定当前选中的位置
        TabLayout.Tab tabAt = tabLayout.getTabAt(posSelect);
        // getTabAt returns null when posSelect is out of range, for example with an empty data
        // list, and then nothing is selected.
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * 更新选中、未选中的状态
     * @param holder  holder
     * @param data  dataitem
     * @param selected  isSelected
     */
    public abstract void updateStatus(final TabLayoutViewHolder holder, T data, boolean selected);

    /**
     * 数据初始化的时候，标记暂时选中的item position
     * @param holder holder
     * @param data dataitem
     * @param position item postion
     * @param selected selected
     */
    public abstract void updateStatus(final TabLayoutViewHolder holder, T data, int position, boolean selected);

    /**
     * The field is read on each selection, so it can be set before or after attaching; the
     * automatic first selection made during attach only reaches a listener already set.
     */
    public void setOnTabSelectListener(OnTabSelectListener<T> onTabSelectListener) {
        mOnTabSelectListener = onTabSelectListener;
    }

    /**
     * 点击某个tab后的回调
     */
    public interface OnTabSelectListener<T> {
        void onSelect(int position, T data);
    }


    public static class TabLayoutViewHolder {

        //return parent
        private View parentView;
        //cacheViews
        private SparseArray<View> mCacheViews;

        public View getParentView() {
            return parentView;
        }

        TabLayoutViewHolder(View parentView) {
            this.parentView = parentView;
            mCacheViews = new SparseArray<>();
        }

        /**
         * 获取parentView或者cacheView
         * @param resId resourceId
         * @param <V> view
         * @return V
         */
        public <V extends View> V getView(int resId) {
            // A found view is cached by id, so later calls skip the lookup; a miss is not cached
            // and is searched again each time. The cast is unchecked, so a V that doesn't match
            // the real view type fails where the result is used.
            V v = (V) mCacheViews.get(resId);
            if (v == null) {
                v = parentView.findViewById(resId);
                if (v != null) {
                    mCacheViews.put(resId, v);
                }
            }
            return v;
        }
    }

}
