/*
 * Lets the user buy coins, priced as the typed coin count times a rate fetched from the server and
 * formatted to two decimals. Both the text watcher and the rate callback recompute price, so
 * whichever runs last sets the shown and stored value. Submitting validates the count, then hands
 * price and the raw count to PayUtil, whose success opens StatusPriceActivity and closes this
 * screen.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.briravo.okhttputils.utils.utils.StrUtil;

import java.util.Map;

/**
 * 购买财币
 */

public class UserTreasureTurnActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private EditText number;
    private EditText count;
    /**
     * Stays 1 until the rate request returns. Amounts typed before then are priced at 1 and are
     * recomputed when the rate arrives.
     */
    float rate  = 1;
    /**
     * Formatted total kept in step with the input; it is what PayUtil receives and what the result
     * screen displays.
     */
    String price = "0.00";

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_treasure_turn;
    }

    @Override
    protected void init() {
        setTitle("购买财币");
        setOnClickListener(this, R.id.sumbit);
        loadData();
        number = (EditText) getView(R.id.number);
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is handled apart because Float.parseFloat("") throws; the total
                // falls back to 0.00.
                if (number.getText().toString().equals("")) {
                    price = "0.00";
                    setText(R.id.price, "0.00元");
                } else {
                    float count = Float.parseFloat(number.getText().toString());
                    // With a rate of 1.5 and input 10, count * rate is 15.0, which
                    // getTwoBitRemaining turns into the displayed string.
                    price = StrUtil.getTwoBitRemaining(count * rate);
                    setText(R.id.price, price + "元");
                }
            }
        });
    }

    public boolean checkPrice() {
        String count = number.getText().toString();
        // The empty check runs first, so parseFloat never sees an empty string; input equal to
        // zero, such as "0" or "0.0", is refused as well.
        if (count.equals("") || Float.parseFloat(count) == 0 ) {
            ToastUtils.showToast(getContext(), "请输入财币数量");
            return false;
        }
        return true;
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.sumbit:
                if (checkPrice()) {
                    sumbit();
                }
                break;
        }
    }

    public void sumbit() {
        new PayUtil(getContext(),price) {
            @Override
            public void onSuccess(String paytype,String info) {
                // bundleData is filled before skipActivity so the status screen receives title,
                // amount and status; finish then removes the purchase screen.
                bundleData.putString("title", "支付结果");
                bundleData.putString("price", UserTreasureTurnActivity.this.price);
                bundleData.putString("status", "支付成功");
                skipActivity(StatusPriceActivity.class);
                finish();
            }
        }.showBuyRich(number.getText().toString());
    }

    public void loadData() {
        Map map = new HttpMap(getContext());
        OkHttpUtils.post().params(map).url(HttpUrl.USER_RICH_RATE_URL).build().execute(new HttpObjectCallback<Float>(getContext()) {
            @Override
            public void onSuccess(Float object, String msg) {
                rate = object;
                // Reprices input typed while the rate was pending; with no input the price stays
                // as the watcher left it.
                if (!number.getText().toString().equals("")) {
                    price = StrUtil.getTwoBitRemaining(Float.parseFloat(number.getText().toString()) * rate);
                    setText(R.id.price, price + "元");
                }
            }
            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getContext(), msg);
                // Without a rate the screen closes instead of going on pricing at the initial rate
                // of 1.
                finish();
            }
        });
    }

}
