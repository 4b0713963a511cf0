package com.albenia.activity.views.gridviewpager.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.albenia.activity.views.gridviewpager.adapter.GVPAdapter;
import com.albenia.activity.views.gridviewpager.listener.OnItemClickListener;

/**
 * Pages of a grid: the items of a GVPAdapter, COLUMNS x ROWS per page, swiped sideways. A tap reports
 * the item's position in the whole adapter (page * page size + place on the page), not on the page.
 * The pager is as tall as its tallest page.
 */
public class GridViewPager extends ViewPager {
    private static final int COLUMNS = 4;
    private static final int ROWS = 2;
    private static final int PAGE_SIZE = COLUMNS * ROWS;

    private GVPAdapter gvpAdapter;
    private OnItemClickListener onItemClickListener;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setGVPAdapter(GVPAdapter adapter) {
        gvpAdapter = adapter;
        setAdapter(new PagesAdapter());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass adds the pages; then the pager takes the height of the tallest.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(pageWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (gvpAdapter.getCount() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int first = page * PAGE_SIZE;
            GridView grid = new FullGridView(container.getContext());
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(new PageAdapter(first, Math.min(PAGE_SIZE, gvpAdapter.getCount() - first)));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, first + position);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }

    /** The items of one page, handed on to the GVPAdapter with their positions in it. */
    private class PageAdapter extends BaseAdapter {
        private final int first;
        private final int count;

        PageAdapter(int first, int count) {
            this.first = first;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return gvpAdapter.getItem(first + position);
        }

        @Override
        public long getItemId(int position) {
            return gvpAdapter.getItemId(first + position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return gvpAdapter.getView(first + position, convertView, parent);
        }
    }

    /** A grid that is as tall as all its rows, since a page does not scroll. */
    private static class FullGridView extends GridView {
        FullGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
