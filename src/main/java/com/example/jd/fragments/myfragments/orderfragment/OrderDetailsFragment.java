/*
 * Shows order details. onCreateView inflates jd_order_details with data binding and returns the
 * root view of an OrderDatailsBindingVM built over it and the host activity. init does nothing.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.OrderDatailsBindingVM;
import com.example.jd.databinding.JdOrderDetailsBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class OrderDetailsFragment extends BaseFragment {
    private View mView;
    private JdOrderDetailsBinding detailsBinding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding and root view are kept in fields, while the view model is created fresh each
        // time and not stored.
        detailsBinding= DataBindingUtil.inflate(inflater,R.layout.jd_order_details,container,false);
        mView=new OrderDatailsBindingVM(getActivity(),detailsBinding).getRoot();
        return mView;
    }

    @Override
    protected void init() {

    }
}
