// Stand-in for the Alipay SDK (com.alipay.sdk.app, not served by any registry here): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing is not rebuilt: there is no Alipay here to take the payment, so every order ends unpaid,
 * answered the way the SDK answers when the user leaves the payment: resultStatus 6001.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Called off the main thread with the signed order string; returns the SDK's result string. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
