/*
 * Shows the product details screen by inflating its layout as a data binding and passing it, with
 * the host activity, to ShoppingDatailsBindingVM, whose root view is returned.
 */
package com.example.jd.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppingDatailsBindingVM;
import com.example.jd.databinding.JdShoppingDetailsBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class ShoppingDetailsFragment extends BaseFragment {

    private JdShoppingDetailsBinding detailsBinding;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        detailsBinding= DataBindingUtil.inflate(inflater, R.layout.jd_shopping_details,container,false);
        // A new view model is built on every onCreateView; the binding and root are kept in
        // fields, the view model is not.
        mView=new ShoppingDatailsBindingVM(getActivity(),detailsBinding).getRoot();
        return mView;
    }
    @Override
    protected void init() {

    }
}
