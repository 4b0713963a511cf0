/*
 * Centered, title-less confirmation dialog that shows a message with two buttons. By default both
 * buttons only dismiss it. setSure and setCencel change a button's text and replace its click
 * handler, and the replacement no longer dismisses unless the new listener does so itself. The
 * layout is inflated in the constructor but only placed into the window in onCreate, when the
 * dialog is first shown.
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

public class ChooseDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mView;
    private String sex;
    private Activity act;
    public ChooseDialog(Context context, String text) {
        super(context, R.style.dialog_msg);
        // The context must be an Activity; its layout inflater builds the view.
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_choose, null);
        // Requested before any content is set, as Android requires; the content is attached later
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView)mView.findViewById(R.id.text)).setText(text);
        mView.findViewById(R.id.cencel).setOnClickListener(this);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
    }


    /**
     * Replaces the submit button's default dismiss handler with the given listener.
     */
    public void setSure(String hint, View.OnClickListener listener){
        ((TextView)mView.findViewById(R.id.sumbit)).setText(hint);
        mView.findViewById(R.id.sumbit).setOnClickListener(listener);
    }
    public void setCencel(String hint, View.OnClickListener listener){
        ((TextView)mView.findViewById(R.id.cencel)).setText(hint);
        mView.findViewById(R.id.cencel).setOnClickListener(listener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        // Content goes into the window here rather than in the constructor, so setSure and
        // setCencel can run on the already inflated view before show.
        window.setContentView(mView);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void onClick(View view) {
      dismiss();
    }

}
