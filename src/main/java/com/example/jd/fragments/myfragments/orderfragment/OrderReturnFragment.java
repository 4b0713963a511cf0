/*
 * An order list page for returns that reuses jd_order_fragment_layout and OrderPageDataBindingVM.
 * Only constructor position 4 sets the type to RETURNED. onCreateView creates the view model once,
 * lazyLoad requests data when it exists, and isInit tracks loads against hidden states.
 */
package com.example.jd.fragments.myfragments.orderfragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.order.OrderPageDataBindingVM;
import com.example.jd.databinding.JdOrderFragmentLayoutBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class OrderReturnFragment extends BaseFragment {
    private View mView;
    private OrderPageDataBindingVM orderPageDataBindingVM;
    /**
     * Any position except 4 leaves this empty, and that empty value is passed to the view model as
     * its type.
     */
    private String type="";
    private boolean isInit=false;
    public OrderReturnFragment() {
    }
    public OrderReturnFragment(int type) {
        switch (type) {
            case 4:
                this.type = "RETURNED";
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(orderPageDataBindingVM==null) {
            JdOrderFragmentLayoutBinding mBindData = DataBindingUtil.inflate(inflater, R.layout.jd_order_fragment_layout, container, false);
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
        // isInit becomes true on both branches. Without a view model no request is made, and a
        // view model built later starts with isInit true.
        if(orderPageDataBindingVM!=null){
            Log.e("lazyLoad","orderPageDataBindingVM");

            isInit = true;
            orderPageDataBindingVM.request();
        }else{
            isInit = true;
        }

    }
    @Override
    protected void onInvisible() {
        Log.e("onInvisible","onInvisible");
        // Hiding the page resets isInit, so a view model created after this receives false.
        isInit = false;
    }
}
