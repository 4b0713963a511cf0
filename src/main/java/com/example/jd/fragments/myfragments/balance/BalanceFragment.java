/*
 * Shows the balance screen. onCreateView inflates js_my_balance with data binding, wraps the
 * binding and host activity in BalanceDataBindingVM, and returns that view model's root view. init
 * is left empty.
 */
package com.example.jd.fragments.myfragments.balance;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.databinding.JsMyBalanceBinding;
import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.balance.BalanceDataBindingVM;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class BalanceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JsMyBalanceBinding mBinding= DataBindingUtil.inflate(inflater,R.layout.js_my_balance,container,false);
        // No field stores the view model, so each new view gets a fresh one.
        return new BalanceDataBindingVM(getActivity(),mBinding).getRoot();
    }

    @Override
    protected void init() {

    }

}
