/*
 * Makes the tx view on the balance screen open DetailActivity for a result; the constructor calls
 * init, which registers the click listener.
 */
package com.example.base.ViewMode.myfragments.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.base.activitys.DetailActivity;
import com.example.base.databinding.MyBalanceBinding;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class BalanceDataBindingVM extends BaseBean<MyBalanceBinding> {


    public BalanceDataBindingVM(Context context, MyBalanceBinding binding) {
       super(context,binding);
        init();
    }

    private void init() {
        mBinding.tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click casts context to Activity, so the view-model must be built with an
                // Activity context. The intent carries fragment_index 7, a title and request code
                // 1.
                Intent intent=new Intent(context,DetailActivity.class);
                intent.putExtra("fragment_index",7);
                intent.putExtra("title","提现");
                ((Activity)context).startActivityForResult(intent,1);
            }
        });
    }
}
