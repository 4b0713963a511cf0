package com.briravo.okhttputils.utils.ui.activity.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

/**
 * Shows the page of bundle "url" under the title of bundle "title". Links open in the same view,
 * and back steps through the page history first.
 */
public class WebActivity extends GodLeftHandBaseActivity {
    private WebView webview;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        setTitle(bundleData.getString("title", ""));
        webview = getView(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        String url = bundleData.getString("url");
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
