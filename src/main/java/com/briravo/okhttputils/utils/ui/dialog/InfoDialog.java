/*
 * Centered, title-less message dialog with one submit button that dismisses it by default. setSure
 * swaps the button text and handler, so the new listener must dismiss if that is wanted. setTitle
 * fills the title view and makes it visible. The inflated layout is attached to the window in
 * onCreate.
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

public class InfoDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mView;
    private String sex;
    private Activity act;
    public InfoDialog(Context context,String text) {
        super(context, R.style.dialog_msg);
        // The context must be an Activity for this cast and for its layout inflater.
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_info, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView)mView.findViewById(R.id.text)).setText(text);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
    }



    /**
     * The given listener replaces the default dismiss handler on the submit button.
     */
    public void setSure(String hint, View.OnClickListener listener){
        ((TextView)mView.findViewById(R.id.sumbit)).setText(hint);
        mView.findViewById(R.id.sumbit).setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Takes a String, so it is an overload of Dialog's setTitle; a String argument reaches this
     * method, while a CharSequence argument goes to Dialog's own setTitle.
     */
    public void setTitle(String titile){
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(titile);
        tvTitle.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
      dismiss();
    }

}
