/*
 * Collects a phone number and a 4-character code for phone registration, shows an image captcha
 * page in a WebView, and hands the entries on to CodeCheckAppActivity. initView binds the views,
 * and doWork must run after it because it uses those fields to attach the text watchers and the
 * WebView client before calling imageCode. imageCode asks the server for the captcha URL, and the
 * WebView client keeps the cookie string of each loaded resource in sessions. onClick forwards
 * sessions with the phone and code only while isskip is set, and onResume closes the screen once a
 * user id is stored.
 */
package com.albenia.activity.activitys.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

import java.util.Map;

/**
 * 手机号注册
 */
public class RegisterPhoneActivity extends BaseToolbarActivity {

	private EditText phone, code;
	private Button sumbit;
	/**
	 * True only while the phone field has exactly 11 characters and the code field exactly 4; both
	 * text watchers keep it in step with the submit button's background.
	 */
	private boolean isskip = false;
	/**
	 * sessions is overwritten on every resource the captcha WebView loads, so it holds the cookies
	 * of the last URL loaded.
	 */
	String sessionurl = "", imgurl = "", sessions = "";
	private WebView imgcode;
	private TextView info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadMainUI(R.layout.activity_register_phone);
		setTitleText("注册招财汇宝");
		// Extras containing "openid" swap in the profile-completion title over the default one.
		if (bundleData.containsKey("openid")) {
			this.setTitleText("完善个人信息");
		}
	}

	public void initView() {
		info = (TextView) findViewById(R.id.info);
		phone = (EditText) findViewById(R.id.phone);
		code = (EditText) findViewById(R.id.code);
		sumbit = (Button) findViewById(R.id.sumbit);
		sumbit.setOnClickListener(this);
		imgcode = (WebView) findViewById(R.id.imgcode);
		findViewById(R.id.look).setOnClickListener(this);
		imgcode = (WebView) findViewById(R.id.imgcode);

	}

	@Override
	public void doWork() {
		// The referrer line is shown only when "recommend" is present; with "biz" also present,
		// the same value is relabelled as a merchant referrer.
		if (bundleData.containsKey("recommend")) {
			findViewById(R.id.recommend).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.recommend)).setText("推荐人：" + bundleData.getString("recommend"));
			if (bundleData.containsKey("biz")) {
				((TextView) findViewById(R.id.recommend)).setText("推荐商家：" + bundleData.getString("recommend"));
			}
		}
		info.setText("点击\"下一步\"代表已阅读并同意");
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers run the same test so editing either field re-evaluates it; e.g. an
				// 11-character phone with a 3-character code disables submit. Length counts
				// characters, not digits.
				if (phone.getText().toString().length() == 11 && code.getText().toString().length() == 4) {
					isskip = true;
					sumbit.setBackgroundResource(R.drawable.btn_sumbit);
				} else {
					isskip = false;
					sumbit.setBackgroundResource(R.drawable.btn_sumbit_un);
				}
			}
		});
		code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phone.getText().toString().length() == 11 && code.getText().toString().length() == 4) {
					isskip = true;
					sumbit.setBackgroundResource(R.drawable.btn_sumbit);
				} else {
					isskip = false;
					sumbit.setBackgroundResource(R.drawable.btn_sumbit_un);
				}
			}
		});
		// JavaScript is enabled so the captcha page's scripts can run inside the WebView.
		imgcode.getSettings().setJavaScriptEnabled(true);
		imgcode.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		imgcode.setWebViewClient(new WebViewClient() {

			public void onLoadResource(WebView view, String url) {
				CookieManager cm = CookieManager.getInstance();
				// CookieManager returns null when the URL has no cookies, so sessions can become
				// null.
				String cookies = cm.getCookie(url);
				sessions = cookies;
				super.onLoadResource(view, url);
			}
		});
		imageCode();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sumbit:
			// When the fields are incomplete, a tap does nothing and shows no message.
			if (isskip) {
				bundleData.putString("phone", phone.getText().toString());
				bundleData.putString("code", code.getText().toString());
				// The key is spelled "sessons", so the next screen must read it by that exact
				// name.
				bundleData.putString("sessons", sessions);
				bundleData.putInt("type", 1);
				skipPage(CodeCheckAppActivity.class);
			}
			break;
		case R.id.look:
			Bundle bundle = new Bundle();
			bundle.putString("title", "招财汇宝会员权益协议");
			bundle.putString("url", "http://www.agreement.example/index.php/Api/Article/detail/article_id/39");
			skipPage(WebActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	// 图形验证码
	public void imageCode() {
		Map<String, String> map = new HttpMap(getAct());
		// Scene "1" is sent with the request, and the success payload is used directly as the URL
		// the WebView loads.
		map.put("scene", "1");
		PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.USER_IMAGE_CODE_URL);
		builder.params(map);
		builder.build().execute(new HttpObjectCallback<String>(getAct()) {
			@Override
			public void onSuccess(String object, String msg) {
				imgcode.loadUrl(object);
			}

			@Override
			public void onFail(int code, String msg) {
				// On failure the message is toasted and the WebView keeps whatever it showed
				// before.
				showToast(msg);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty stored user id closes this screen when it comes back into view.
		if (!CommonUtil.getUser().getUser_id().equals("")) {
			finish();
		}
	}
}
