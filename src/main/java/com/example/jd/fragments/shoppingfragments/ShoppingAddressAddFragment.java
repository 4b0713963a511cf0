/*
 * Shows the add-address form: the layout is inflated as a data binding and handed, with the host
 * activity, to ShoppingAddressAddBindingVM, whose root becomes this fragment's view.
 */
package com.example.jd.fragments.shoppingfragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppingAddressAddBindingVM;
import com.example.jd.databinding.JdShoppingAddressAddBinding;
import com.example.jd.fragments.BaseFragment;

public class ShoppingAddressAddFragment extends BaseFragment {
    private View mView;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdShoppingAddressAddBinding binding= DataBindingUtil.inflate(inflater, R.layout.jd_shopping_address_add,container,false);
        // No reference to the view model is kept; a new one is built each time the view is
        // created.
        return new ShoppingAddressAddBindingVM(getActivity(),binding).getRoot();
    }

    @Override
    protected void init() {

    }
}
