/*
 * Sets a new password. A tap reads the field, rejects an empty value with a toast, and otherwise
 * hands the text to HomeRequest.AlterPassword with this activity as the callback. The result comes
 * back through RequestState as a message string, which is always shown to the user.
 */
package com.example.jd.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.listener.UpUserDataCallback;
import com.example.jd.utils.ToastUtils;

public class AlterPasswordActivity extends BSSC_BaseActivity implements UpUserDataCallback {

    private View alter_bt;
    private EditText password_edt;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.alterpassword_layout, parent, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "修改密码";
    }

    @Override
    protected void init() {
        alter_bt = findViewById(R.id.alter_bt);
        alter_bt.setOnClickListener(this);
        password_edt = ((EditText) findViewById(R.id.password_edt));
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so this runs for every view that uses this activity as its
        // click listener.
        String password = password_edt.getText().toString();
        if (password == null || password.equals("")) {
            ToastUtils.showToast(this, "请输入新密码！");
        } else {
            com.example.base.httpconnectutils.HomeRequest.AlterPassword(this, password, this);
        }
    }


    @Override
    public void RequestState(String str) {
        ToastUtils.showToast(this,str);
        // The screen closes only on an exact match with the success text; any other message leaves
        // it open for another try.
        if (str.equals("修改成功")) {
            finish();
        }
    }
}
