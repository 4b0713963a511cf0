/*
 * Inflates the shopping_address_add layout through data binding and passes the binding, with the
 * host activity, to ShoppingAddressAddBindingVM. That view model's root becomes the fragment's
 * view. init is empty, so all on-screen behaviour comes from the view model.
 */
package com.example.base.fragments.shoppingfragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.ViewMode.shoppingfragments.ShoppingAddressAddBindingVM;
import com.example.base.databinding.ShoppingAddressAddBinding;
import com.example.base.fragments.BaseFragment;

public class ShoppingAddressAddFragment extends BaseFragment {
	private View mView;
	@Override
	protected void init() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ShoppingAddressAddBinding binding=DataBindingUtil.inflate(inflater, R.layout.shopping_address_add,container,false);
		return new ShoppingAddressAddBindingVM(getActivity(),binding).getRoot();
	}
}
