/*
 * One order-list page filtered by status. The constructor turns a tab position into a status
 * string. onCreateView builds an OrderPageDataBindingVM once, with that string and the current
 * isInit flag, and later calls reuse it. lazyLoad and onInvisible override BaseFragment hooks: the
 * first asks the view model for data and sets isInit, the second clears it. OrderFragment reaches
 * the same view model through the getter to force a reload.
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
public class OrderItemPageFragment extends BaseFragment {

    /**
     * Created once and kept, so a later onCreateView returns the same root view instead of
     * inflating again.
     */
    private OrderPageDataBindingVM orderPageDataBindingVM;
    /**
     * Status filter handed to the view model; it stays empty for position 0, the all-orders tab,
     * and for the no-arg constructor.
     */
    private String type = "";
    private View mView;

    public OrderPageDataBindingVM getOrderPageDataBindingVM() {
        return orderPageDataBindingVM;
    }

    /**
     * Passed by value when the view model is built, so later changes reach only a view model that
     * has not been created yet.
     */
    private boolean isInit = false;

    public OrderItemPageFragment() {
    }

    public OrderItemPageFragment(int type) {

        // For example, position 1 becomes "WAITPAY" and 2 becomes "WAITRECEIVE". Positions outside
        // 0 to 4 leave type empty, the same as position 0.
        switch (type) {
            case 0:
                this.type = "";
                break;
            case 1:
                this.type = "WAITPAY";
                break;
            case 2:
                this.type = "WAITRECEIVE";
                break;
            case 3:
                this.type = "WAITCCOMMENT";
                break;
            case 4:
                this.type = "RETURNED";
                break;

        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("lazyLoad", "onCreateView");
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

        // Before the view exists there is no view model, so the request is skipped. isInit is
        // still set, so a view model built afterwards receives true.
        if (orderPageDataBindingVM != null) {
            orderPageDataBindingVM.request();
        }
        isInit = true;
    }

    @Override
    protected void onInvisible() {
        this.isInit = false;
    }
}
