/*
 * Shows a coupon page through CouponPageData2BindingVM with its own layout and no type string. The
 * view model is built once, on the first onCreateView, from the host activity, the binding and the
 * isInit flag. lazyLoad makes it request data, and onInvisible clears the flag again.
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
import com.example.jd.ViewMode.shoppingfragments.CouponPageData2BindingVM;
import com.example.jd.databinding.MyCouponListFragmentLayout2Binding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class CouponListPageFragment2 extends BaseFragment {
    private View mView;
    private CouponPageData2BindingVM couponPageDataBindingVM;
    private boolean isInit=false;

    public CouponListPageFragment2() {

    }

    public CouponPageData2BindingVM getOrderPageDataBindingVM() {
        return couponPageDataBindingVM;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("lazyLoad", "onCreateView");
        // Created once; later onCreateView calls return the same root view, so loaded data
        // survives view recreation.
        if (couponPageDataBindingVM == null) {
            MyCouponListFragmentLayout2Binding mBindData = DataBindingUtil.inflate(inflater,
                    R.layout.my_coupon_list_fragment_layout2, container, false);
            couponPageDataBindingVM = new CouponPageData2BindingVM(getActivity(), mBindData,isInit);
        }
        return couponPageDataBindingVM.getRoot();
    }

    @Override
    protected void init() {

    }
    @Override
    protected void lazyLoad() {
        // With no view model yet, the request is skipped but the page is still marked as
        // initialized.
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
