/*
 * About screen: init titles the page and shows the app version name after a "v" (for example
 * "v1.2.0"). A tap on the service item opens the agreement page in WebActivity.
 */
package com.albenia.activity.activitys.user;

import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.utils.Versions;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.albenia.activity.R;

public class AboutActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        setTitle("关于我们");
        setText(R.id.version, "v" + Versions.getVersionName(this));
        setOnClickListener(this, R.id.service);
    }

    @Override
    public void OnClickListener(View v) {
        // The title and url travel to WebActivity in bundleData, so both are set before
        // skipActivity sends them on.
        bundleData.putString("title", "招财汇宝服务协议");
        bundleData.putString("url", "http://www.shop.example/index.php/Api/Article/detail/article_id/34");
        skipActivity(WebActivity.class);
    }
}
