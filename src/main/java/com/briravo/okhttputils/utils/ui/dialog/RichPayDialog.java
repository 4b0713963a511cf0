/*
 * Builds a bottom-anchored exchange dialog from one RichData. The constructor fills in the price,
 * fee, name and total, and shows one of two input rows depending on the scenario. getNumber later
 * reads back the matching input. The submit button is bound to the dialog itself, whose onClick
 * only reacts to close, so submit does nothing until setSure installs the caller's listener. The
 * constructor needs an Activity context, because it casts the context to inflate the layout and
 * measure the screen.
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
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.utils.StrUtil;

public class RichPayDialog extends Dialog implements View.OnClickListener {
    private Activity act;
    private LinearLayout mView;
    private String sex;
    private TextView count;
    private RichData data;
    private LinearLayout layout_2;

    public RichPayDialog(Context context, RichData data) {
        super(context, R.style.dialog_msg);
        // The cast throws ClassCastException if the dialog is created with a non-Activity context
        // such as the application context.
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_rich_pay, null);
        layout_2 = (LinearLayout) mView.findViewById(R.id.cont);
        // Sets the panel to the full display width in pixels, so the bottom sheet spans the screen
        // edge to edge.
        layout_2.getLayoutParams().width = act.getWindowManager().getDefaultDisplay().getWidth();
        // Must run before any content view is set, which only happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.data = data;
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.close).setOnClickListener(this);
        ((TextView) mView.findViewById(R.id.name)).setText("兑换");
        ((TextView) mView.findViewById(R.id.rich)).setText(StrUtil.getTwoBitRemaining(data.getPrice()) + "个");
        ((TextView) mView.findViewById(R.id.money)).setText(data.getFee() + "元");
        ((TextView) mView.findViewById(R.id.info)).setText(data.getName());
        price();
        // Only the exact strings "oil" and "tariffe" reveal an input row; any other scenario
        // leaves both hidden.
        if (data.getScenario().equals("oil"))
            mView.findViewById(R.id.sy).setVisibility(View.VISIBLE);
        else if (data.getScenario().equals("tariffe"))
            mView.findViewById(R.id.mobile).setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the dialog's own listener on submit, so the caller decides what submit does,
     * including whether to dismiss.
     */
    public void setSure(View.OnClickListener listener) {
        ((TextView) mView.findViewById(R.id.sumbit)).setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        // Anchors the window to the screen bottom, matching the full-width panel set in the
        // constructor.
        window.setGravity(Gravity.BOTTOM);
        // 利用android:windowAnimationStyle属性设置。
        window.setWindowAnimations(R.style.dialog_bottom_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close)
            dismiss();
    }

    public String getNumber() {
        String number = "";
        // Reads the field that matches the row the constructor made visible; any other scenario
        // returns the empty string.
        if (data.getScenario().equals("oil"))
            number = ((TextView) mView.findViewById(R.id.number)).getText().toString();
        else if (data.getScenario().equals("tariffe"))
            number = ((TextView) mView.findViewById(R.id.phone)).getText().toString();
        return number;
    }

    public int getCount() {
        // Parses the text as a decimal int, so empty or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(count.getText().toString());
    }

    /**
     * Writes the order total into the price view; called once from the constructor, so later
     * changes to data are not shown unless this is called again.
     */
    public void price() {
        ((TextView) mView.findViewById(R.id.price)).setText(data.getTotal());

    }

}
