/*
 * Shows the address list. onCreateView binds js_shopping_address, passes the binding and activity
 * to ShoppingAddressBindingVM, and returns that view model's root as the page.
 */
package com.example.jd.fragments.shoppingfragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppingAddressBindingVM;
import com.example.jd.databinding.JsShoppingAddressBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Page of the address list, to pick or manage addresses (DetailActivity 9): its view model does the work.
 */
public class ShoppingAddressFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached, since the fragment manager places the returned view into container.
        JsShoppingAddressBinding binding = DataBindingUtil.inflate(inflater, R.layout.js_shopping_address, container, false);
        return new ShoppingAddressBindingVM(getActivity(), binding).getRoot();
    }

    @Override
    protected void init() {
    }
}
