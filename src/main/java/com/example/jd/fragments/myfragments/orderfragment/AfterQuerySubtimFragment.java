/*
 * Shows the return waybill form. onCreateView binds js_after_query_subtim_fragment, builds an
 * AfterQuerySubtimBindingVM on it, and wires the subtim view so that each tap calls request on
 * that same view model. The fragment keeps no state of its own.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.AfterQuerySubtimBindingVM;
import com.example.jd.databinding.JsAfterQuerySubtimFragmentBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of the return waybill of an after-sale request (DetailActivity 21): its view model does the work.
 */
public class AfterQuerySubtimFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JsAfterQuerySubtimFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.js_after_query_subtim_fragment, container, false);
        // Declared final so the click listener below can capture it; the listener and the returned
        // page share this one instance.
        final AfterQuerySubtimBindingVM vm = new AfterQuerySubtimBindingVM(getActivity(), binding);
        // The form's submit button sends the waybill.
        binding.getRoot().findViewById(R.id.subtim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.request();
            }
        });
        // The view model's root becomes the fragment's view.
        return vm.getRoot();
    }

    @Override
    protected void init() {
    }
}
