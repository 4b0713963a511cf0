/*
 * One after-sales list page, built lazily. onCreateView creates the AfterSalePageBindingVM only
 * once and returns its root on later view creations, and lazyLoad asks it to request data. isInit
 * turns true after a lazy load and false when the page is hidden, and its value when the view
 * model is created is passed into it.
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
import com.example.jd.ViewMode.myfragments.order.AfterSalePageBindingVM;
import com.example.jd.databinding.JsAfterSalePageOneBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class AfterSalePageFragment extends BaseFragment {
    private View mView;
    /**
     * Page kind given by AfterSaleFragment: 0 for the first tab, 1 for the second.
     */
    private int type=0;
    private AfterSalePageBindingVM afterSalePageBindingVM;
    private boolean isInit=false;
    public AfterSalePageFragment() {
    }
    public AfterSalePageFragment(int type) {
        this.type = type;
    }
    public AfterSalePageBindingVM getOrderPageDataBindingVM() {
        return afterSalePageBindingVM;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("lazyLoad","onCreateView");
        // Reusing the first view model means a recreated view gets the same root view back.
        if(afterSalePageBindingVM==null) {
            JsAfterSalePageOneBinding mBindData = DataBindingUtil.inflate(inflater, R.layout.js_after_sale_page_one, container, false);
            afterSalePageBindingVM = new AfterSalePageBindingVM(getActivity(), mBindData, type, isInit);
        }
        return afterSalePageBindingVM.getRoot();
    }
    @Override
    protected void init() {
    }
    @Override
    protected void lazyLoad() {
        // lazyLoad can run before onCreateView. In that case no request is made, but isInit still
        // becomes true, so the view model built afterwards receives true.
        if(afterSalePageBindingVM!=null){
            afterSalePageBindingVM.request();
        }
        isInit = true;
    }
    @Override
    protected void onInvisible() {
        isInit = false;
    }
}
