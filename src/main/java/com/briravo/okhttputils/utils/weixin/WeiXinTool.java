package com.briravo.okhttputils.utils.weixin;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.briravo.okhttputils.utils.bean.WeixinPayData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a server-signed order to WeChat. WeChat reports the outcome to WXPayEntryActivity, which
 * broadcasts action "weixin" with errCode (0 = paid). When the request cannot be sent (no WeChat
 * installed), the same broadcast goes out here with errCode -1: not paid.
 */
public class WeiXinTool {
    private final Activity activity;

    public WeiXinTool(Activity activity) {
        this.activity = activity;
    }

    public void pay(WeixinPayData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid(), false);
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackages();
        req.sign = data.getSign();
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(activity, "未安装微信，无法支付", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("weixin");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("errCode", -1);
            activity.sendBroadcast(intent);
        }
    }
}
