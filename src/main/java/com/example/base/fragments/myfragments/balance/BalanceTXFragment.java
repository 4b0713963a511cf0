/*
 * Balance withdrawal screen. onCreateView inflates my_balance_tx through data binding and wraps it
 * in BalanceTXDatabindingVM with the host activity. The view model's getRoot is what the fragment
 * displays.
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
import com.example.base.ViewMode.myfragments.balance.BalanceTXDatabindingVM;
import com.example.base.databinding.MyBalanceTxBinding;
import com.example.base.fragments.BaseFragment;

/**
 * 我的余额
 */
@SuppressLint("ValidFragment")
public class BalanceTXFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the returned view is attached to the container by the fragment
        // manager.
        MyBalanceTxBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.my_balance_tx, container, false);
        BalanceTXDatabindingVM mTxDatabindingVM = new BalanceTXDatabindingVM(getActivity(), mBinding);
        return mTxDatabindingVM.getRoot();
    }

    /**
     * Empty: this fragment keeps no state, and the view model owns the screen logic.
     */
    @Override
    protected void init() {

    }
}
