/*
 * Hosts a WebView page inside an AdaptionsViewPager under index 0. onCreateView builds an
 * AutoSizeWebView from the inherited mContext, makes it fill its parent, enables JavaScript with
 * default caching and swallows all touches. setImag is the entry that loads a URL into it, and it
 * does nothing until onCreateView has created the view. onResume and onPause report the page to
 * Umeng analytics.
 */
package com.example.jd.fragments.homefragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import com.briravo.okhttputils.utils.view.AutoSizeWebView;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class SpMessageFragment extends BaseFragment {
    private AutoSizeWebView webView;
    private String title;
    private AdaptionsViewPager viewpager;


    public SpMessageFragment() {
    }

    public SpMessageFragment(AdaptionsViewPager viewpager) {
        this.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Created before init because init reads webView's settings; calling init first would
        // throw a NullPointerException.
        webView = new AutoSizeWebView(mContext);
        init();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        if (viewpager != null) {
            // Registered under index 0; viewpager is null when the fragment came from the empty
            // constructor, hence the check.
            viewpager.setObjectForPosition(webView, 0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Consume all touches so the page itself cannot be scrolled or clicked
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return webView;


    }

    @Override
    protected void init() {
        webView.getSettings().setJavaScriptEnabled(true);

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SpMessageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SpMessageFragment");
    }

    public void setImag(Context context, String str) {
        // webView is only assigned in onCreateView, so a call made before the view exists is
        // dropped without effect.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // Asks the parent chain not to intercept touch events before the page starts loading.
            parent.requestDisallowInterceptTouchEvent(true);
            webView.loadUrl(str);
        }
    }
}
