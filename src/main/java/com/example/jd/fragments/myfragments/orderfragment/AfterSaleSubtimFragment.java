/*
 * Inflates js_after_sale_subtim_fragment with data binding and returns the root view of an
 * AfterSaleSubtimBindingVm built from that binding and the host activity. init does nothing.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.AfterSaleSubtimBindingVm;
import com.example.jd.databinding.JsAfterSaleSubtimFragmentBinding;
import com.example.jd.fragments.BaseFragment;

public class AfterSaleSubtimFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JsAfterSaleSubtimFragmentBinding mBindData = DataBindingUtil.inflate(inflater, R.layout.js_after_sale_subtim_fragment, container, false);
        // A new view model is made on every view creation and is not stored, so no state carries
        // over between views.
        AfterSaleSubtimBindingVm afterSaleSubtimBindingVm = new AfterSaleSubtimBindingVm(getActivity(), mBindData);
        return afterSaleSubtimBindingVm.getRoot();
    }

    @Override
    protected void init() {
    }
}
