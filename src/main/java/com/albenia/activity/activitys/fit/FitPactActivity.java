/*
 * Shows a loan agreement page in a WebView and submits the fund application from it. init takes
 * the title, the page URL and a serialized FitData from bundleData. It keeps link navigation
 * inside the WebView, caps image widths after each page loads and drives a progress bar from load
 * progress. The submit button posts the FitData fields, plus the amount and phone stored under
 * money and phone, to FIT_UPLOAD_URL. On success FitStatusActivity opens and this screen finishes.
 */
package com.albenia.activity.activitys.fit;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitData;

import java.util.Map;

public class FitPactActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private WebView webView;
    private ProgressBar myCardProgressBar;

    private String url = "http://www.app.example/user/vip.html";

    /**
     * Filled from the bundle in init and read field by field in fitSumbit, so the bundle must
     * carry it under the key data.
     */
    private FitData data;

    private void imgReset() {
        // Injected script that sets max-width 100% on every img element, so wide images shrink to
        // the WebView width instead of needing sideways scrolling.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%';   " +
                "}" +
                "})()");
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_pact_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void init() {

        setTitle(bundleData.getString("title"));

        data = (FitData) bundleData.getSerializable("data");

        myCardProgressBar = (ProgressBar) findViewById(R.id.myCardProgressBar);
        webView = (WebView) findViewById(R.id.newsDetails_webView_id);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, both for the page itself and for the script imgReset injects.
        webSettings.setJavaScriptEnabled(true);
        setOnClickListener(this, R.id.sumbit);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView rather than handing it to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including pages reached through links, since
                // each new document needs the image rule again.
                imgReset();
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.requestFocusFromTouch();

        webView.loadUrl(bundleData.getString("url"));
    }



    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
            fitSumbit();
        }
    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar becomes GONE. The check below shows it again for any later page
            // load.
            if (newProgress == 100) {
                myCardProgressBar.setVisibility(View.GONE);
            } else {
                if (View.VISIBLE != myCardProgressBar.getVisibility()) {
                    myCardProgressBar.setVisibility(View.VISIBLE);
                }
                myCardProgressBar.setProgress(newProgress);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history, and the screen closes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
        }
        webView.destroy();
    }



    public void fitSumbit() {
        showProgress();
        final Map<String, String> map = new HttpMap(this);

        map.put("mobile", data.getMobile());
        map.put("province", data.getProvince());
        map.put("city", data.getCity());
        map.put("area", data.getArea());
        map.put("address", data.getAddress());
        map.put("decoration_contract", data.getDecoration_contract());
        map.put("id_card", data.getId_card());
        map.put("reference", data.getReference());
        map.put("credit", data.getCredit());
        map.put("bank_statement", data.getBank_statement());
        map.put("loan_contract", data.getLoan_contract());

        // These two come from the bundle rather than from FitData. They are the chosen amount and
        // the phone number checked on the loan screen, which is sent as umobile.
        map.put("money", bundleData.getString("money"));
        map.put("umobile", bundleData.getString("phone"));

        OkHttpUtils
                .post()
                .url(HttpUrl.FIT_UPLOAD_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        dismissProgress();

                        // The activity finishes after opening the status screen, so pressing back
                        // there does not return to the agreement.
                        skipActivity(FitStatusActivity.class);

                        FitPactActivity.this.finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }
}
