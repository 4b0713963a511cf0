/*
 * A title-less dialog offering two text choices. A click on either one records its position (0 or
 * 1) in index and its label in text, then cancels the dialog, so callers read both public fields
 * after it closes.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briravo.R;

public class BoliDialog extends Dialog implements View.OnClickListener {
    private TextView wuwan_tv;
    /**
     * Starts at 0 to agree with text, which the constructor seeds from the first option's label.
     */
    public int index = 0;
    public String text;

    public BoliDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_boli);
        getWindow().setBackgroundDrawableResource(R.drawable.power_bg);

        wuwan_tv = (TextView) findViewById(R.id.wuwan_tv);
        findViewById(R.id.wuwan_tv).setOnClickListener(this);
        findViewById(R.id.shiwan_tv).setOnClickListener(this);
        text = wuwan_tv.getText().toString();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wuwan_tv) {
            index = 0;
        }
        if (v.getId() == R.id.shiwan_tv) {
            index = 1;
        }
        // The cast relies on every view registered with this listener being a TextView.
        TextView textView = (TextView) v;
        text = textView.getText().toString();
        this.cancel();
    }
}
