/*
 * Handles sign-in by phone and password or by WeChat. doWork pre-fills the phone and avatar from
 * the user the app already holds, and onResume closes the screen if that user has an id. A valid
 * form posts the phone and an MD5 hash of the password. A WeChat sign-in first fetches the profile
 * through UMShareAPI and then posts its openid and unionid; when the server answers with code 0 it
 * sends the user to phone registration instead. Both successful paths merge local fields into the
 * returned User, store it in app and CommonUtil, and finish.
 */
package com.albenia.activity.activitys.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

import java.util.Map;

public class LoginActivity  extends BaseToolbarActivity {
    private EditText etPhone;
    private EditText etPassword;
    private ImageView seePassword;
    private ImageView head;
    /**
     * Cached in doWork from app.getUser_2() and read by onResume to decide whether to close this
     * screen; it stays null when no user is stored.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_user_login);
        setTitleText("用户登录");
    }

    @Override
    public void initView() {
        etPhone = (EditText) findViewById(R.id.phone);
        etPassword = (EditText) findViewById(R.id.password);
        seePassword = (ImageView) findViewById(R.id.see);
        head = (ImageView) findViewById(R.id.head);
        findViewById(R.id.sumbit).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.registerwx).setOnClickListener(this);
        seePassword.setOnClickListener(this);
    }

    @Override
    public void doWork() {
        if ((user = app.getUser_2()) != null) {
            etPhone.setText(user.getMobile());
            // The avatar is loaded only for a non-empty head_pic; the logo shows while it loads
            // and when loading fails.
            if (!user.getHead_pic().equals("")) {
                Glide.with(this)
                        .load(user.getHead_pic())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(head);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sumbit:
                    if(checkData()){
                        userLogin();
                    }
                break;
            case R.id.see:
                // The tag holds "true" or "false" as a string and must be set before the first
                // tap, because getTag() is compared with equals. "false" means the text is hidden,
                // so a tap switches to the visible-password input type and the open-eye icon; the
                // other branch switches back.
                if (seePassword.getTag().equals("false")) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seePassword.setTag("true");
                    seePassword.setImageResource(R.mipmap.see_open_icon);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seePassword.setTag("false");
                    seePassword.setImageResource(R.mipmap.see_passwrod_icon);
                }
                break;
            case R.id.forget_password:
                skipPage(PasswordForgetActivity.class);
                break;
            case R.id.register:
                skipPage(RegisterPhoneActivity.class);
                break;
            case R.id.registerwx:
                authWX();
                break;
        }
    }

    /**
     * Returns true only when the phone field has exactly 11 characters and the password field has
     * 4 to 16. Otherwise it shows a toast for the first failing rule. For example, a 10-digit
     * phone fails on the first check even with a valid password, and a 17-character password fails
     * on the second check.
     */
    public boolean checkData(){
        boolean result = false;
        String phone = etPhone.getText().toString();
        String psw = etPassword.getText().toString();
        if (phone.length() != 11) {
            showToast("请输入11位电话号码");
        } else if (etPassword.length() < 4 || etPassword.length() > 16) {
            showToast("请输入4-16位密码");
        } else {
            result = true;
        }
        return result;
    }

    public void userLogin(){
        showProgress("正在登录");
        Map<String, String> map = new HttpMap(getAct());
        // Only the MD5 hash of the typed password is put in the request, and the phone number
        // serves as the username.
        String psw = Md5Utils.getMd5Value(etPassword.getText().toString());
        map.put("username", etPhone.getText().toString());
        map.put("password", psw);
        OkHttpUtils
                .post()
                .url(HttpUrl.USER_LOGIN_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<User>(getAct()) {
                    @Override
                    public void onSuccess(User object, String msg) {
                        showToast(msg);
                        //极光推送
                        String rxid = JPushInterface.getRegistrationID(getApplicationContext());// 获取Registrationid
                        // The JPush registration ID is attached so the stored user carries this
                        // device's push identity.
                        object.setRegistration_id(rxid);
                        // addr, DEBUG and debugcode are copied from the user CommonUtil already
                        // holds, so these local values survive when it is replaced with the
                        // server's User.
                        object.setAddr(CommonUtil.getUser().getAddr());
                        object.setDEBUG(CommonUtil.getUser().isDEBUG());
                        object.setDebugcode(CommonUtil.getUser().getDebugcode());
                        // The merged user is saved in both app and CommonUtil before the screen
                        // closes.
                        app.commit(object);
                        CommonUtil.commitUser(object);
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

    /**
     * Signs in with a third-party identity. Only openid, unionid and the source type go to the
     * server. nickname and head are used locally, to fill a missing avatar on success or to
     * prefill registration on failure.
     */
    public void userSanLogin(final String openid, final String nickname, final String head, String uniodid, String type){
        showProgress("正在登录");
        Map<String, String> map = new HttpMap(getAct());
        map.put("openid", openid);
        map.put("unionid", uniodid);
        map.put("from", type);
        OkHttpUtils
                .post()
                .url(HttpUrl.USER_SAN_LOGIN_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<User>(getAct()) {
                    @Override
                    public void onSuccess(User object, String msg) {
                        showToast(msg);
                        //极光推送
                        String rxid = JPushInterface.getRegistrationID(getApplicationContext());// 获取Registrationid
                        object.setRegistration_id(rxid);
                        // An empty server avatar is replaced by the one from the third-party
                        // profile.
                        if(object.getHead_pic().equals("")){
                            object.setHead_pic(head);
                        }
                        object.setAddr(CommonUtil.getUser().getAddr());
                        object.setDEBUG(CommonUtil.getUser().isDEBUG());
                        object.setDebugcode(CommonUtil.getUser().getDebugcode());
                        app.commit(object);
                        CommonUtil.commitUser(object);
                        finish();
                        dismissProgress();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // Code 0 is treated as an identity with no account yet. openid, head and
                        // nickname go through bundleData to RegisterPhoneActivity; these are the
                        // keys RegisterActivity reads when it registers. Any other code only shows
                        // the message.
                        if(code==0){
                            bundleData.putString("openid", openid);
                            bundleData.putString("head", head);
                            bundleData.putString("nickname", nickname);
                            skipPage(RegisterPhoneActivity.class);
                        }
                        dismissProgress();
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // user is set only in doWork, so this check uses the user loaded then.
        if (user != null && user.getUser_id()!=null && !user.getUser_id().equals("")) {//已有登录用户信息时直接关闭此Activity
            finish();
        }
    }

    public void authWX(){
        // Asks UMShareAPI for the WeChat profile. onComplete hands its openid, name, iconurl and
        // unionid to userSanLogin with type "weixin"; errors and cancellation only show a toast.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> results) {
                userSanLogin(results.get("openid").toString(), results.get("name").toString(), results.get("iconurl").toString(), results.get("unionid").toString(), "weixin");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                showToast("登录失败");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                showToast("取消登录");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat authorization result returns through onActivityResult, so it is passed to
        // UMShareAPI for the listener set in authWX to fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI saves its own state here so a pending authorization can continue after the
        // activity is recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

}
