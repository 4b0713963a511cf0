/*
 * Receives WeChat payment results and relays them within the app. onCreate and onNewIntent pass
 * the launching intent to the WeChat API, which calls back onResp. onResp turns the response code
 * into a toast and a broadcast, then closes the activity. onNewIntent depends on onCreate having
 * set the api field first.
 */
package com.albenia.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
    private IWXAPI api;
	
	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent();
		
		intent.setAction("weixin");
		// Limits delivery of the broadcast to receivers in this app's own package.
		intent.setPackage(getPackageName());
		
		String resultStr = "";
		if (resp.errCode == -4) {
			// 支付被拒绝
			resultStr = "支付被拒绝";

			intent.putExtra("errCode", -4);
		} else if (resp.errCode == -2) {
			// 支付取消
			resultStr = "支付取消";

			intent.putExtra("errCode", -2);
		} else if (resp.errCode == -5) {
			// 不支持错误
			resultStr = "不支持错误";

			intent.putExtra("errCode", -5);
		} else if (resp.errCode == 0) {
			// 支付成功
			resultStr = "支付成功";

			intent.putExtra("errCode", 0);
		} else if (resp.errCode == -1) {

			resultStr = "支付失败";
			// 支付失败
			intent.putExtra("errCode", -1);
		} else {
			// Codes other than 0, -1, -2, -4 and -5 get a generic message and a broadcast with no
			// errCode extra, so receivers must handle its absence.
			resultStr = "支付返回";
		}
		

		Toast.makeText(WXPayEntryActivity.this, resultStr, Toast.LENGTH_SHORT).show();

		sendBroadcast(intent);

		finish();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stores the new intent so that later getIntent calls return it instead of the first
		// launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

}
