/*
 * Withdrawal bank-card selection screen. onCreateView inflates the my_balance_bank layout through
 * data binding and hands that binding and the host activity to BalanceBankDataBindingVM. The
 * fragment returns whatever that view model's getRoot gives back.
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
import com.example.base.ViewMode.myfragments.balance.BalanceBankDataBindingVM;
import com.example.base.databinding.MyBalanceBankBinding;
import com.example.base.fragments.BaseFragment;

/**
 * 提现 银行卡选择
 */
@SuppressLint("ValidFragment")
public class BalanceBankFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the inflated view is not added to the container here; the
        // fragment manager attaches the returned view.
        MyBalanceBankBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.my_balance_bank, container, false);
        BalanceBankDataBindingVM mBankDataBindingVM = new BalanceBankDataBindingVM(getActivity(), mBinding);
        return mBankDataBindingVM.getRoot();
    }

    /**
     * Empty: all screen setup is left to the view model built in onCreateView.
     */
    @Override
    protected void init() {

    }
}
