/*
 * Resets a forgotten password by phone: the user requests an SMS code, which starts a 60-second
 * countdown, then submits the phone, new password, code and a device id to FORGET_URL. The
 * countdown lives in app.time and is driven by mHandler posting VERIFY_CODE to itself once a
 * second, so init resumes a countdown that is already running and onDestroy stops the ticks. A
 * separate path fetches an image-check URL from VERIFY_URL, loads it into the WebView, keeps its
 * cookies in sessions and shrinks its images once the page has loaded.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.PhoneFormatCheckUtils;
import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.constant.UrlAddress;
import com.example.base.httpconnectutils.MyRequest;
import com.example.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BSSC_BaseActivity implements View.OnTouchListener, TextWatcher {
    private View registeer_bt, code_view, code_view2;
    private TextView code_tv;
    private WebView webview;
    private String sessions;
    private EditText phone_edt, code_edt, verify_code_edt, password_edt;
    /**
     * Set once in onCreateBy and sent both with the SMS code request and as the unique_id of the
     * reset, so the two requests carry the same identifier.
     */
    private static String phone_id;
    /**
     * Message id for the countdown ticks; it only has to match between the senders, handleMessage
     * and removeMessages.
     */
    private final int VERIFY_CODE = 2435466;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.froget_layout, group, true);
        phone_id = PhoneFormatCheckUtils.getPesudoUniqueID();
    }

    @Override
    protected String replaceTopTitle() {
        return "忘记密码";
    }

    @Override
    protected void init() {
        code_view   = findViewById(R.id.code_view);
        code_view2  = findViewById(R.id.code_view2);
        registeer_bt = findViewById(R.id.registeer_bt);
        code_tv = (TextView) findViewById(R.id.code_tv);
        phone_edt = (EditText) findViewById(R.id.phone_edt);
        code_edt = (EditText) findViewById(R.id.code_edt);
        verify_code_edt = (EditText) findViewById(R.id.verify_code_edt);
        password_edt = (EditText) findViewById(R.id.password_edt);
        webview = (WebView) findViewById(R.id.webview);
        code_tv         = (TextView)findViewById(R.id.code_tv);
        // 60 is the resting value, so anything else means an earlier countdown is still pending;
        // one tick is sent now to carry on from app.time instead of restarting.
        if(app.time != 60){
            Message msg = Message.obtain();
            msg.what = VERIFY_CODE;
            mHandler.sendMessage(msg);
        }
        code_view.setOnClickListener(this);
    }

    private void verifycodeResponse() {
        Map<String, String> map = new HashMap<>();
        map.put("scene", "2");
        PostFormBuilder post = (PostFormBuilder) OkHttpUtils.post().url(UrlAddress.VERIFY_URL);
        // A network error is ignored and leaves the WebView as it was; only a status of 1 leads to
        // loading the returned URL.
        post.params(map).build().execute(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                //得到服务器返回的具体内容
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
     * Loads the URL from the response's result field and installs a client that records cookies
     * and resizes images once the page is done.
     */
    private void lodingWebView(final JSONObject jsonObject) throws JSONException {
        webview.loadUrl(jsonObject.getString("result"));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                CookieManager cm = CookieManager.getInstance();
                String cookies = cm.getCookie(url);
                // Overwritten on every resource load, so sessions holds the cookies for the most
                // recent resource URL only.
                sessions = cookies;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so each reload of the check page gets its images
                // resized again.
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


        });
    }

    /**
     * Injects script into the loaded page that strips each img's inline style and forces it to 120
     * by 40 pixels.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "img.removeAttribute('style');    " +
                "img.style.width = '120px';       " +
                "img.style.height = '40px';   " +
                "}" +
                "})()");
    }

    @Override
    public void onClick(View v) {
        String phone = phone_edt.getText().toString();
        int i = v.getId();
        if (i == R.id.back_img) {
            finish();
        } else if (i == R.id.code_view) {
            if (phone.length() == 0) {
                ToastUtils.showToast(this,"请输入手机号码");
                return;
            }
            if (PhoneFormatCheckUtils.isPhonetrue(phone) == false) {
                ToastUtils.showToast(this,"请输入正确的手机号码");
                return;
            }
            MyRequest.ForVerify_Code(this,phone_id,phone);
            Message msg = Message.obtain();
            msg.what = VERIFY_CODE;
            // The first tick runs at once and drops app.time from 60 to 59, which disables the
            // button; later ticks follow every second.
            mHandler.sendMessage(msg);
        } else if (i == R.id.registeer_bt) {

            // Checks run in this order: phone format, password present, password at least 6
            // characters, code present. The first failure stops with its own toast; for example a
            // 5-character password stops before the code is read.
            if (PhoneFormatCheckUtils.isPhonetrue(phone) == false) {
                ToastUtils.showToast(this,"请输入正确的手机号码");
                return;
            }
            String password = password_edt.getText().toString();
            if (password.length() == 0) {
                ToastUtils.showToast(this,"请输入密码");
                return;
            }
            if (password.length() < 6) {
                ToastUtils.showToast(this,"密码不能小于6位哦");
                return;
            }
            String code = code_edt.getText().toString();
            if (code.length() == 0) {
                ToastUtils.showToast(this,"请输入短信验证码");
                return;
            }


            Map<String, String> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("password", password);
            map.put("check_code", code);
            map.put("unique_id", phone_id);
            PostFormBuilder post = (PostFormBuilder) OkHttpUtils.post().url(UrlAddress.FORGET_URL);
            post.params(map).build().execute(this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(ForgetActivity.this,"网络错误，重置密码失败");
                }
                @Override
                public void onResponse(String response, int id) {
                    //得到服务器返回的具体内容
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("msg");
                        // The server's msg is shown whatever the outcome, and the screen stays
                        // open in every case.
                        Toast.makeText(ForgetActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that is not JSON or has no msg still gets a message, so the
                        // user is never left without feedback.
                        ToastUtils.showToast(ForgetActivity.this,"无法确认重置结果，请稍后重试");
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        // Exactly 4 characters with no countdown running enables the code button in the highlight
        // colour. Any other length, or a running countdown, greys it out and disables it.
        if (s.length() == 4&&app.time==60) {
            code_tv.setTextColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
            findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
            code_view.setClickable(true);
        } else {
            code_tv.setTextColor(getResources().getColor(R.color.spdetailstab));
            code_view.setClickable(false);
            findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.spdetailstab));
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick takes one second off app.time, disables the button, shows the remaining
            // seconds and schedules the next tick 1000 ms later. Starting from 60 the label counts
            // 59 down to 0; the tick after that finds 0, clears pending ticks, restores 60 and
            // re-enables the button, so a full run is 61 messages.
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
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops them from touching this activity's views after it is gone;
        // app.time keeps its value, which is what lets init resume the countdown later.
        mHandler.removeMessages(VERIFY_CODE);
    }
}
