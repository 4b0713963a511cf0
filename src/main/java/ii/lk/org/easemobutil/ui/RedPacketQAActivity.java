/*
 * Shows the red packet help pages in a WebView with JavaScript on, starting from a fixed start
 * page. Every link is loaded in the same WebView. Each navigation records whether one of three
 * category list pages is showing and how many pages have been opened since the last such page.
 * onBackPressed uses both values to step back within the pages or to leave the screen.
 */
package ii.lk.org.easemobutil.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyphenate.easeui.widget.EaseTitleBar;

import ii.lk.org.easemobutil.R;

public class RedPacketQAActivity extends BaseActivity {
    private WebView webView;

    private boolean isLoadedHomePage = false;
    /**
     * Pages opened since the last category list page. It resets to 0 on such a page and drops by
     * one with each back step.
     */
    private int homeBehindCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_qa);
        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("http://help.example/index.php?m=content&c=index&a=lists&catid=11&app=2")
                        || url.equals("http://help.example/index.php?m=content&c=index&a=lists&catid=10&app=2")
                        || url.equals("http://help.example/index.php?m=content&c=index&a=lists&catid=9&app=2")) {
                    isLoadedHomePage = true;
                    homeBehindCount = 0;
                } else {
                    isLoadedHomePage = false;
                    homeBehindCount++;
                }
                // Returning true after loading the URL directly keeps all navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("http://help.example/index.php?m=content&c=index&a=lists&catid=8&app=2");
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen on a category list page, when there is no history, or when no
        // pages were counted; otherwise it goes back one page. The start page is loaded from code,
        // which does not pass through shouldOverrideUrlLoading. So after start page then article
        // the count is 1: the first back returns to the start page and the second leaves.
        if (isLoadedHomePage) {
            super.onBackPressed();
        } else {
            if (webView.canGoBack()) {
                if (homeBehindCount == 0) {
                    super.onBackPressed();
                } else {
                    webView.goBack();
                    homeBehindCount--;
                }
            } else {
                super.onBackPressed();
            }
        }
    }
}
