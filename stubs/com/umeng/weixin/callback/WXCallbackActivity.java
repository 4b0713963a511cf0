// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin.callback, not served by any registry here): only the members this app calls.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a share or sign-in. Those go through the Umeng stand-ins here,
 * not WeChat, so there is nothing to hand on: it closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
