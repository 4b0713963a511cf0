package com.example.jd.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager as tall as the page it shows. Each page registers its root with
 * setObjectForPosition; resetHeight(position) sizes the pager to that page.
 */
public class AdaptionsViewPager extends ViewPager {
    private final SparseArray<View> pages = new SparseArray<>();
    private int current;

    public AdaptionsViewPager(Context context) {
        super(context);
    }

    public AdaptionsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    /**
     * Makes the pager as tall as the page at position (once that page has registered its view).
     */
    public void resetHeight(int position) {
        current = position;
        View page = pages.get(position);
        if (page == null) {
            return;
        }
        page.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != page.getMeasuredHeight()) {
            params.height = page.getMeasuredHeight();
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(current);
        if (page != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
