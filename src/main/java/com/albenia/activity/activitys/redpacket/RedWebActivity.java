/*
 * Rules page: init() posts to the rules endpoint and loads the reply's "text" field as HTML into a
 * WebView. The title-bar text opens the help center.
 */
package com.albenia.activity.activitys.redpacket;

import android.view.View;
import android.webkit.WebView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.albenia.activity.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedWebActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    WebView webView;

    @Override
    protected void init() {
        setTitle("活动规则");
        showRightTextView("帮助中心");
        setOnClickListener(this, R.id.top_right_tv);
        // The view must be found before loadData, because onSuccess writes into it.
        webView = (WebView) findViewById(R.id.webview);
        loadData();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_red_web;
    }

    @Override
    public void OnClickListener(View v) {
        if (v.getId() == R.id.top_right_tv) {
            skipActivity(UserHelpActivity.class);
        }
    }

    public void loadData() {
        showProgress();
        Map map = new HttpMap(getContext());
        OkHttpUtils.post().params(map).url(HttpUrl.RED_WEB_URL).build().
                execute(new HttpObjectCallback<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object, String msg) {
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setVerticalScrollBarEnabled(false);
                        try {
                            // getString throws JSONException if "text" is absent. The page then
                            // stays blank, but dismissProgress still runs.
                            String text = object.getString("text");
                            // A null base URL is passed, and text + "" converts the value to a
                            // string before it is loaded.
                            webView.loadDataWithBaseURL(null, text + "", "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }
}
