/*
 * Shows the balance TX screen. onCreateView inflates jd_my_balance_tx through data binding, builds
 * a BalanceTXDatabindingVM from it and the host activity, and returns that view model's root view.
 * init is empty.
 */
package com.example.jd.fragments.myfragments.balance;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.balance.BalanceTXDatabindingVM;
import com.example.jd.databinding.JdMyBalanceTxBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class BalanceTXFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdMyBalanceTxBinding mBinding= DataBindingUtil.inflate(inflater,R.layout.jd_my_balance_tx,container,false);
        // The view model is created per view and not stored, so nothing carries over between
        // views.
        return new BalanceTXDatabindingVM(getActivity(),mBinding).getRoot();
    }

    @Override
    protected void init() {

    }
}
