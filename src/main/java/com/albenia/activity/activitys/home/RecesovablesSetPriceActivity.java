/*
 * Lets the user type a receiving amount and returns it to ReceivablesActivity. On submit, a
 * non-empty amount is put into bundleData as "price" and sent back with the result code
 * ReceivablesActivity.SETPRICE before the screen closes. doWork keeps the soft keyboard visible
 * while the screen is open.
 */
package com.albenia.activity.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

public class RecesovablesSetPriceActivity extends BaseToolbarActivity {
    private EditText price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_receivables_setprice);
        setTitleText("设置金额");

    }

    @Override
    public void initView() {
        findViewById(R.id.sumbit).setOnClickListener(this);
        price = (EditText) findViewById(R.id.price);
    }


    @Override
    public void doWork() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 检测页面数据是否正确
     */
    public boolean checkPrice() {
        boolean valid = false;
        // Only emptiness is checked; any non-empty text is accepted as the amount.
        if (price.getText().toString().equals("")) {
            showToast("请输入收款金额");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sumbit:
                if (checkPrice()) {
                    Intent intent = new Intent();
                    bundleData.putString("price", price.getText().toString());
                    intent.putExtras(bundleData);
                    // The caller reads the price only when this result code matches.
                    setResult(ReceivablesActivity.SETPRICE, intent);
                    finish();
                }
                break;
        }
    }
}
