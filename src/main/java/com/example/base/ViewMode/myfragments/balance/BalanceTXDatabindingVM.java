/*
 * Drives the withdrawal form. addBank opens DetailActivity for a result, and a text watcher on the
 * edit field turns the tx button on or off. The constructor calls init, which registers both
 * listeners.
 */
package com.example.base.ViewMode.myfragments.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.databinding.MyBalanceTxBinding;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class BalanceTXDatabindingVM extends BaseBean<MyBalanceTxBinding> {


    public BalanceTXDatabindingVM(Context context, MyBalanceTxBinding binding) {
        super(context, binding);
        init();
    }

    private void init() {

        // Casts context to Activity and starts DetailActivity with fragment_index 8, a title and
        // request code 1, so an Activity context is needed.
        mBinding.addBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("fragment_index", 8);
                intent.putExtra("title", "选择银行卡");
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        // Only afterTextChanged acts; it runs after each edit and reads the whole current text.
        mBinding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even one character, enables tx and gives it the active background and
                // white text. Clearing the field disables tx and restores the my_balance_tx_bt
                // background and color.
                if (s.length() > 0) {
                    mBinding.tx.setEnabled(true);
                    mBinding.tx.setBackground(context.getResources().getDrawable(R.drawable.shopping_datails_dialog_bt));
                    mBinding.tx.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    mBinding.tx.setEnabled(false);
                    mBinding.tx.setBackground(context.getResources().getDrawable(R.drawable.my_balance_tx_bt));
                    mBinding.tx.setTextColor(context.getResources().getColor(R.color.my_balance_tx_bt));
                }
            }
        });
    }
}
