/*
 * Centered, titleless dialog that lets the user pick one of two options and submit it. btn1 and
 * btn2 set choose to 1 or 2 and swap the loans_true and loans_false images on icon1 and icon2. The
 * sumbit button passes the current value to the abstract sumbit method and closes the dialog. The
 * view is inflated in the constructor but attached to the window only in onCreate.
 */
package com.albenia.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albenia.activity.R;

public abstract class LoansSetDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    private LinearLayout mView;
    private String sex;
    /**
     * Starts at 1, so submitting without tapping either option reports 1.
     */
    private int choose=1;
    public LoansSetDialog(Context context) {
        super(context, R.style.dialog_msg);
        this.act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_loans, null);
        // Requested before onCreate sets the content view, which the platform requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.btn1).setOnClickListener(this);
        mView.findViewById(R.id.btn2).setOnClickListener(this);
        this.sex = sex;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit:
                // The subclass callback runs before dismiss, while the dialog is still shown.
                sumbit(choose);
                dismiss();
                break;
            case R.id.btn1:
                choose=1;
                ((ImageView) mView.findViewById(R.id.icon1)).setImageResource(R.mipmap.loans_true);
                ((ImageView) mView.findViewById(R.id.icon2)).setImageResource(R.mipmap.loans_false);
                break;
            case R.id.btn2:
                choose=2;
                ((ImageView) mView.findViewById(R.id.icon2)).setImageResource(R.mipmap.loans_true);
                ((ImageView) mView.findViewById(R.id.icon1)).setImageResource(R.mipmap.loans_false);
                break;
        }
    }


    public abstract void sumbit(int choose);
}
