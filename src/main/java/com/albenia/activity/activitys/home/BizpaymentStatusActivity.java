/*
 * Shows the outcome of a store payment using the title, status, info, price and paytype extras
 * that createOrder puts in bundleData. Each extra is applied only if its key is present. The right
 * toolbar text closes the screen, and the comment button opens NearbyCommentActivity and then
 * closes this one.
 */
package com.albenia.activity.activitys.home;

import android.view.View;
import android.widget.TextView;

import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.albenia.activity.R;
import com.albenia.activity.activitys.nearby.NearbyCommentActivity;

public class BizpaymentStatusActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private TextView price, info, status, paytype, prices;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_status_price_biz;
    }

    @Override
    protected void init() {
        showRightTextView("完成");
        price = (TextView) findViewById(R.id.price);
        info = (TextView) findViewById(R.id.info);
        status = (TextView) findViewById(R.id.status);
        paytype = (TextView) findViewById(R.id.paytype);
        prices = (TextView) findViewById(R.id.prices);
        findViewById(R.id.top_right_tv).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);

        if (bundleData.containsKey("title")) {
            super.setTitle(bundleData.getString("title"));
        }
        if (bundleData.containsKey("info")) {
            info.setText(bundleData.getString("info"));
        }
        if (bundleData.containsKey("status")) {
            status.setText(bundleData.getString("status"));
        }
        if (bundleData.containsKey("price")) {
            // The price is shown twice: here with a currency suffix, and below with a leading
            // minus sign.
            price.setText(bundleData.getString("price") + "元");
        }
        if (bundleData.containsKey("paytype")) {
            paytype.setText(getPayType(bundleData.getString("paytype")));
        }
        if (bundleData.containsKey("price")) {
            prices.setText("-" + bundleData.getString("price"));
        }
    }

    /**
     * UI点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_tv:
                finish();
                break;
            case R.id.comment:
                skipActivity(NearbyCommentActivity.class);
                finish();
                break;
        }
    }


    /**
     * 获取到支付方式进行翻译
     */
    public String getPayType(String type) {
        // Maps the four known pay codes to display labels; any other code is shown unchanged.
        if (type.equals("balance")) {
            type = "余额支付";
        } else if (type.equals("rich")) {
            type = "财币兑换";
        } else if (type.equals("wxpay")) {
            type = "微信支付";
        } else if (type.equals("alipay")) {
            type = "支付宝支付";
        }

        return type;
    }
}
