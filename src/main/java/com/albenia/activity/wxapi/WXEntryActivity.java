/*
 * Activity that inherits all its WeChat callback handling from the Umeng base class.
 */
package com.albenia.activity.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
