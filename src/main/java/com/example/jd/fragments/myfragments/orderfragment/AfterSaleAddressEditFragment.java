/*
 * Shows the pick-up address form. onCreateView binds js_after_address_edit, wraps it in an
 * AfterSaleAddressEditBindingVM with the host activity, and returns that view model's root.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.AfterSaleAddressEditBindingVM;
import com.example.jd.databinding.JsAfterAddressEditBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of the pick-up address of an after-sale request (DetailActivity 19): its view model does the work.
 */
public class AfterSaleAddressEditFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to container after
        // onCreateView returns.
        JsAfterAddressEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.js_after_address_edit, container, false);
        return new AfterSaleAddressEditBindingVM(getActivity(), binding).getRoot();
    }

    @Override
    protected void init() {
    }
}
