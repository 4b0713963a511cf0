/*
 * Drives the withdrawal form. A click on addBank opens DetailActivity with fragment index 8 to
 * choose a card. A watcher on the amount field switches the tx button between enabled and
 * disabled, including its background and text colour. Both listeners are set in init, which the
 * constructor calls once the binding is stored.
 */
package com.example.jd.ViewMode.myfragments.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.databinding.JdMyBalanceTxBinding;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class BalanceTXDatabindingVM extends BaseBean<JdMyBalanceTxBinding> {
    public BalanceTXDatabindingVM(Context context, JdMyBalanceTxBinding mBinding) {
        super(context, mBinding);
        init();
    }

    private void init() {

        // Like the balance screen, this opens DetailActivity with request code 1. The index here
        // is 8, and context must be an Activity for the cast below.
        mBinding.addBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("fragment_index", 8);
                intent.putExtra("title", "选择银行卡");
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        // Only afterTextChanged does work, so the tx button keeps its layout-defined state until
        // the first edit.
        mBinding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables tx, even text that is not a valid amount. For
                // example, typing "a" enables it, and deleting back to empty disables it again and
                // restores the grey-style drawable and colour.
                if (s.length() > 0) {
                    mBinding.tx.setEnabled(true);
                    // Enabled state: the button gets the shopping_datails_dialog_bt background and
                    // white text.
                    mBinding.tx.setBackground(context.getResources().getDrawable(R.drawable.shopping_datails_dialog_bt));
                    mBinding.tx.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // Disabled state: the button gets the my_balance_tx_bt background and the
                    // my_balance_tx_bt text colour, so it reads as inactive.
                    mBinding.tx.setEnabled(false);
                    mBinding.tx.setBackground(context.getResources().getDrawable(R.drawable.my_balance_tx_bt));
                    mBinding.tx.setTextColor(context.getResources().getColor(R.color.my_balance_tx_bt));
                }
            }
        });
    }
}
