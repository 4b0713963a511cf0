/*
 * Runs the sign-up screen, where the user gets an image captcha, asks for an SMS code and then
 * registers. verifycodeResponse asks the server for a captcha page URL, and lodingWebView shows
 * that page in the WebView. lodingWebView also stores the page's cookies in sessions, which
 * onClick sends along with the typed image code in MyRequest.Verify_Code. Asking for an SMS code
 * starts mHandler's one-second countdown, which runs on app.time. The count sits at 60 when idle,
 * so afterTextChanged enables the SMS button only then. Registration results come back through
 * SucceedRegisterJb or SucceedRegisterSt.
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
import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.constant.UrlAddress;
import com.example.jd.httpconnectutils.MyRequest;
import com.example.jd.listener.LoginRegisterCallback;
import com.example.jd.utils.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the agreement box, the captcha WebView's touches, the image-code
 * field's text and the register callbacks. The base class also routes view clicks to onClick.
 */
public class RegisterActivity extends BSSC_BaseActivity implements CompoundButton.OnCheckedChangeListener
        , LoginRegisterCallback, View.OnTouchListener , TextWatcher{
    private CheckBox agreement_cb;
    private Button registeer_bt;
    private EditText phone_edt,code_edt,verify_code_edt,password_edt;
    /**
     * Static, so every instance of this screen shares the value produced in onCreateBy. It goes
     * with both the SMS-code and the register requests.
     */
    private static String phone_id;
    private WebView webview;
    private TextView code_tv;
    private View code_view,code_view2;
    /**
     * Cookie string of the last resource the captcha WebView loaded. It stays null until the first
     * load, and whatever it holds at click time goes to Verify_Code.
     */
    private String sessions;
    /**
     * Only a what-tag that tells the countdown messages apart. removeMessages uses it to cancel
     * them.
     */
    private final int VERIFY_CODE=2435462;
    // Counts down the SMS code resend delay once per second
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each pass takes one off app.time and schedules itself again. For example, 60 shows a
            // 59-second retry message. When it reaches 0, the chain stops and the count is reset
            // to 60.
            switch (msg.what) {
                case VERIFY_CODE: {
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
                        // Resetting to 60 matters: init and afterTextChanged read 60 as "no
                        // countdown running".
                        mHandler.removeMessages(VERIFY_CODE);
                        app.time = 60;
                        code_view.setClickable(true);
                        code_tv.setText("获取验证码");
                        code_tv.setTextColor(Color.RED);
                        code_view2.setBackgroundColor(Color.RED);
                    }
                }
                break;
            }
        }
    };
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.register_layout,container,true);
        // Computed on each create, but stored in the shared static field.
        phone_id= PhoneFormatCheckUtils.getPesudoUniqueID();
    }

    @Override
    protected String replaceTopTitle() {
        return "注册";
    }

    @Override
    protected void init() {
        // The views must be looked up before the listeners are set and before the countdown
        // message is handled, because the handler writes to code_view and code_tv.
        webview= (WebView) findViewById(R.id.webview);
        agreement_cb = (CheckBox) findViewById(R.id.agreement_cb);
        registeer_bt= (Button) findViewById(R.id.registeer_bt);
        phone_edt= (EditText) findViewById(R.id.phone_edt);
        code_edt= (EditText) findViewById(R.id.code_edt);
        verify_code_edt = (EditText) findViewById(R.id.verify_code_edt);
        password_edt= (EditText) findViewById(R.id.password_edt);
        code_tv= (TextView) findViewById(R.id.code_tv);
        code_tv.setTextColor(getResources().getColor(R.color.spdetailstab));
        code_view= findViewById(R.id.code_view);
        code_view2 = findViewById(R.id.code_view2);
        registeer_bt.setOnClickListener(this);
        code_view.setOnClickListener(this);
        agreement_cb.setOnCheckedChangeListener(this);
        // Checking the box here calls onCheckedChanged, so the agreement starts with its checked
        // icon and red text.
        agreement_cb.setChecked(true);
        // If another instance left a countdown unfinished, app.time is below 60. One message then
        // resumes counting from that value; for example, 42 goes on to 41.
        if (app.time != 60){
            Message msg = Message.obtain();
            msg.what = VERIFY_CODE;
            mHandler.sendMessage(msg);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setOnTouchListener(this);
        verify_code_edt.addTextChangedListener(this);
        verifycodeResponse();
        // The SMS button starts disabled and grey. Only afterTextChanged turns it back on, once
        // four image-code characters are typed while no countdown runs.
        code_view.setClickable(false);
        findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.spdetailstab));
    }

    /**
     * Posts scene=1 to VERIFY_URL, with this activity passed to execute. Only a JSON reply with
     * status 1 loads its result into the WebView. A failed request or unparsable JSON leaves the
     * current captcha on screen.
     */
    private void verifycodeResponse(){
        Map<String,String> map =new HashMap<String, String>();
        map.put("scene","1");
        PostFormBuilder mPostFormBuilder= OkHttpUtils.post().url(UrlAddress.VERIFY_URL);
        mPostFormBuilder.params(map)
                .build().execute(this,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getInt("status")==1){
                        lodingWebView(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs a script in the loaded page that clears each img's inline style and forces it to 120x40
     * px, so the captcha image fits the WebView.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "  img.removeAttribute('style');" +
                "  img.style.width = '120px';" +
                "   img.style.height = '40px';" +
                "}" +
                "})()");
    }

    /**
     * The client is attached after loadUrl is called, so the hooks below apply to the page being
     * loaded.
     */
    private void lodingWebView(JSONObject jsonObject) throws JSONException {
        webview.loadUrl(jsonObject.getString("result"));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for each resource the page loads, so sessions keeps the cookies of the
                // last URL loaded, including the captcha image itself.
                CookieManager cm = CookieManager.getInstance();
                String cookies = cm.getCookie(url);
                sessions = cookies;
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Resizing after the page finishes ensures the img elements already exist when the
                // script runs.
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Both text fields are read at the start of every click, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        String phone=phone_edt.getText().toString();
        String verify_code = verify_code_edt.getText().toString();
        if (view.getId()==R.id.back_img){
            finish();
        }else if (view.getId()==R.id.code_view){
            // The countdown starts as soon as the request is sent, without waiting for its reply,
            // so the button is locked for 60 seconds even if the request fails.
            if (!PhoneFormatCheckUtils.isPhonetrue(phone)){
                ToastUtils.showToast(this,"请输入正确的手机号码");
            }else {
                if (verify_code.length() == 0) {
                    ToastUtils.showToast(this, "请输入图形验证码");
                    return;
                }
                String scene = "1";
                MyRequest.Verify_Code(this, scene,verify_code,sessions,phone_id,phone);
                Message msg = Message.obtain();
                msg.what = VERIFY_CODE;
                mHandler.sendMessage(msg);
            }
        }else if (view.getId()==R.id.registeer_bt){
            // Checks run in a fixed order, and the first failure shows its toast and stops. An
            // empty phone is caught before the format check, so it gets its own message. For
            // example, "abc12" passes the empty check but fails at length 5 < 6.
            if (phone.length()==0){
                ToastUtils.showToast(this,"请输入手机号码");
                return;
            }
            if (!PhoneFormatCheckUtils.isPhonetrue(phone)){
                ToastUtils.showToast(this,"请输入正确的手机号码");
                return;
            }
            String password=password_edt.getText().toString();
            if (password.length()==0){
                ToastUtils.showToast(this,"请输入密码");
                return;
            }else if (password.length()<6){
                ToastUtils.showToast(this,"密码不能小于6位哦");
                return;
            }

            if (verify_code.length()==0){
                ToastUtils.showToast(this,"请输入图形验证码");
                return;
            }

            String code=code_edt.getText().toString();
            if (code.length()==0){
                ToastUtils.showToast(this,"请输入短信验证码");
                return;
            }
            if (!agreement_cb.isChecked()){
                ToastUtils.showToast(this,"请同意用户服务协议");
                return;
            }
            // The image code is checked above but is not sent with the register request. The
            // activity itself gets the result callback.
            MyRequest.Register_Request(this,phone,password,code,phone_id,this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the icon and text colour change here. onClick reads the agreement state itself when
        // registering.
        if (b){
            agreement_cb.setButtonDrawable(R.mipmap.check_1);
            agreement_cb.setTextColor(Color.RED);
        }else {
            agreement_cb.setButtonDrawable(R.mipmap.check);
            agreement_cb.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void SucceedRegisterJb(JSONObject jb) {
        try {
            String mobile = jb.getString("mobile");
            String password = jb.getString("password");
            String user_id = jb.getString("user_id");
            String sex = jb.getString("sex");
            String user_money = jb.getString("user_money");
            String distribut_money = jb.getString("distribut_money");
            String reg_time = jb.getString("reg_time");
            String nickname = jb.getString("nickname");
            setResult(55641);
            CacheUtils.setSaveUser(this, app.user);
            finish();
        }catch (Exception e){
            SystemoutUtils.showSystemout("getUser Exception=",e.getMessage());
            return;
        }
    }

    @Override
    public void SucceedRegisterSt(String result) {
        ToastUtils.showToast(this,result);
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
        // Stops the countdown chain so it no longer touches this activity's views. app.time keeps
        // its current value, and the next init resumes from there.
        mHandler.removeMessages(VERIFY_CODE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each finger lift on the captcha asks for a new captcha page. Returning true consumes
        // every touch, so the WebView itself neither scrolls nor follows links.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
                verifycodeResponse();
                break;
        }
        return true;
    }

    /**
     * TextWatcher requires these two methods. Only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The SMS button turns on only for exactly four characters while no countdown runs
        // (app.time == 60). Three or five characters, or a running countdown, grey it out again.
        if (editable.length() == 4 && app.time == 60) {
            code_tv.setTextColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
            findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.shopping_datail_dialog_bt));
            code_view.setClickable(true);
        }else {
            code_tv.setTextColor(getResources().getColor(R.color.spdetailstab));
            code_view.setClickable(false);
            findViewById(R.id.code_view2).setBackgroundColor(getResources().getColor(R.color.spdetailstab));
        }
    }
}
