/*
 * Builds a scrollable row of TextView tabs from a ViewPager's adapter and keeps it in step with
 * the pager. PageListener writes the scroll position and offset into shared fields. From those
 * fields, updateTabStyles sets each tab's colour and scale, onDraw places the indicator, and
 * scrollToChild keeps the current tab near the centre. Tab clicks go through onTabClick, which
 * either changes the page or reports single and double clicks to the listener. setViewPager must
 * be called before notifyDataSetChanged, which reads the pager and its adapter.
 */
package com.briravo.okhttputils.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager. One TextView tab per page, titled from the adapter's getPageTitle, so
 * the adapter must be set before setViewPager. The strip follows the pager (it adds its own page
 * listener, callers may add theirs), draws an indicator under the current tab that slides with the
 * scroll, a full-width underline and dividers between tabs. The selected tab uses the selected text
 * colour and is zoomed by zoomMax; with fading on, both blend while scrolling.
 * <p>
 * Sizes given to the setters are in dp (text size in sp).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Tab clicks. A second click on the same tab within the double-tap timeout is reported as a
     * double click instead of a single one. Without a listener a single click selects the page.
     */
    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int position);

        /**
         * The first click of the pair has already been reported through onSingleClickItem.
         */
        void onDoubleClickItem(int position);
    }

    /**
     * This is the only child of the scroll view, and the tab at index i belongs to page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private OnPagerTitleItemClickListener clickListener;

    /**
     * Holds the adapter count from the last rebuild. onDraw and scrollToChild do nothing while it
     * is 0.
     */
    private int tabCount;
    /**
     * The page at the left of the current scroll. currentPositionOffset is the fraction scrolled
     * towards currentPosition + 1, from 0 up to but not including 1.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The page last reported as selected. Tab colours use it only when fading is off.
     */
    private int selectedPosition;
    /**
     * Lets onPageSelected tell an instant jump from a page change that comes with scrolling.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Both text colours start equal, so until a selected colour is set, the selected tab stands
     * out only by its zoom.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * These five sizes are in pixels, converted from dp in the constructor and the setters.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPaddingTopBottom;
    private int dividerWidth;
    private int tabPadding;
    private int textSizeSp = 14;
    private float zoomMax = 0.3f;
    private boolean fadeEnabled = true;
    /**
     * When true, the tabs split the strip's width equally instead of wrapping their text.
     */
    private boolean shouldExpand = false;

    /**
     * -1 means no first click is waiting. It is reset after a double click, so a third quick click
     * counts as a single click again.
     */
    private int lastClickPosition = -1;
    private long lastClickTime;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width, which the equal-weight
        // layout needs. ViewGroups skip onDraw unless setWillNotDraw(false) is called, so the
        // indicator depends on it.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(3);
        underlineHeight = dp(2);
        dividerPaddingTopBottom = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(20);
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * The result is cut to an int; for example, 3 dp at density 1.5 gives 4.5, which becomes 4.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // An adapter is required, because notifyDataSetChanged reads the count and the titles from
        // it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing the old tabs first keeps repeated rebuilds from adding the tabs twice.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // The rebuilt strip starts at rest on the pager's current item, with zero offset.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // The scroll is posted so it runs after layout. Before layout, the tabs' getLeft and
        // getWidth are still 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setMaxLines(1);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        tabsContainer.addView(tab, position, tabLayoutParams(tab));
    }

    private LinearLayout.LayoutParams tabLayoutParams(View tab) {
        // Width 0 with weight 1 gives each tab an equal share of the container's width. The
        // padding is removed so the text is centred in its share.
        if (shouldExpand) {
            tab.setPadding(0, 0, 0, 0);
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        // For example, with a 300 ms timeout, clicks on the same tab at 1000 ms and 1200 ms make a
        // double click. A click on another tab starts a new pair.
        boolean isDouble = position == lastClickPosition
                && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        lastClickPosition = isDouble ? -1 : position;
        lastClickTime = now;
        // With a listener set, a click does not change the page here; the listener has to do that
        // itself.
        if (clickListener == null) {
            pager.setCurrentItem(position);
        } else if (isDouble) {
            clickListener.onDoubleClickItem(position);
        } else {
            clickListener.onSingleClickItem(position);
        }
    }

    /**
     * Applies text size, colours and zoom to every tab for the current scroll state.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // weight of "selectedness" of this tab: 1 for the current tab at rest, shared between
            // the current and the next tab while scrolling
            float weight = 0f;
            // For example, at position 2 with offset 0.25, tab 2 gets weight 0.75, tab 3 gets
            // 0.25, and every other tab gets 0.
            if (i == currentPosition) {
                weight = 1f - currentPositionOffset;
            } else if (i == currentPosition + 1) {
                weight = currentPositionOffset;
            }
            if (fadeEnabled) {
                tab.setTextColor(blend(textColor, selectedTextColor, weight));
            } else {
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
            // For example, zoomMax 0.3 and weight 0.75 give a scale of 1.225.
            float scale = 1f + zoomMax * weight;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
    }

    /**
     * Mixes each channel linearly: ratio 0 gives from and ratio 1 gives to. For example, red 0 and
     * red 255 at ratio 0.5 give 127 after truncation.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    private void scrollToChild(int position, int offset) {
        // This guard covers calls from the posted runnable or the listener that come before the
        // tabs exist, or after they shrank.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // keep the current tab roughly centred
        int scrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, scrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor there is no pager, and with no tabs there is nothing to place.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // indicator: under the current tab, sliding towards the next one while scrolling
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // For example, with the current tab spanning 0 to 100, the next spanning 100 to 250 and
        // offset 0.5, the indicator spans 50 to 175.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The indicator is drawn before the underline, so the underline paints over the bottom
        // underlineHeight pixels of the indicator.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // underline across the whole strip
        rectPaint.setColor(underlineColor);
        // The canvas is in scrolled content coordinates, so the container's full width spans every
        // tab, even those scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // dividers between tabs
        dividerPaint.setColor(dividerColor);
        // Draws tabCount − 1 dividers, one at each tab's right edge except the last, inset from
        // the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPaddingTopBottom, tab.getRight(),
                    height - dividerPaddingTopBottom, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores positions the pager reports for pages that have no tab yet, for example
            // before the next rebuild.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The pixel offset is the scrolled fraction of the current tab's width; for example,
            // 0.5 of a 120-pixel tab gives 60, so the strip moves along with the swipe.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            updateTabStyles();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // During a swipe, onPageScrolled already sets the position and offset. Only an instant
            // jump needs them reset here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // a jump without scrolling (setCurrentItem before layout, or without smooth scroll)
                currentPosition = position;
                currentPositionOffset = 0f;
                invalidate();
            }
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip settles on the current page with no leftover
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        // Styles are reapplied to the existing tabs right away. New tabs get them on the next
        // rebuild.
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setTextSize(int sp) {
        this.textSizeSp = sp;
        updateTabStyles();
    }

    public void setUnderlineHeight(int dp) {
        // The size is converted to pixels now, so the same dp value gives different pixel sizes on
        // different screens.
        this.underlineHeight = dp(dp);
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int dp) {
        this.indicatorHeight = dp(dp);
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        // Takes a colour resource id, not a colour value, and resolves it once, here.
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPaddingTopBottom(int dp) {
        this.dividerPaddingTopBottom = dp(dp);
        invalidate();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /**
     * @param zoomMax extra scale of the selected tab, e.g. 0.3f draws it at 130%; 0 turns zoom off
     */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Existing tabs get their layout params and padding again. Tabs added later get them
        // through addTab.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setLayoutParams(tabLayoutParams(tab));
        }
    }
}
