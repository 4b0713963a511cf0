/*
 * Shows one car's details. init reads catid and id from the launching intent and fetches the
 * record. On success it fills the title and price texts, the banner images and the selection
 * dialog, and loads the first of four page URLs into a web view. The two radio groups are kept in
 * step: checking a button in radioGroup_back checks the matching button in radioGroup_front and
 * loads the matching URL (getOne through getFro). Clicks dial a phone number, open the selection
 * dialog, show a placeholder toast, or open CalculatorActivity once data has arrived.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.bean.CarDetailsData;
import com.briravo.okhttputils.utils.car.BannerImageLoader.CarDetailsImageLoader;
import com.briravo.okhttputils.utils.car.http.CarHttp;
import com.briravo.okhttputils.utils.car.http.GodHttpDataCallback;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.view.AutoSizeWebView;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.Map;

public class CarDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener, RadioGroup.OnCheckedChangeListener {
    private Banner banner_view;
    private RadioGroup radioGroup_back;
    private RadioGroup radioGroup_front;
    private CarDetailsImageLoader mCarDetailsImageLoader;
    private AutoSizeWebView autoSizeWebView;
    private SelectDialog mSelectDialog;
    /**
     * Null until the request succeeds. The click and radio handlers check it, so before then they
     * skip anything that needs the record.
     */
    private CarDetailsData data;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_cardetails;
    }

    @Override
    protected void init() {
        setTitle("车辆详情");
        banner_view = (Banner) getView(R.id.banner_view);
        radioGroup_back = (RadioGroup) getView(R.id.radioGroup_back);
        radioGroup_front = (RadioGroup) getView(R.id.radioGroup_front);
        autoSizeWebView = (AutoSizeWebView) getView(R.id.autoSizeWebView);
        // Created before the extras check, so the dialog exists even when init returns early.
        mSelectDialog = new SelectDialog(this);
        String catid = getIntent().getStringExtra("catid");
        String id = getIntent().getStringExtra("id");
        // Missing extras end init here. No request is made and no click or radio listeners are
        // attached, so the screen stays empty apart from the toast.
        if (catid == null || id == null) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
            return;
        }

        mCarDetailsImageLoader = new CarDetailsImageLoader();
        banner_view.setImageLoader(mCarDetailsImageLoader);
        setOnClickListener(this, R.id.service_tv, R.id.pay_tv, R.id.select_view, R.id.jisuanqi_view);
        http(catid, id);
        // Only radioGroup_back gets a listener; radioGroup_front is set from code in
        // onCheckedChanged.
        radioGroup_back.setOnCheckedChangeListener(this);
        autoSizeWebView.getSettings().setJavaScriptEnabled(true);
        autoSizeWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Sends the good action with catid and id as parameters.
     */
    private void http(String catid, String id) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("catid", catid);
        map.put("id", id);
        CarHttp carHttp = new CarHttp("good", map);
        OkHttpUtils.get().url("http://car.host-sample.example/index.php")
                .params(carHttp).build().
                execute(new GodHttpDataCallback<CarDetailsData>() {
                    @Override
                    public void onSuccess(CarDetailsData data, String msg, String response) {
                        // uiUiData runs first because it stores the record in the field that the
                        // click and radio handlers depend on.
                        uiUiData(data);
                        mCarDetailsImageLoader.start(banner_view, data);
                        mSelectDialog.setData(data);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    private void uiUiData(CarDetailsData data) {
        this.data = data;
        setText(R.id.name_tv, data.getTitle());
        // For example, a gprice of 12.5 renders 指导价：¥12.5万, and a price of 0.3 on the next line
        // renders 获得财宝0.3万.
        setText(R.id.money_tv, "指导价：" + "¥" + data.getGprice() + "万");
        setText(R.id.caibao_tv, "获得财宝" + data.getPrice() + "万");
        // Loads getOne, the same URL the buycaption option loads.
        autoSizeWebView.loadUrl(data.getOne());
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.service_tv) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if (view.getId() == R.id.select_view) {
            mSelectDialog.show();
        }
        if (view.getId() == R.id.pay_tv) {
            Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
        }
        // Guarded on data so the calculator never opens before the record loads. gprice becomes
        // the calculator's price extra and the title becomes its name.
        if (view.getId() == R.id.jisuanqi_view && data != null) {
            mIntent.putExtra("price", data.getGprice());
            mIntent.putExtra("name", data.getTitle());
            skipActivity(CalculatorActivity.class);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each back button maps to one front button and one URL: buycaption to getOne, detail to
        // getTwo, params to getThr, q_and_a to getFro.
        if (checkedId == R.id.radioBtn_buycaption_back) {
            radioGroup_front.check(R.id.radioBtn_buycaption_front);
            if (data != null) autoSizeWebView.loadUrl(data.getOne());
        }
        if (checkedId == R.id.radioBtn_detail_back) {
            radioGroup_front.check(R.id.radioBtn_detail_front);
            if (data != null) autoSizeWebView.loadUrl(data.getTwo());
        }
        if (checkedId == R.id.radioBtn_params_back) {
            radioGroup_front.check(R.id.radioBtn_params_front);
            if (data != null) autoSizeWebView.loadUrl(data.getThr());
        }
        if (checkedId == R.id.radioBtn_q_and_a_back) {
            radioGroup_front.check(R.id.radioBtn_q_and_a_front);
            if (data != null) autoSizeWebView.loadUrl(data.getFro());
        }

    }
}
