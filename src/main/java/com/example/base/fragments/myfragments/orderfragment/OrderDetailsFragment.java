/*
 * Order details screen. onCreateView inflates order_details through data binding, wraps it in
 * OrderDatailsBindingVM with the host activity, and returns that view model's root view.
 */
package com.example.base.fragments.myfragments.orderfragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.ViewMode.myfragments.order.OrderDatailsBindingVM;
import com.example.base.databinding.OrderDetailsBinding;
import com.example.base.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class OrderDetailsFragment extends BaseFragment {

    private OrderDetailsBinding detailsBinding;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding and the returned root are kept in fields; a new binding and view model are
        // made on every onCreateView call.
        detailsBinding = DataBindingUtil.inflate(inflater, R.layout.order_details, container, false);
        mView = new OrderDatailsBindingVM(getActivity(), detailsBinding).getRoot();
        return mView;
    }

    @Override
    protected void init() {

    }
}
