/*
 * Resets a forgotten password in two steps: the user asks for a verification code for a phone
 * number, then submits phone, new password and that code. Asking for a code starts a 60-second
 * countdown that runs as delayed Handler messages and keeps its remaining seconds in app.time.
 * Because that count lives on app, reopening the screen mid-count resumes it. The reset sends a
 * hash of the password along with the device ID in phone_id, which the code request also sends. A
 * separate path fetches a page URL from the server, shows it in the WebView, captures its cookies
 * into sessions and resizes its images by injected JavaScript.
 */
package com.example.jd.activitys.myactivitys;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.PhoneFormatCheckUtils;
import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.constant.UrlAddress;
import com.example.jd.httpconnectutils.MyRequest;
import com.example.jd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BSSC_BaseActivity implements View.OnTouchListener, TextWatcher {
    /**
     * Static, so the ID read in onCreateBy is shared across instances and sent with both the code
     * request and the reset.
     */
    private static String phone_id;
    /**
     * Only a message tag for mHandler; every tick uses it, and the reset and onDestroy clear
     * queued ticks by it.
     */
    private final int VERIFY_CODE = 2435466;
    private View code_view2;
    private View code_view;
    private TextView code_tv;
    private View registeer_bt;
    private EditText phone_edt;
    private EditText verify_code_edt;
    private WebView webview;
    private String sessions;
    private EditText code_edt;
    private EditText password_edt;

    /**
     * Each VERIFY_CODE message is one tick. Starting from 60, the first tick sets 59 and posts the
     * next a second later, so the label counts 59 down to 0 with the button grey and locked. The
     * tick after that hits the else branch, which restores 60, the red colours and clickability.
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
                        // Clears any other queued tick, so no second chain keeps counting after
                        // the reset.
                        mHandler.removeMessages(VERIFY_CODE);
                        app.time = 60;
                        code_view.setClickable(true);
                        code_tv.setText("获取验证码");
                        code_tv.setTextColor(Color.RED);
                        code_view2.setBackgroundColor(Color.RED);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.froget_layout, parent, true);
        phone_id = PhoneFormatCheckUtils.getPesudoUniqueID();
    }

    @Override
    protected String replaceTopTitle() {
        return "忘记密码";
    }

    @Override
    protected void init() {
        code_view = findViewById(R.id.code_view);
        code_view2 = findViewById(R.id.code_view2);
        registeer_bt = findViewById(R.id.registeer_bt);
        code_tv = ((TextView) findViewById(R.id.code_tv));
        phone_edt = ((EditText) findViewById(R.id.phone_edt));
        code_edt = ((EditText) findViewById(R.id.code_edt));
        verify_code_edt = ((EditText) findViewById(R.id.verify_code_edt));
        password_edt = ((EditText) findViewById(R.id.password_edt));
        webview = (WebView) findViewById(R.id.webview);


        code_tv = (TextView) findViewById(R.id.code_tv);

        // A value other than 60 means a count was left running on app, so one tick is sent at once
        // to lock the button again and resume the label.
        if (app.time != 60) {
            Message msg = Message.obtain();
            msg.what = VERIFY_CODE;
            mHandler.sendMessage(msg);
        }

        code_view.setOnClickListener(this);
        registeer_bt.setOnClickListener(this);

    }

    /**
     * Posts scene 2 to VERIFY_URL and, when status is 1, loads the returned result URL into the
     * WebView; network errors are dropped and bad JSON is only logged.
     */
    private void verifycodeResponse() {
        Map<String, String> map = new HashMap<>();
        map.put("scene", "2");
        OkHttpUtils.post().url(UrlAddress.VERIFY_URL).params(map).build().execute(this, new StringCallback() {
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
     * getString throws when result is absent, and that exception is caught in verifycodeResponse.
     */
    private void lodingWebView(JSONObject jsonObject) throws JSONException {
        webview.loadUrl(jsonObject.getString("result"));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                //获取Cookie(存储路劲包含的cookie)
                CookieManager cm = CookieManager.getInstance();
                // Runs for every resource the page loads, so sessions ends up with the cookie
                // string of the last resource URL, which is null if that URL has no cookies.
                String cookies = cm.getCookie(url);
                sessions = cookies;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected only once loading finishes, when the img elements are in the document.
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    /**
     * 注入js重置页面图片样式
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.removeAttribute('style');    img.style.width = '120px';       img.style.height = '40px';   " +
                "}" +
                "})()");
    }

    @Override
    public void onClick(View v) {
        // Read once for every case, even back_img, which ignores it.
        String phone = phone_edt.getText().toString();
        switch (v.getId()) {

            case R.id.back_img:
                finish();
                break;
            case R.id.code_view:
                // Empty input gets its own prompt; anything else must pass isPhonetrue before a
                // code is requested.
                if (phone.length() == 0) {
                    ToastUtils.showToast(ForgetActivity.this, "请输入手机号码");
                } else {
                    if (PhoneFormatCheckUtils.isPhonetrue(phone)) {
                        // The first countdown tick follows this call directly; nothing here checks
                        // whether a code was actually sent.
                        MyRequest.ForVerify_Code(this, phone_id, phone);
                        Message msg = Message.obtain();
                        msg.what = VERIFY_CODE;
                        mHandler.sendMessage(msg);
                    } else {
                        ToastUtils.showToast(ForgetActivity.this, "请输入正确的手机号码");
                    }
                }
                break;
            case R.id.registeer_bt:

                // Checks run in a fixed order: phone format, non-empty password, at least 6
                // characters, non-empty code. The first failure shows its toast and stops, so a
                // valid phone with password abc gets the 6-character message.
                if (!PhoneFormatCheckUtils.isPhonetrue(phone)) {
                    ToastUtils.showToast(ForgetActivity.this, "请输入正确的手机号码");
                } else {
                    String password = password_edt.getText().toString();
                    if (password.length() == 0) {
                        ToastUtils.showToast(ForgetActivity.this, "请输入密码");
                    } else {
                        if (password.length() < 6) {
                            ToastUtils.showToast(ForgetActivity.this, "密码不能小于6位哦");
                        } else {
                            String code = code_edt.getText().toString();
                            if (code.length() == 0) {
                                ToastUtils.showToast(ForgetActivity.this, "请输入短信验证码");
                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("mobile", phone);
                                // The password is sent as its Md5Utils hash, not as typed.
                                map.put("password", com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils.getMd5Value(password));
                                map.put("check_code", code);
                                map.put("unique_id", phone_id);
                                OkHttpUtils.post().url(UrlAddress.FORGET_URL).params(map).build().execute(this, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast(ForgetActivity.this, "网络错误，重置密码失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String msg = jsonObject.getString("msg");
                                            // The server's msg is shown whatever the status, and
                                            // the screen stays open either way.
                                            Toast.makeText(ForgetActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A reply that is not JSON or has no msg field lands
                                            // here.
                                            ToastUtils.showToast(ForgetActivity.this, "无法确认重置结果，请稍后重试");
                                        }
                                    }
                                });
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the finger-up action triggers a fetch. Returning true consumes every touch event,
        // so the view's own click handling does not run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                verifycodeResponse();
                break;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Four characters enable the code button, but only while no countdown runs (time is 60).
        // For example, a fourth character typed mid-countdown leaves the button grey and
        // unclickable.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the handler no longer touches this screen's views; app.time keeps
        // its value, which is what lets init resume the count.
        mHandler.removeMessages(VERIFY_CODE);

    }
}
