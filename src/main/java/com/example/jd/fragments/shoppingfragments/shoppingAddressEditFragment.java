/*
 * Shows the address edit form. onCreateView binds jd_shopping_address_edit, builds a
 * ShoppingAddressEditBindingVM from it and the host activity, and returns that view model's root.
 */
package com.example.jd.fragments.shoppingfragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppingAddressEditBindingVM;
import com.example.jd.databinding.JdShoppingAddressEditBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of editing an address (DetailActivity 11): its view model does the work.
 */
public class shoppingAddressEditFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot stays false, because adding the view to container is left to the fragment
        // manager.
        JdShoppingAddressEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.jd_shopping_address_edit, container, false);
        return new ShoppingAddressEditBindingVM(getActivity(), binding).getRoot();
    }

    @Override
    protected void init() {
    }
}
