/*
 * First step of password recovery. The submit button becomes active only for an 11-character
 * phone; a tap then passes the phone and type 2 to CodeCheckAppActivity, which routes type 2 to
 * PasswordResetActivity.
 */
package com.albenia.activity.activitys.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

public class PasswordForgetActivity  extends BaseToolbarActivity {
    private EditText phone;
    private Button sumbit;
    /**
     * Mirrors whether the phone field has exactly 11 characters; the watcher added in doWork keeps
     * it current and submit reads it.
     */
    private boolean isskip=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_passwrod_forget);
        setTitleText("找回密码");
    }

    @Override
    public void initView() {
        phone = (EditText) findViewById(R.id.phone);
        sumbit = (Button) findViewById(R.id.sumbit);
        sumbit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sumbit:
                // While isskip is false the tap does nothing; the button only looks disabled
                // through its background.
                if(isskip){
                    bundleData.putString("phone", phone.getText().toString());
                    bundleData.putInt("type", 2);
                    skipPage(CodeCheckAppActivity.class);
                    // finish removes this screen, so backing out of the code check does not return
                    // here.
                    finish();
                }
                break;
        }
    }

    @Override
    public void doWork() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. For example, 11 characters set isskip and the active
                // background, while 10 or 12 clear it and show the inactive one.
                if(phone.length()==11){
                    isskip = true;
                    sumbit.setBackgroundResource(R.drawable.btn_sumbit);
                }else{
                    isskip = false;
                    sumbit.setBackgroundResource(R.drawable.btn_sumbit_un);
                }
            }
        });
    }
}
