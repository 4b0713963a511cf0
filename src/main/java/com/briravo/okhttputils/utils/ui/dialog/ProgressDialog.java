/*
 * Small centred loading dialog on a transparent background with a settable text line, used for
 * example by PaymentDialog.createOrderPay while a request is pending.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravo.R;
import com.zhy.autolayout.utils.AutoUtils;

public class ProgressDialog extends Dialog {

    private Activity act;
    private LinearLayout mView;

    public ProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_progress, null,false);
        AutoUtils.auto(mView);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Works before show() because the view is inflated in the constructor.
     */
    public void setText(String text){
        ((TextView)mView.findViewById(R.id.text)).setText(text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCancelable(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(mView);
        window.setGravity(Gravity.CENTER);
        // Fixes the window at 100 by 100 dp, converted to pixels.
        window.setLayout(dip2px(getContext(),100),dip2px(getContext(),100));
    }

    /**
     * Divides by density and adds 0.5 to round: 300 px at density 3.0 gives 100.5, which truncates
     * to 100.
     */
    public int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Multiplies by density and adds 0.5 to round: 100 dp at density 2.0 gives 200.5, which
     * truncates to 200.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
