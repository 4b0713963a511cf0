/*
 * One order list page filtered by status. The constructor turns a tab position into a status
 * string, onCreateView builds the OrderPageDataBindingVM once and reuses it, and lazyLoad asks it
 * to fetch data. isInit records whether a lazy load has happened since the page was last hidden,
 * and it is passed to the view model when created.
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
public class OrderItemPageFragment extends BaseFragment {
    private View mView;
    /**
     * Stays empty when the no-argument constructor is used or the position falls outside 0 to 4.
     */
    private String type="";
    private OrderPageDataBindingVM orderPageDataBindingVM;
    private boolean isInit=false;
    public OrderItemPageFragment() {
    }
    public OrderItemPageFragment(int type) {
        // Positions map in tab order: 0 all, 1 unpaid, 2 notreceived, 3 done, 4 cancel.
        switch (type) {
            case 0:
                this.type ="all";
                break;
            case 1:
                this.type = "unpaid";
                break;
            case 2:
                this.type = "notreceived";
                break;
            case 3:
                this.type = "done";
                break;
            case 4:
                this.type = "cancel";
                break;
        }

    }
    public OrderPageDataBindingVM getOrderPageDataBindingVM() {
        return orderPageDataBindingVM;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("lazyLoad","onCreateView");
        // Only the first call builds the view model; later view creations return the same root
        // view.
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
        if(orderPageDataBindingVM!=null){
            orderPageDataBindingVM.request();

        }
        // Set even when the view model does not exist yet, so a view model created afterwards
        // receives true.
        isInit = true;
    }
    @Override
    protected void onInvisible() {
        // Hiding the page resets the flag, so a view model created after this gets false.
        isInit = false;
    }
}
