/*
 * Lets the user set a new password: onClick checks that the field is non-empty and hands it to
 * HomeRequest.AlterPassword, which reports back through RequestState with a status text that is
 * toasted and, on success, closes the screen.
 */
package com.example.base.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.base.listener.UpUserDataCallback;
import com.example.base.utils.ToastUtils;

public class AlterPasswordActivity extends BSSC_BaseActivity implements UpUserDataCallback{
    private View        alter_bt;
    private EditText    password_edt;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.alterpassword_layout,group,true);
    }

    @Override
    protected String replaceTopTitle() {
        return "修改密码";
    }

    @Override
    protected void init() {
        alter_bt        =   findViewById(R.id.alter_bt);
        alter_bt.setOnClickListener(this);
        password_edt    =   (EditText)findViewById(R.id.password_edt);
    }

    @Override
    public void onClick(View view) {
        String  password = password_edt.getText().toString();
        if(password == null||password.equals("")){
            ToastUtils.showToast(this,"请输入新密码！");
            return;
        }
        // The activity passes itself both as the context and as the UpUserDataCallback, so the
        // outcome arrives in RequestState below.
        HomeRequest.AlterPassword(this,password,this);
    }

    @Override
    public void RequestState(String status) {
        ToastUtils.showToast(this,status);
        // Only the exact success text closes the screen; any other status leaves the user on the
        // form to try again.
        if(status.equals("修改成功")){
            finish();
        }
    }
}
