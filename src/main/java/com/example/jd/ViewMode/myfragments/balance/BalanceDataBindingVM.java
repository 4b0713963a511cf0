/*
 * Wires the balance screen's tx view so that a click opens DetailActivity with fragment index 7
 * and a title string. The constructor calls init straight after BaseBean stores context and
 * mBinding.
 */
package com.example.jd.ViewMode.myfragments.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.jd.databinding.JsMyBalanceBinding;
import com.example.jd.activitys.DetailActivity;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class BalanceDataBindingVM extends BaseBean<JsMyBalanceBinding> {
    public BalanceDataBindingVM(Context context, JsMyBalanceBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Reads mBinding, so it must run after super has stored the binding.
     */
    private void init() {
        mBinding.tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DetailActivity gets fragment_index 7 and a title extra, and is started for a
                // result with request code 1.
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("fragment_index", 7);
                intent.putExtra("title", "提现");
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }
}
