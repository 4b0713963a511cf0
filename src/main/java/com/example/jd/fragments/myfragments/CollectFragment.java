/*
 * Shows the collection page. onCreateView inflates jd_my_collect through data binding, passes the
 * binding and the host activity to CollectDatabindingVm, and returns that view model's root as the
 * fragment's view.
 */
package com.example.jd.fragments.myfragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.CollectDatabindingVm;
import com.example.jd.databinding.JdMyCollectBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of collected goods and stores (DetailActivity 4): its view model does the work.
 */
public class CollectFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies the layout params.
        JdMyCollectBinding binding = DataBindingUtil.inflate(inflater, R.layout.jd_my_collect, container, false);
        return new CollectDatabindingVm(getActivity(), binding).getRoot();
    }

    @Override
    protected void init() {
    }
}
