/*
 * Shows one coupon page through a CouponPageDataBindingVM, which is built once per fragment
 * instance from the binding, the host activity, a type string and the current isInit flag. The
 * constructor turns the tab position into that type string. lazyLoad asks the view model for data,
 * and onInvisible clears the flag.
 */
package com.example.jd.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.CouponPageDataBindingVM;
import com.example.jd.databinding.MyCouponListFragmentLayoutBinding;
import com.example.jd.fragments.BaseFragment;

/**
 * Lint check suppressed because a constructor takes an argument.
 */
@SuppressLint("ValidFragment")
public class CouponListPageFragment extends BaseFragment {
    private View mView;
    private CouponPageDataBindingVM couponPageDataBindingVM;
    /**
     * Set by lazyLoad and cleared by onInvisible; the view model only receives its value at the
     * moment it is built.
     */
    private boolean isInit=false;
    private String type="";

    public CouponListPageFragment() {
    }

    /**
     * Position 0 gives type "1" and position 1 gives "0"; any other value, or the no-argument
     * constructor, keeps the initial value.
     */
    public CouponListPageFragment(int type) {
        switch (type){
            case 0:
                this.type="1";
                break;
            case 1:
                this.type="0";
                break;
        }
    }

    public CouponPageDataBindingVM getOrderPageDataBindingVM() {
        return couponPageDataBindingVM;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("lazyLoad", "onCreateView");
        // Built only on the first call, so a view recreated by the pager returns the same root
        // with its bound data.
        if (couponPageDataBindingVM == null) {
            MyCouponListFragmentLayoutBinding mBindData = DataBindingUtil.inflate(inflater,
                    R.layout.my_coupon_list_fragment_layout, container, false);
            couponPageDataBindingVM = new CouponPageDataBindingVM(getActivity(), mBindData,type,isInit);
        }
        return couponPageDataBindingVM.getRoot();
    }

    @Override
    protected void init() {

    }
    @Override
    protected void lazyLoad() {
        // Before onCreateView has built the view model nothing is requested, but isInit is still
        // set.
        if (couponPageDataBindingVM!=null){
            couponPageDataBindingVM.request();
        }
        isInit=true;
    }

    @Override
    protected void onInvisible() {
        isInit=false;
    }
}
