/*
 * Balance screen. onCreateView inflates my_balance through data binding and gives the binding,
 * plus the host activity, to BalanceDataBindingVM. The view model's getRoot is the fragment's
 * view.
 */
package com.example.base.fragments.myfragments.balance;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.ViewMode.myfragments.balance.BalanceDataBindingVM;
import com.example.base.databinding.MyBalanceBinding;
import com.example.base.fragments.BaseFragment;

/**
 * 我的余额：
 */
@SuppressLint("ValidFragment")
public class BalanceFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        MyBalanceBinding mBalanceBinding = DataBindingUtil.inflate(inflater, R.layout.my_balance, container, false);
        BalanceDataBindingVM mBalanceDataBindingVM = new BalanceDataBindingVM(getActivity(), mBalanceBinding);
        return mBalanceDataBindingVM.getRoot();
    }

    /**
     * Empty: setup for this screen lives in the view model created in onCreateView.
     */
    @Override
    protected void init() {

    }
}
