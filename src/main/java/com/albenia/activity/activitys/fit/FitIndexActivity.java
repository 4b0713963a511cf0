/*
 * Loan landing screen. On start it posts to FIT_INDEX_URL and fills the banner images, the notes,
 * the first quota and a quota picker from the returned FitIndexData. It also stores the contract
 * URL and a fixed title in bundleData. Tapping the price view opens the picker. Submitting needs
 * an 11-character phone entry, which is posted to FIT_CHECK_PHONE_URL. Only on success are the
 * phone and the shown price stored and FitStepActivity opened.
 */
package com.albenia.activity.activitys.fit;

import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitIndexData;

import java.util.List;
import java.util.Map;

public class FitIndexActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_index;
    }


    @Override
    protected void init() {

        setTitle("装修金贷款");

        showRightTextView("我的装修金");

        setTopStyleView();

        // The three ids all route to OnClickListener below, which tells them apart by view id.
        setOnClickListener(this, R.id.sumbit, R.id.top_right_tv, R.id.price);

        loadData();

    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
            checkPhone();
        } else if (view.getId() == R.id.top_right_tv) {
            skipActivity(FitMineActivity.class);
        } else if (view.getId() == R.id.price) {
            // 额度数据未加载成功时选择器尚未创建
            if (bankpicker != null) {
                bankpicker.show();
            }
        }
    }

    public void loadData() {

        // Both callback paths dismiss this progress indicator; on success this happens after the
        // views are filled.
        showProgress();

        Map map = new HttpMap(getContext());

        OkHttpUtils
                .post()
                .params(map)
                .url(HttpUrl.FIT_INDEX_URL)
                .build()
                .execute(new HttpObjectCallback<FitIndexData>(getContext()) {
                    @Override
                    public void onSuccess(FitIndexData object, String msg) {
                        setGlideImagView(R.id.topImage, object.getTopimg());
                        setGlideImagView(R.id.middleImage, object.getImg());
                        // Expects at least one quota entry. The first one becomes the default
                        // amount shown, which matches the picker's preselected index 0.
                        setText(R.id.price, object.getQuota().get(0));
                        onSinglePicker(object.getQuota());
                        setText(R.id.info, object.getNotes());
                        // Stored under the keys FitPactActivity reads to load and title its
                        // agreement page.
                        bundleData.putString("url", object.getContract_url());
                        bundleData.putString("title", "贷款电子协议");

                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Stays null until the first successful quota load, which is why the click handler checks it.
     */
    private SinglePicker<String> bankpicker;


    public void checkPhone() {
        // Only the length is checked. A 10-character entry shows the toast and sends nothing,
        // while any 11 characters go to the server, which decides whether the number is accepted.
        if (getEditText(R.id.phone).getText().toString().length() != 11) {
            ToastUtils.showToast(this, "请输入11位推荐人手机号码");
        } else {
            showProgress();

            Map map = new HttpMap(getContext());

            map.put("mobile", getEditText(R.id.phone).getText().toString());

            OkHttpUtils
                    .post()
                    .params(map)
                    .url(HttpUrl.FIT_CHECK_PHONE_URL)
                    .build()
                    .execute(new HttpObjectCallback<String>(getContext()) {
                        @Override
                        public void onSuccess(String object, String msg) {
                            bundleData.putString("phone", getEditText(R.id.phone).getText().toString());
                            // The amount is read from the price label, so it is whatever the
                            // picker last set, or the first quota if nothing was picked.
                            bundleData.putString("money", getTextView(R.id.price).getText().toString());
                            skipActivity(FitStepActivity.class);
                            dismissProgress();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showToast(FitIndexActivity.this, msg);
                            dismissProgress();
                        }
                    });
        }
    }


    /**
     * 创建贷款额度选择器
     *
     * @param datas 可选额度
     */
    public void onSinglePicker(final List<String> datas) {
        // The picker is built once. A later successful load would update the price label but keep
        // the first list of choices.
        if (bankpicker == null) {
            bankpicker = new SinglePicker<>(this, datas);
            bankpicker.setCanceledOnTouchOutside(false);
            bankpicker.setSelectedIndex(0);
            bankpicker.setCycleDisable(false);
            bankpicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    setText(R.id.price, item);

                }
            });

        }

    }



}
