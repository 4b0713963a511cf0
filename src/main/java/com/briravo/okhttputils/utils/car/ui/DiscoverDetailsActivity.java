/*
 * Shows in a WebView the page whose address arrives as the "url" extra, which DiscoverActivity
 * sets when an item is tapped.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.webkit.WebView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

public class DiscoverDetailsActivity extends GodLeftHandBaseActivity {

    private WebView webview;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_discoverdetails;
    }

    @Override
    protected void init() {
        setTitle("详情");
        String url = getIntent().getStringExtra("url");
        webview = (WebView) getView(R.id.webview);
        webview.loadUrl(url);
    }
}
