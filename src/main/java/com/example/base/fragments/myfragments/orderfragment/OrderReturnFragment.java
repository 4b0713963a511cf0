/*
 * Returns tab of the order list, with the same lifecycle as OrderItemPageFragment. The view model
 * is built once in onCreateView from the status string and isInit. lazyLoad requests data and sets
 * isInit, and onInvisible clears it.
 */
package com.example.base.fragments.myfragments.orderfragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.ViewMode.myfragments.order.OrderPageDataBindingVM;
import com.example.base.databinding.OrderFragmentLayoutBinding;
import com.example.base.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class OrderReturnFragment extends BaseFragment {
    private View mView;
    private OrderPageDataBindingVM orderPageDataBindingVM;
    private String type = "";
private boolean isInit=false;

    public OrderReturnFragment() {
    }

    public OrderReturnFragment(int type) {

        // Only position 4 sets "RETURNED". Any other value, like the no-arg constructor, leaves
        // type empty, the filter OrderItemPageFragment uses for all orders.
        switch (type) {

            case 4:
                this.type = "RETURNED";
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This guard keeps the first view model and its root across view recreation.
        if (orderPageDataBindingVM == null) {
            OrderFragmentLayoutBinding mBindData = DataBindingUtil.inflate(inflater, R.layout.order_fragment_layout, container, false);
            orderPageDataBindingVM = new OrderPageDataBindingVM(getActivity(), mBindData, type, isInit);
        }
        return orderPageDataBindingVM.getRoot();

    }

    @Override
    protected void init() {

    }

    @Override
    protected void lazyLoad() {
        Log.e("lazyLoad","lazyLoad");
        // Both branches set isInit to true; only a view model that already exists gets a data
        // request.
        if (orderPageDataBindingVM != null) {
            Log.e("lazyLoad","orderPageDataBindingVM");
            isInit=true;
            orderPageDataBindingVM.request();
        }else
            isInit=true;
    }     @Override
    protected void onInvisible() {
        // Clearing the flag affects only a view model built later, since an existing one got its
        // copy at construction.
        Log.e("onInvisible","onInvisible");
        this.isInit = false;
    }

}
