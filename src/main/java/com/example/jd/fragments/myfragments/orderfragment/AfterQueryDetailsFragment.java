/*
 * Shows the after-sale progress page. onCreateView binds js_after_query_fragment, gives the
 * binding to a new AfterQueryDetailsBindingVM with the activity, and returns its root.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.AfterQueryDetailsBindingVM;
import com.example.jd.databinding.JsAfterQueryFragmentBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of the progress of an after-sale request (DetailActivity 20): its view model does the work.
 */
public class AfterQueryDetailsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here, since the fragment manager attaches the returned view.
        JsAfterQueryFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.js_after_query_fragment, container, false);
        return new AfterQueryDetailsBindingVM(getActivity(), binding).getRoot();
    }

    /**
     * init does nothing in this fragment; onCreateView does the setup shown.
     */
    @Override
    protected void init() {
    }
}
