/*
 * Registration screen where the user enters a phone number, a password, an image captcha shown in
 * a WebView, and an SMS code. A captcha page URL is fetched from the server and loaded into the
 * WebView, and the cookies seen while it loads are kept in sessions and sent with the SMS-code
 * request. Typing exactly four captcha characters enables the SMS button. Pressing it sends the
 * request and starts a one-second Handler countdown held in app.time, where 60 means idle. The
 * register button checks every field in a fixed order and then calls MyRequest.Register_Request,
 * whose success callback caches the user, sets a result code and closes the screen.
 */
package com.example.base.activitys.myactivitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.PhoneFormatCheckUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.SystemoutUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.constant.UrlAddress;
import com.example.base.httpconnectutils.MyRequest;
import com.example.base.listener.LoginRegisterCallback;
import com.example.base.utils.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the agreement checkbox, the registration callbacks, touches on the
 * WebView and text changes in the captcha field.
 */
public class RegisterActivity extends BSSC_BaseActivity implements CompoundButton.OnCheckedChangeListener, LoginRegisterCallback, View.OnTouchListener, TextWatcher {
    private TextView code_tv;
    private View code_view, code_view2;
    private WebView webview;
    private Button registeer_bt;
    private CheckBox agreement_cb;
    private EditText phone_edt, password_edt, code_edt, verify_code_edt;
    /**
     * Message what code for countdown ticks; onDestroy removes pending ticks by this value.
     */
    private final int VERIFY_CODE = 2435462;//验证码
    /**
     * Cookie string last read in onLoadResource for the captcha page. It is null until the WebView
     * loads a resource, and it is passed unchanged to MyRequest.Verify_Code.
     */
    private String sessions;
    /**
     * Static, so every instance shares it. It is reassigned in onCreateBy and sent with both the
     * SMS-code request and the registration request.
     */
    private static String phone_id;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.register_layout, group, true);
        phone_id = PhoneFormatCheckUtils.getPesudoUniqueID();
    }

    @Override
    protected String replaceTopTitle() {
        return "注册";
    }

    @Override
    protected void init() {
        webview = (WebView) findViewById(R.id.webview);
        agreement_cb = (CheckBox) findViewById(R.id.agreement_cb);
        registeer_bt = (Button) findViewById(R.id.registeer_bt);
        phone_edt = (EditText) findViewById(R.id.phone_edt);
        code_edt = (EditText) findViewById(R.id.code_edt);
        verify_code_edt = (EditText) findViewById(R.id.verify_code_edt);
        password_edt = (EditText) findViewById(R.id.password_edt);
        code_tv = (TextView) findViewById(R.id.code_tv);
        code_tv.setTextColor(getResources().getColor(R.color.spdetailstab));
        code_view = findViewById(R.id.code_view);
        code_view2 = findViewById(R.id.code_view2);
        registeer_bt.setOnClickListener(this);
        code_view.setOnClickListener(this);
        agreement_cb.setOnCheckedChangeListener(this);
        // The listener is already attached, so this call fires onCheckedChanged and applies the
        // checked drawable and red text from the start.
        agreement_cb.setChecked(true);
        // When app.time is not 60, a countdown is still in progress, so one tick is posted to
        // resume it. The handler then reposts itself each second.
        if (app.time != 60) {
            Message msg = Message.obtain();
            msg.what = VERIFY_CODE;
            mHandler.sendMessage(msg);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // Each touch that ends on the captcha reloads it; see onTouch.
        webview.setOnTouchListener(this);
        verify_code_edt.addTextChangedListener(this);
        verifycodeResponse();
        // Starts disabled. afterTextChanged enables it once the captcha field holds four
        // characters and no countdown is running.
        code_view.setClickable(false);
        findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.spdetailstab));
    }

    /**
     * Asks the server for a captcha page with scene 1. When the JSON status is 1, the result field
     * is the URL passed to lodingWebView. Errors and other statuses leave the WebView as it was,
     * and a malformed body is only printed.
     */
    private void verifycodeResponse() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("scene", "1");
        ((PostFormBuilder) OkHttpUtils.post().url(UrlAddress.VERIFY_URL)).params(map).build().execute(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        lodingWebView(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs after each page finish, removes the inline style attribute from every img on the
     * captcha page and sets it to 120 by 40 pixels.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                " img.removeAttribute('style');    " +
                "img.style.width = '120px';       img.style.height = '40px';   " +
                "}" +
                "})()");
    }

    /**
     * Loads the captcha URL and installs a client that records cookies and resizes images after
     * each page finishes. Each call replaces the previous client. It throws JSONException if
     * result is absent, and the caller catches that.
     */
    private void lodingWebView(JSONObject jsonObject) throws JSONException {
        webview.loadUrl(jsonObject.getString("result"));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Cookies are read for every resource URL, so sessions ends up holding those of
                // the last resource loaded.
                CookieManager cm = CookieManager.getInstance();
                String cookies = cm.getCookie(url);
                sessions = cookies;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, even the back button, because two of the branches
        // need them.
        String phone = phone_edt.getText().toString(), verify_code = verify_code_edt.getText().toString();
        if (view.getId() == R.id.back_img) {
            finish();
        } else if (view.getId() == R.id.code_view) {
            // The SMS request needs a valid phone number and a non-empty captcha. If either check
            // fails, a toast is shown and nothing is sent.
            if (!PhoneFormatCheckUtils.isPhonetrue(phone)) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
                return;
            }
            if (verify_code.length() == 0) {
                ToastUtils.showToast(this, "请输入图形验证码");
                return;
            }
            String scene = "1";
            MyRequest.Verify_Code(this, scene, verify_code, sessions, phone_id, phone);
            // The countdown starts as soon as Verify_Code returns. With app.time at 60, the first
            // tick shows 59.
            Message msg = Message.obtain();
            msg.what = VERIFY_CODE;
            mHandler.sendMessage(msg);
        } else if (view.getId() == R.id.registeer_bt) {
            // Checks stop at the first failure, in this order: empty phone, phone format, empty
            // password, password shorter than 6 (for example "abc12"), empty captcha, empty SMS
            // code, unchecked agreement.
            if (phone.length() == 0) {
                ToastUtils.showToast(this, "请输入手机号码");
                return;
            }
            if (!PhoneFormatCheckUtils.isPhonetrue(phone)) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
                return;
            }
            String password = password_edt.getText().toString();
            if (password.length() == 0) {
                ToastUtils.showToast(this, "请输入密码");
                return;
            }
            if (password.length() < 6) {
                ToastUtils.showToast(this, "密码不能小于6位哦");
                return;
            }
            if (verify_code.length() == 0) {
                ToastUtils.showToast(this, "请输入图形验证码");
                return;
            }
            String code = code_edt.getText().toString();
            if (code.length() == 0) {
                ToastUtils.showToast(this, "请输入短信验证码");
                return;
            }
            if (!agreement_cb.isChecked()) {
                ToastUtils.showToast(this, "请同意用户服务协议");
                return;
            }
            // This activity is passed as the LoginRegisterCallback, so the outcome arrives in
            // SucceedRegisterJb or SucceedRegisterSt.
            MyRequest.Register_Request(this, phone, password, code, phone_id, this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the look changes here; registration reads isChecked directly.
        if (isChecked) {
            agreement_cb.setButtonDrawable(R.mipmap.check_1);
            agreement_cb.setTextColor(Color.RED);
        } else {
            agreement_cb.setButtonDrawable(R.mipmap.check);
            agreement_cb.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void SucceedRegisterJb(JSONObject jb) {
        // Each getString throws if its key is missing. In that case setResult and finish are
        // skipped and the message is only logged.
        try {
            String mobile = jb.getString("mobile");
            String password = jb.getString("password");
            String userId = jb.getString("user_id");
            String sex = jb.getString("sex");
            String userMoney = jb.getString("user_money");
            String distributMoney = jb.getString("distribut_money");
            String regTime = jb.getString("reg_time");
            String nickname = jb.getString("nickname");
            // The caller receives result code 55641. The object cached is app.user, not the parsed
            // JSON.
            setResult(55641);
            CacheUtils.setSaveUser(this, app.user);
            finish();
        } catch (Exception e) {
            SystemoutUtils.showSystemout("getUser Exception=", e.getMessage());
        }
    }

    @Override
    public void SucceedRegisterSt(String object) {
        // The string reply is shown unchanged as a toast.
        ToastUtils.showToast(this, object);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler stops updating this screen's views. app.time keeps
        // its current value, and the next init resumes the countdown from there.
        mHandler.removeMessages(VERIFY_CODE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the WebView never handles touches itself. Each
        // finger lift requests a fresh captcha.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                verifycodeResponse();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * While app.time is above 0, each tick decrements it, shows the remaining seconds in gray with
     * the button disabled, and posts the next tick one second later. Once it reaches 0, the next
     * tick resets app.time to 60 and restores the red, clickable state. Starting from 60, it takes
     * 60 ticks to reach 0 and a 61st tick to reset.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VERIFY_CODE:
                    if (app.time > 0) {
                        app.time--;
                        code_view.setClickable(false);
                        code_tv.setText("请" + app.time + "秒后重试");
                        code_tv.setTextColor(Color.GRAY);
                        code_view2.setBackgroundColor(Color.GRAY);
                        Message msg2 = Message.obtain();
                        msg2.what = VERIFY_CODE;
                        mHandler.sendMessageDelayed(msg2, 1000);
                    } else {
                        // Removes any tick still pending from a second loop, so none of them
                        // decrements the freshly reset value.
                        mHandler.removeMessages(VERIFY_CODE);
                        app.time = 60;
                        code_view.setClickable(true);
                        code_tv.setText("获取验证码");
                        code_tv.setTextColor(Color.RED);
                        code_view2.setBackgroundColor(Color.RED);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Four characters plus an idle countdown enable the SMS button in the highlight colour.
        // Any other length, or a running countdown, disables it. Countdown ticks also set its
        // clickability.
        if (s.length() == 4 && app.time == 60) {
            code_tv.setTextColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
            findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
            code_view.setClickable(true);
        } else {
            code_tv.setTextColor(getResources().getColor(R.color.spdetailstab));
            code_view.setClickable(false);
            findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.spdetailstab));
        }
    }
}
