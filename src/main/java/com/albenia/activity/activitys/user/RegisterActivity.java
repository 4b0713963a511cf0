/*
 * Final registration form. doWork loads the phone, an optional verification code and an optional
 * avatar and nickname from bundleData; checkData validates the nickname and password; userRegister
 * posts them with the MD5 of the password. Extra bundleData keys change the request: openid links
 * a WeChat identity and recommend names a referrer. On success a supplied avatar is sent through
 * userUpdate, and the screen moves to RegisterRedActivity when a referrer was given, otherwise to
 * LoginActivity.
 */
package com.albenia.activity.activitys.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

import java.util.Map;

public class RegisterActivity  extends BaseToolbarActivity {
    /**
     * phone and code are read once in doWork; code stays null when the bundle has no "code" key.
     */
    private String phone;
    private String code;
    private EditText nickname;
    private EditText password;
    private ImageView headView;
    private ImageView seePassword;
    private ImageView clearNickname;
    private Button sumbit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_register);
        setTitleText("注册");
    }

    @Override
    public void initView() {
        nickname = (EditText) findViewById(R.id.nickname);
        password = (EditText) findViewById(R.id.password);
        headView = (ImageView) findViewById(R.id.head);
        seePassword = (ImageView) findViewById(R.id.seePassword);
        clearNickname = (ImageView) findViewById(R.id.clearNickname);
        sumbit = (Button) findViewById(R.id.sumbit);
        seePassword.setOnClickListener(this);
        clearNickname.setOnClickListener(this);
        sumbit.setOnClickListener(this);
    }

    @Override
    public void doWork() {
        phone = bundleData.getString("phone");
        if(bundleData.containsKey("code")){//位满足有些页面跳转过来注册 复用而做  跳转值将不会包含code
            code = bundleData.getString("code");
        }
        // LoginActivity puts the head and nickname keys for an unbound WeChat identity. Here they
        // fill the avatar and the nickname field, which stays editable.
        if(bundleData.containsKey("head")){
            Glide.with(this)
                    .load(bundleData.getString("head"))
                    .into(headView);
        }
        if(bundleData.containsKey("nickname")){
            nickname.setText(bundleData.getString("nickname"));
        }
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
            case R.id.clearNickname:
                nickname.setText("");
                break;
            case R.id.seePassword:
                // Same string tag toggle as in LoginActivity: "false" means hidden, and the tag
                // must be set before the first tap.
                if(seePassword.getTag().equals("false")){
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seePassword.setTag("true");
                    seePassword.setImageResource(R.mipmap.see_open_icon);
                }else{
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seePassword.setTag("false");
                    seePassword.setImageResource(R.mipmap.see_passwrod_icon);
                }
                break;

        }
    }

    /**
     * Returns true only for a non-empty nickname and a 6-to-16-character password, showing a toast
     * for the first rule that fails. For example, an empty nickname reports only the nickname
     * message.
     */
    public boolean checkData(){
        boolean result = false;
        if (nickname.getText().toString().length() == 0) {
            showToast("请输入昵称");
        } else {
            String psw = password.getText().toString();
            if (psw.length() < 6||psw.length() > 16) {
                showToast("请输入6-16位密码");
            }else{
                result = true;
            }
        }
        return result;
    }

    public void userRegister(){
        Map<String, String> map = new HttpMap(getAct());
        String psw = Md5Utils.getMd5Value(password.getText().toString());
        map.put("username", phone);
        map.put("password", psw);
        map.put("code", code);
        map.put("nickname", nickname.getText().toString());
        // A WeChat openid in the bundle binds the new account to that identity, with oauth fixed
        // to weixin.
        if(bundleData.containsKey("openid")){
            map.put("oauth", "weixin");
            map.put("openid", bundleData.getString("openid"));
        }
        // The referrer id is sent as parentsid when the "biz" key is present and as parentid
        // otherwise. For example, recommend=42 together with biz gives parentsid=42.
        if(bundleData.containsKey("recommend")){
            if(bundleData.containsKey("biz")){
                map.put("parentsid",bundleData.getString("recommend"));
            }else{
                map.put("parentid",bundleData.getString("recommend"));
            }
        }
        OkHttpUtils
                .post()
                .url(HttpUrl.USER_REGISTER_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<User>(getAct()) {
                    @Override
                    public void onSuccess(User object, String msg) {
                        showToast(msg);
                        // When the bundle has an avatar, userUpdate uploads it and the returned
                        // User gets the same URL locally.
                        if(bundleData.containsKey("head")){
                            userUpdate();
                            object.setHead_pic(bundleData.getString("head"));
                        }
                        // A referred sign-up goes to the reward screen with the server's reward in
                        // "red"; all others go to LoginActivity. Both paths close this form.
                        if(bundleData.containsKey("recommend")){
                            bundleData.putString("red", object.getReward());
                            skipPage(RegisterRedActivity.class);
                            finish();
                        }else{
                            skipPage(LoginActivity.class);
                            finish();
                        }
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Sends the bundle's head URL through CommonAccess's user update call. Success finishes this
     * activity and failure is ignored.
     */
    public void userUpdate(){
        CommonAccess<String> updateUser = new CommonAccess<>(getAct());
        updateUser.setCallback(new HttpObjectCallback<String>(getAct()) {
            @Override
            public void onSuccess(String object, String msg) {
                finish();
            }
            @Override
            public void onFail(int code, String msg) {
            }
        });
        updateUser.setHeadurl(bundleData.getString("head"));
        updateUser.userUpdateData();
    }

}
