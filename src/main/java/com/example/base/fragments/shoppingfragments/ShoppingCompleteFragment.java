/*
 * Shows the shopping_complete screen with two buttons, and reports page start and end to Umeng
 * analytics while the fragment is resumed. One button opens DetailActivity for the order whose
 * order_id and order_type arrived in the host activity's intent. The other launches a main
 * activity by class name and closes the host.
 */
package com.example.base.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class ShoppingCompleteFragment extends BaseFragment {
	private View mView;
	@Override
	protected void init() {
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShoppingCompleteFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShoppingCompleteFragment");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.shopping_complete, container, false);
		mView.findViewById(R.id.showorder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), DetailActivity.class);
				intent.putExtra("fragment_index",13);
				intent.putExtra("title","订单详情");
				intent.putExtra("order_id",getActivity().getIntent().getStringExtra("order_id"));
				intent.putExtra("order_type",getActivity().getIntent().getStringExtra("order_type"));
				// The activity starts this, not the fragment, so the result for request code 1
				// goes to the host activity's onActivityResult.
				getActivity().startActivityForResult(intent,1);
			}
		});
		mView.findViewById(R.id.jixu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				String pagename=getActivity().getPackageName();
				// The target is named by a string and paired with the running app's package name,
				// so this module needs no compile-time reference to that class.
				intent.setClassName(pagename,"com.example.jd.activitys.MainActivity");
				startActivity(intent);
				getActivity().finish();
			}
		});


		return mView;
	}


	public void jixu(View view) {

	}
}
