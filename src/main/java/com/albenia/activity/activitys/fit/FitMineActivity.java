/*
 * Shows the user's renovation fund balance. On start it posts to FIT_MONEY_URL, reads the amount
 * from the nested gold object of the JSON reply, writes it to the money label and then calls
 * StrUtil.ViewSelfAdaption on that label. The two buttons open the application list and the stages
 * list, and the header's right text opens the ledger in FitListActivity. A failed request shows
 * the server's message.
 */
package com.albenia.activity.activitys.fit;

import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.StrUtil;
import com.albenia.activity.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FitMineActivity  extends GodLeftHandBaseActivity implements GodOnClickListener {


    @Override
    protected void init() {
        setTitle("我的装修金");

        setTopStyleView();

        showRightTextView("明细");

        setOnClickListener(this, R.id.btn1, R.id.btn2,R.id.top_right_tv);

        loadData();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_mine;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.btn1) {
            skipActivity(FitMineApplyListActivity.class);
        } else if (view.getId() == R.id.btn2) {
            skipActivity(FitStagesListActivity.class);
        } else if (view.getId() == R.id.top_right_tv) {
            skipActivity(FitListActivity.class);
        }
    }

    public void loadData() {
        showProgress();
        final Map<String, String> map = new HttpMap(getContext());

        OkHttpUtils
                .post()
                .url(HttpUrl.FIT_MONEY_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object, String msg) {

                        // Dismissed before parsing, so the indicator closes even when the expected
                        // keys are missing.
                        dismissProgress();

                        String money = null;
                        try {
                            // The reply is expected as {"gold": {"gold": amount}}. If either key
                            // is absent, the exception is logged and money stays null when it is
                            // set on the label.
                            money = object.getJSONObject("gold").getString("gold");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        setText(R.id.money, money);

                        // Runs after setText so it works on the label's new content.
                        StrUtil.ViewSelfAdaption(FitMineActivity.this, getTextView(R.id.money), 70);

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(FitMineActivity.this.getContext(), msg);
                        dismissProgress();
                    }
                });
    }
}
