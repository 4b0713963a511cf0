/*
 * Shows an order list in a vertical RecyclerView: onCreateView inflates jd_order_fragment_layout,
 * and init attaches an OrderAdapter filled locally without any network request.
 */
package com.example.jd.fragments.myfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.adapters.OrderAdapter;
import com.example.jd.bean.OrderData;
import com.example.jd.fragments.BaseFragment;

import java.util.ArrayList;

/**
 * 代付款
 */

@SuppressLint("ValidFragment")
public class PaymentFragment extends BaseFragment{
    private View mView;
    private RecyclerView mRecyclerView;
    private OrderAdapter mOrderAdapter;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater=inflater;
        mContainer=container;
        // mView must exist before init, which finds the RecyclerView inside it.
        mView=inflater.inflate(R.layout.jd_order_fragment_layout,container,false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView=(RecyclerView)mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderAdapter=new OrderAdapter();
        ArrayList<OrderData> arrayList=new ArrayList<>();
        // Adds three default-constructed OrderData items, so each init gives the list exactly
        // three rows, whatever those objects hold.
        for (int i=0;i<3;i++){
            arrayList.add(new OrderData());
        }
        mOrderAdapter.addDatas(arrayList);
        mRecyclerView.setAdapter(mOrderAdapter);
    }
}
