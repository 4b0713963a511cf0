/*
 * Final step of password recovery. checkData requires a 6-to-16-character password typed the same
 * twice. userRegister then posts the phone and code carried in bundleData, with the MD5 of the new
 * password, to the reset endpoint and closes the screen on success.
 */
package com.albenia.activity.activitys.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

import java.util.Map;

public class PasswordResetActivity  extends BaseToolbarActivity {
    EditText password;
    EditText repassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_passwrod_reset);
        setTitleText("设置新密码");
    }

    @Override
    public void initView() {
        password = (EditText) findViewById(R.id.password);
        repassword = (EditText) findViewById(R.id.repassword);
        findViewById(R.id.sumbit).setOnClickListener(this);
    }
    @Override
    public void doWork() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sumbit:
                if(checkData()){
                    userRegister();
                }
                break;
        }
    }

    /**
     * Returns true only for a 6-to-16-character password that equals the repeat field. Length is
     * checked first, so "abc" reports the length rule even when both fields match.
     */
    public boolean checkData(){
        boolean result = false;
        String psw = password.getText().toString();
        if (psw.length() < 6||psw.length() > 16) {
            showToast("请输入6-16位密码");
        } else {
            if(!psw.equals(repassword.getText().toString())){
                showToast("两次密码不一致");
            }else{
                result = true;
            }
        }
        return result;
    }

    /**
     * Sends the reset request. mobile and check_code are the "phone" and "code" values put in
     * bundleData by PasswordForgetActivity and CodeCheckAppActivity, and the new password is sent
     * only as its MD5 hash.
     */
    public void userRegister(){
        showProgress();
        Map<String, String> map = new HttpMap(getAct());
        String psw = Md5Utils.getMd5Value(password.getText().toString());
        map.put("mobile", bundleData.getString("phone"));
        map.put("password", psw);
        map.put("check_code", bundleData.getString("code"));
        OkHttpUtils
                .post()
                .url(HttpUrl.USER_FORGET_RESET_PASSWORD_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getAct()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // On success the server message is shown and the screen closes. On failure
                        // the screen stays open with its fields unchanged so the user can retry.
                        showToast(msg);
                        finish();
                        dismissProgress();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
    }

}
