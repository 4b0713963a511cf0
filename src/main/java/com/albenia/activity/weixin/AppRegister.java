/*
 * Whenever any broadcast reaches this receiver, it creates a WeChat API object from the receiving
 * context and registers the app ID with it.
 */
package com.albenia.activity.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
