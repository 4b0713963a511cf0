/*
 * Completed-order screen with two buttons. One opens DetailActivity on the detail page for the
 * order named in the host's intent, and the other opens MainActivity. Page start and end are
 * reported to Umeng MobclickAgent in onResume and onPause under the same page name.
 */
package com.example.jd.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.MainActivity;
import com.example.jd.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class ShoppingCompleteFragment extends BaseFragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopping_complete, container, false);
        mView.findViewById(R.id.showorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Index 13 and the title tell DetailActivity which page to show; order_id and
                // order_type are copied from the host's own intent, and arrive as null if that
                // intent lacks them.
                intent.putExtra("fragment_index", 13);
                intent.putExtra("title", "订单详情");
                intent.putExtra("order_id",getActivity().getIntent().getStringExtra("order_id"));
                intent.putExtra("order_type",getActivity().getIntent().getStringExtra("order_type"));
                // Started from the activity rather than the fragment, so the result for request
                // code 1 goes to the host activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        mView.findViewById(R.id.jixu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivityForResult(intent, 1);
            }
        });
        return mView;
    }

    @Override
    protected void init() {

    }

    public void jixu(View v){

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same name so the analytics can pair
        // them into one page visit.
        MobclickAgent.onPageStart("ShoppingCompleteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingCompleteFragment");
    }
}
