/*
 * Shows a bank-related balance screen. onCreateView inflates jd_my_balance_bank through data
 * binding, hands the binding and host activity to BalanceBankDataBindingVM, and returns that view
 * model's root view. The init hook does nothing.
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
import com.example.jd.ViewMode.myfragments.balance.BalanceBankDataBindingVM;
import com.example.jd.databinding.JdMyBalanceBankBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class BalanceBankFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdMyBalanceBankBinding mBinding= DataBindingUtil.inflate(inflater,R.layout.jd_my_balance_bank,container,false);
        // The view model is built again on every onCreateView, and no field keeps a reference to
        // it.
        return new BalanceBankDataBindingVM(getActivity(),mBinding).getRoot();
    }

    @Override
    protected void init() {

    }


}
