/*
 * Empty activity subclass; all of its behavior comes from WXCallbackActivity.
 */
package com.example.base.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
