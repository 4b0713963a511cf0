/*
 * Centered, titleless notice dialog whose label is chosen by a type string passed to the
 * constructor. Both the sumbit and close buttons only dismiss it, so it reports nothing back to
 * the caller.
 */
package com.albenia.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.activity.R;

public class LoansStatusDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    private LinearLayout mView;
    private String sex;
    private int choose=1;
    /**
     * type must not be null, since equals is called on it. "balance" selects the first label and
     * any other value selects the second.
     */
    public LoansStatusDialog(Context context,String type) {
        super(context, R.style.dialog_msg);
        this.act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_loans_status, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.close).setOnClickListener(this);
        if (type.equals("balance")){
            ((TextView)mView.findViewById(R.id.text)).setText("余额还款");
        }else {
            ((TextView)mView.findViewById(R.id.text)).setText("财币还款");
        }
        this.sex = sex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key close the dialog as well as the two buttons.
        setCancelable(true);
        Window window = getWindow();
        // The inflated view becomes the content here, after the no-title feature was requested in
        // the constructor.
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
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }
}
