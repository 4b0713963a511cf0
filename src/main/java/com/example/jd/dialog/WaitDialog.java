/*
 * Plain loading dialog with a fixed layout that ignores outside taps. The back key still cancels
 * it through default handling, then shows a network-error toast.
 */
package com.example.jd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.example.jd.R;
import com.example.jd.utils.ToastUtils;

/**
 * 等待的Dialog
 *
 */

public class WaitDialog extends Dialog {

    public WaitDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.waitdialog_layout);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ToastUtils.showToast(getContext(), "网络异常，请检查网络设置");
    }
}
