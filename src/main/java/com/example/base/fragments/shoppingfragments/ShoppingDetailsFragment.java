/*
 * Builds its view from the shopping_details layout via data binding. The binding is kept in
 * detailsBinding and passed with the host activity to ShoppingDatailsBindingVM. The view model's
 * root is cached in mView and returned, so the view model drives everything on screen.
 */
package com.example.base.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.ViewMode.shoppingfragments.ShoppingDatailsBindingVM;
import com.example.base.databinding.ShoppingDetailsBinding;
import com.example.base.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class ShoppingDetailsFragment extends BaseFragment {
	private ShoppingDetailsBinding detailsBinding;
	private View mView;
	@Override
	protected void init() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		detailsBinding= DataBindingUtil.inflate(inflater, R.layout.shopping_details,container,false);
		mView=new ShoppingDatailsBindingVM(getActivity(),detailsBinding).getRoot();
		return mView;
	}

}
