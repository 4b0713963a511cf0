/*
 * Shows the order comment form. onCreateView inflates jd_order_push_evaluate_layout by data
 * binding, builds an OrderEvaluateBindingVM from it and the activity, and returns the view model's
 * root.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.OrderEvaluateBindingVM;
import com.example.jd.databinding.JdOrderPushEvaluateLayoutBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of commenting on an order (DetailActivity 14): its view model does the work.
 */
public class OrderEvaluateFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container lends layout params only; the view is attached later by the fragment manager.
        JdOrderPushEvaluateLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.jd_order_push_evaluate_layout, container, false);
        return new OrderEvaluateBindingVM(getActivity(), binding).getRoot();
    }

    @Override
    protected void init() {
    }
}
