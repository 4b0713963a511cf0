/*
 * Untitled dialog on a custom background that shows two values from EarningsData and closes when
 * its OK view is clicked.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.EarningsData;

public class PowerDialog extends Dialog implements View.OnClickListener{
    private TextView my_dongli , allpower;



    public PowerDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_power);
        getWindow().setBackgroundDrawableResource(R.drawable.power_bg);
        findViewById(R.id.ok_view).setOnClickListener(this);

        my_dongli = (TextView)findViewById(R.id.my_dongli);
        allpower = (TextView)findViewById(R.id.allpower);


    }

    /**
     * Writes into the text views that the constructor looks up, so it works before the dialog is
     * shown.
     */
    public void setValue(EarningsData earningsData)
    {
        my_dongli.setText(earningsData.getBasics());
        allpower.setText(earningsData.getAllpower());

    }

    /**
     * Only ok_view has this listener, so any click that reaches here dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
