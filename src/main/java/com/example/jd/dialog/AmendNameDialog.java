package com.example.jd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a new nickname. name starts as the current one; the confirm button stores what was
 * typed in name and cancels the dialog, so the cancel listener reads the result.
 */
public class AmendNameDialog extends Dialog {
    public String name;

    public AmendNameDialog(Context context, String name) {
        super(context);
        this.name = name;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(context);
        edit.setText(name);
        edit.setSingleLine(true);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmendNameDialog.this.name = edit.getText().toString().trim();
                cancel();
            }
        });
        layout.addView(edit);
        layout.addView(confirm);
        setTitle("修改昵称");
        setContentView(layout);
    }
}
