/*
 * Inflates js_after_sale_subtim_fragment_tow with data binding and returns the root view of an
 * AfterSaleSubtimBindingVm2 built from that binding and the host activity. The init hook is empty.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.AfterSaleSubtimBindingVm2;
import com.example.jd.databinding.JsAfterSaleSubtimFragmentTowBinding;
import com.example.jd.fragments.BaseFragment;

public class AfterSaleSubtimFragment2 extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JsAfterSaleSubtimFragmentTowBinding mBindData = DataBindingUtil.inflate(inflater, R.layout.js_after_sale_subtim_fragment_tow, container, false);
        // The view model lives only in this local variable, so each view creation starts a fresh
        // one.
        AfterSaleSubtimBindingVm2 afterSaleSubtimBindingVm = new AfterSaleSubtimBindingVm2(getActivity(), mBindData);
        return afterSaleSubtimBindingVm.getRoot();
    }

    @Override
    protected void init() {
    }
}
