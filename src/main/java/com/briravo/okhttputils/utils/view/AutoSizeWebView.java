package com.briravo.okhttputils.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that grows to the height of its page instead of scrolling inside itself, for pages
 * placed in a ScrollView or a pager page. It measures its height with no limit, so the view is as
 * tall as the content the page reports.
 */
public class AutoSizeWebView extends WebView {

    public AutoSizeWebView(Context context) {
        super(context);
    }

    public AutoSizeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
