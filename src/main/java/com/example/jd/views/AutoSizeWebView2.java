package com.example.jd.views;

import android.content.Context;
import android.util.AttributeSet;

import com.briravo.okhttputils.utils.view.AutoSizeWebView;

/**
 * The product description page: a WebView as tall as its content, inside the detail page's
 * scroll view.
 */
public class AutoSizeWebView2 extends AutoSizeWebView {

    public AutoSizeWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
