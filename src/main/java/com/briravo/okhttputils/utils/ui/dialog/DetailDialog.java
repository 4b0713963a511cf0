/*
 * Title-less dialog in the default theme that shows the dialog_detail layout and closes when
 * ok_view is tapped.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.briravo.R;

public class DetailDialog extends Dialog implements View.OnClickListener{

    public DetailDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set right in the constructor, after the title feature is requested.
        setContentView(R.layout.dialog_detail);
        findViewById(R.id.ok_view).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
    dismiss();
    }
}
