/*
 * Shows an order list in order_fragment_layout. init gives the RecyclerView a vertical
 * LinearLayoutManager and fills an OrderAdapter with three freshly constructed OrderData items
 * before attaching it. The list therefore starts with three default rows and no request is made.
 */
package com.example.base.fragments.myfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.adapters.OrderAdapter;
import com.example.base.bean.OrderData;
import com.example.base.fragments.BaseFragment;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PaymentFragment extends BaseFragment {

    private View mView;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private OrderAdapter mOrderAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.order_fragment_layout,container,false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView=(RecyclerView)mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderAdapter=new OrderAdapter();
        ArrayList<OrderData> list=new ArrayList<>();
        // Fixed count of three; each OrderData keeps whatever its no-argument constructor sets.
        for(int i=0;i<3;i++) {
            OrderData orderData=new OrderData();
            list.add(orderData);
        }
        // Data is added before setAdapter, so the RecyclerView's first layout already sees the
        // rows.
        mOrderAdapter.addDatas(list);
        mRecyclerView.setAdapter(mOrderAdapter);
    }
}
