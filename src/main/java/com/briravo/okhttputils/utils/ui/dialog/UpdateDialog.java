/*
 * Shows a centered update notice with a message and an optional title. isupdate marks a forced
 * update: the dialog cannot be cancelled with back, outside touches or the background view. The
 * submit button closes the dialog unless setSure replaces its listener. Every dismiss, whether
 * from submit, a background tap or a cancel, calls the abstract showNotice, so subclasses get one
 * hook for when the dialog closes.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravo.R;

public abstract class UpdateDialog extends Dialog implements View.OnClickListener {
    private Activity act;
    private LinearLayout mView;
    private String sex;
    boolean isupdate;

    public UpdateDialog(Context context, String text, boolean isupdate) {
        super(context, R.style.dialog_msg);
        act = (Activity) context;
        this.isupdate = isupdate;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_update,
                null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) mView.findViewById(R.id.text)).setText(text);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.bg).setOnClickListener(this);
        // A forced update disables both back-key cancel and outside-touch cancel from the start.
        if (isupdate) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    public void setSure(View.OnClickListener listener) {
        mView.findViewById(R.id.sumbit).setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a forced update must not be cancelable
        setCancelable(!isupdate);
        // The content view is set here, after the constructor's no-title request.
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also ends in dismiss, so showNotice runs for back-key cancels too, not
        // only for button presses.
        super.dismiss();
        showNotice();
    }

    public void setTitle(String title) {
        // The title view starts hidden and appears only once a title is set here.
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            dismiss();
        } else if (v.getId() == R.id.bg) {
            // In forced mode a background tap is ignored, so only the submit button can close the
            // dialog.
            if (!isupdate)
                dismiss();
        }


    }

    /**
     * Subclass hook called after every dismiss.
     */
    public abstract void showNotice();

}
