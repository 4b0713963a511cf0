/*
 * Centered, titleless dialog for picking between the two values 男 and 女, shown with the current
 * value marked. The constructor marks boyIcon or girlIcon from the given string. A tap on boy or
 * girl re-marks the icons, stores the value, reports it through the abstract choose method and
 * closes the dialog.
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

public abstract class SexDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    private LinearLayout mView;
    /**
     * Last value picked, starting from the one passed in.
     */
    private String sex;

    /**
     * sex must not be null, since equals is called on it. A value other than the two recognised
     * strings leaves both icons as the layout defines them.
     */
    public SexDialog(Context context,String sex) {
        super(context, R.style.dialog_msg);
        this.act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_sex, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView.findViewById(R.id.boy).setOnClickListener(this);
        mView.findViewById(R.id.girl).setOnClickListener(this);
        this.sex=sex;
        if (sex.equals("女")){
            ((ImageView)mView.findViewById(R.id.boyIcon)).setImageResource(R.mipmap.choose_false);
            ((ImageView)mView.findViewById(R.id.girlIcon)).setImageResource(R.mipmap.choose_true);
        }else if (sex.equals("男")){
            ((ImageView)mView.findViewById(R.id.boyIcon)).setImageResource(R.mipmap.choose_true);
            ((ImageView)mView.findViewById(R.id.girlIcon)).setImageResource(R.mipmap.choose_false);
        }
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
            case R.id.boy:
                ((ImageView)mView.findViewById(R.id.boyIcon)).setImageResource(R.mipmap.choose_true);
                ((ImageView)mView.findViewById(R.id.girlIcon)).setImageResource(R.mipmap.choose_false);
                sex="男";
                choose(sex);
                break;
            case R.id.girl:
                ((ImageView)mView.findViewById(R.id.girlIcon)).setImageResource(R.mipmap.choose_true);
                ((ImageView)mView.findViewById(R.id.boyIcon)).setImageResource(R.mipmap.choose_false);
                sex="女";
                choose(sex);
                break;
        }
        // Runs after the switch, so the dialog closes only once choose has returned.
        dismiss();
    }


    public abstract void choose(String s);
}
