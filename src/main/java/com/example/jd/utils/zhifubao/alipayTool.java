/*
 * Runs one Alipay payment per pay call. PayTask gets the order string on a new thread, PayResult
 * parses the raw result back on the main thread, a toast reports the outcome, and the registered
 * listener hears it.
 */
package com.example.jd.utils.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.briravo.okhttputils.utils.utils.PayResult;

/**
 * Pays a server-signed Alipay order string. PayTask blocks, so it runs on a worker thread; the
 * listener is called on the main thread: result(9000) when paid, failure() otherwise.
 */
public class alipayTool {
    /**
     * Holds a single listener; a later setter call replaces it, and with null the outcome is only
     * toasted.
     */
    private alipayResult listener;

    public interface alipayResult {
        void result(int num);

        void failure();
    }

    public void setalipayResultListener(alipayResult listener) {
        this.listener = listener;
    }

    public void pay(final Activity activity, final String orderInfo) {
        // Bound to the main looper, so results come back there whichever thread pay was called on.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are stripped from the order string first, and true is the SDK's
                // show-loading flag. orderInfo must not be null, or replace throws on the worker
                // thread.
                final String result = new PayTask(activity).pay(orderInfo.replace("\\", ""), true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = new PayResult(result).getResultStatus();
                        if (TextUtils.equals(status, "9000")) {
                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.result(9000);
                            }
                        } else {
                            // Status 8000 only changes the toast text; like every other status but
                            // 9000, it still reaches failure().
                            Toast.makeText(activity, TextUtils.equals(status, "8000") ? "支付结果确认中" : "支付失败",
                                    Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.failure();
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
