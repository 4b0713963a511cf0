/*
 * Hosts a ViewPager of fragments driven by caller-supplied tab views. attachToActivity takes a
 * FragmentActivity, finds the pager among this layout's children, lets SettingTabClick wire the
 * internal click listener onto its tab views, then builds one fragment per page and installs the
 * adapter. A tab click reads the page index from the view's tag, switches the pager and reports
 * back. Each page selection updates the index fields and notifies SettingTabClick and any
 * onPageChangeListener. Nothing works until attachToActivity has run.
 */
package xxx.android.example.com.mainlibrary.Custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import xxx.android.example.com.mainlibrary.R;
import xxx.android.example.com.mainlibrary.Unity.Util;

/**
 * 这是一个自定义分页控件
 */
public class TabListLayout extends FrameLayout {

    private Context mContext;
    private ViewPager pager;
    private LinearLayout linearLayout;
    private SettingTabClick settingTabClick;
    private AttributeSet mAttrs;
    private FragmentActivity mActivity;
    private PagerAdper adapter;
    /**
     * Index of the selected page, set together with SlideCurrent on each page selection.
     */
    private int position = 0;  //切换标记
    private int SlideCurrent = 0;
    private FragmentManager fm;
    private int screenwidth;
    /**
     * Optional extra listener, notified after SettingTabClick on each page selection; it may stay
     * null.
     */
    private onPageChangeListener onPageChangeListener;  //page切换回调


    public TabListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mAttrs = attrs;
    }

    public TabListLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        mContext = context;
    }

    /**
     * @param mactivity 绑定的Activity
     * @param pageSize page页视图数量
     *
     */
    public void attachToActivity(Activity mactivity,int pageSize,ViewGroup layID,SettingTabClick TabClick,int id)
    {
        // The cast throws ClassCastException unless the activity is a FragmentActivity, whose
        // support fragment manager the adapter needs.
        mActivity = (FragmentActivity)mactivity;
        fm = mActivity.getSupportFragmentManager();
        DisplayMetrics dm = new DisplayMetrics();
        mactivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        screenwidth = dm.widthPixels;
        // Searches only this layout's children, so the ViewPager with the given id must be inside
        // it; otherwise pager is null and SetViewPage fails.
        pager = (ViewPager) findViewById(id);
        settingTabClick = TabClick;
        // Hands the caller the internal tab listener to attach to its tab views; each such view
        // needs a String tag holding its page index.
        settingTabClick.onSettingClick(layID,this.TabClick);
        // Must follow the settingTabClick assignment, because building the pages calls its
        // getDisplayView.
        SetViewPage(pageSize);
    }




    public void attachToActivity(Activity mactivity,int pageSize,ViewGroup layID,SettingTabClick TabClick)
    {
        mActivity = (FragmentActivity)mactivity;
        fm = mActivity.getSupportFragmentManager();
        DisplayMetrics dm = new DisplayMetrics();
        mactivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        screenwidth = dm.widthPixels;
        pager = (ViewPager) findViewById(R.id.musicList_viewpager);
        // This limit of 1 is replaced by SetViewPage, which sets the limit to pageSize.
        pager.setOffscreenPageLimit(1);
        settingTabClick = TabClick;
        settingTabClick.onSettingClick(layID,this.TabClick);
        SetViewPage(pageSize);
    }




    public ViewPager getPager() {
        return pager;
    }

    public interface SettingTabClick
    {

        /**
         * 设置组件属性
         */
          void onSettingClick(ViewGroup layout,OnClickListener TabClick);

        /**
         * 切换时回调
         */
          void onPageChang(int position,PagerAdper adapter);

        /**
         * @param position 视图ID
         * @return 获取对应的显示View
         */
         Fragment getDisplayView(int position);

        /**
         * @param position
         * @param view 点击按钮的View
         */
         void onClick(int position, View view);
    }


    /**
     * 指定切换到某个Item
     * @param index
     */
    public void setCurrentItem(int index)
    {
        pager.setCurrentItem(index);
    }

    public void setOnPageChangeListener(onPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface onPageChangeListener {
       public void onPageChang(int position,PagerAdper adapter);
    }

    private OnClickListener TabClick =new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be a numeric String: tag "2" selects page 2 with smooth scrolling, any
            // other tag type throws ClassCastException, and non-digits throw
            // NumberFormatException.
            int position = Integer.valueOf((String)v.getTag());
            pager.setCurrentItem(position,true);
            settingTabClick.onClick(position, v);
        }
    };

    private void SetViewPage(int pageSize)
    {
        List<Fragment> viewroot = new ArrayList<Fragment>();
        for(int i = 0;i < pageSize;i++)
        {
            // Fragments are created once, in index order 0 to pageSize-1, and held in this list
            // for the adapter.
            viewroot.add(settingTabClick.getDisplayView(i));
        }
        adapter = new PagerAdper(viewroot,fm);
        pager.setAdapter(adapter);
        // Keeps every page alive: with 4 pages the limit is 4, so no page is destroyed when
        // swiping away.
        pager.setOffscreenPageLimit(pageSize);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Fires for swipes and for setCurrentItem calls, including tab clicks, whenever
                // the selected page changes.
                SlideCurrent = arg0;
                position = arg0;
                if(settingTabClick!= null)
                {
                    settingTabClick.onPageChang(arg0,adapter);
                }
                if(onPageChangeListener != null)
                {
                    onPageChangeListener.onPageChang(arg0,adapter);
                }
            }
        });



    }

    @SuppressLint("ValidFragment")
    public class PagerAdper extends FragmentStatePagerAdapter {

        private List<Fragment> views;

        public PagerAdper(List<Fragment> views, FragmentManager fm)
        {
            super(fm);
            this.views = views;
        }
        @Override
        public int getCount()
        {
            return views!=null?views.size():0;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            return super.instantiateItem(container,position);
        }
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so the
            // pager rebuilds all of them.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for that index rather than creating a new fragment.
            return views.get(position);
        }
    }

    private FrameLayout getFrameLayout()
    {
        // Lays children out normally, then recentres the last child as a square reaching 30dp from
        // the centre each way; it expects at least one child.
        FrameLayout root = new FrameLayout(mContext)
        {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                View v = getChildAt(getChildCount() - 1);
                int rw = getMeasuredWidth() >> 1;
                int size = Util.dp2px(mContext,30);
                int rh = getMeasuredHeight() >> 1;
                // Example: a 400x800 px frame with size 90 px places the child at left 110, top
                // 310, right 290, bottom 490.
                v.layout(rw - size,rh - size, rw + size, rh + size);
            }
        };
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return root;
    }

    private View getProgressBar()
    {
        View mProgressBar =new ProgressBar(mContext);
        mProgressBar.setVisibility(View.GONE);
        return mProgressBar;
    }

}
