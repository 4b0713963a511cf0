/*
 * A pager page at position 0 that shows a web view created in code rather than inflated. setImag
 * loads a URL into it, but only after onCreateView has created the view. JavaScript is enabled,
 * the cache uses default loading, and a touch listener swallows every event so the page content
 * never reacts. Page start and end are reported to MobclickAgent.
 */
package com.example.base.fragments.homefragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.briravo.okhttputils.utils.view.AutoSizeWebView;
import com.example.base.fragments.BaseFragment;
import com.example.base.views.AdaptionsViewPager;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class SpMessageFragment extends BaseFragment {

    private String title;

    private AutoSizeWebView webView;
    private AdaptionsViewPager viewpager;

    public SpMessageFragment(){
    }

    public SpMessageFragment(AdaptionsViewPager viewpager){
        this.viewpager=viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init reads this webViews settings, so the view must be created before init is called.
        webView = new AutoSizeWebView(mContext);
        init();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        if (viewpager != null) {
            // Registers the web view as the content measured for pager position 0.
            viewpager.setObjectForPosition(webView,0);
        }


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Consume all touch events so the web content itself does not react
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true marks the event as handled, so the web view's own touch handling
                // does not run.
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

    /**
     * Loads url only when the web view exists. If called before onCreateView, the call has no
     * effect and nothing is queued for later.
     */
    public void  setImag(Context context,String url){


        if (webView != null){
            // Asks the parent not to intercept touch events for the current gesture before
            // loading.
            webView.getParent().requestDisallowInterceptTouchEvent(true);
            webView.loadUrl(url);

        }


    }
}
