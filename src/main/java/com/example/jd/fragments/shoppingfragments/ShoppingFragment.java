/*
 * Shopping cart screen whose content and loading are handled by ShoppinglayoutBindingVM, built in
 * onCreateView from the layout binding. Depending on the host, it writes a title and an edit label
 * into the host's title bar. It stores 2 in the shared Constant.index and hands a delete listener
 * to the view model on the first resume. Data is requested again whenever the fragment is
 * unhidden, and the cart-list request is cancelled by tag on destroy.
 */
package com.example.jd.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppinglayoutBindingVM;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.adapters.ShoppingAdapter;
import com.example.jd.constant.Constant;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdShoppingLayoutBinding;
import com.example.jd.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.LActivity;

@SuppressLint("ValidFragment")
public class ShoppingFragment extends BaseFragment {
    private View mView;
    private int page = 1;
    private View mHeadView;
    private LayoutInflater mInflater;
    private XRecyclerView mRecyclerView;
    private ShoppingAdapter mShoppingAdapter;
    private ViewGroup mContainer;
    private ArrayList<JSONObject> datas;
    private ShoppinglayoutBindingVM shoppinglayoutBindingVM;
    /**
     * Set by the host through setOnDeleteListener; it reaches the view model only on the first
     * onResume, so it must be set before then.
     */
    private ShoppinglayoutBindingVM.OnDeleteListener onDeleteListener;
    private DataBindingBaseadapter dataBindingBaseadapter;
    private boolean isOne=true;
    public void setOnDeleteListener(ShoppinglayoutBindingVM.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void onDestroy() {
        // Cancels only requests tagged with this exact cart-list URL string built from
        // MyGlobal.SERVER_URL.
        OkHttpUtils.getInstance().cancelTag(MyGlobal.SERVER_URL + "&c=JingDong&a=cartList");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads the cart each time the fragment is shown again; hiding it does not reload.
        if(!hidden) {
            shoppinglayoutBindingVM.request();
        }
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        JdShoppingLayoutBinding shoppingLayoutBinding=DataBindingUtil.inflate(inflater, R.layout.jd_shopping_layout,container,false);
        shoppinglayoutBindingVM=new ShoppinglayoutBindingVM(getContext(),shoppingLayoutBinding);
        // A LActivity host gets the title only when the extra tilekey is 1, while the
        // BSSC_BaseActivity check below does not look at the extra.
        if(getActivity().getIntent().getIntExtra("tilekey",0)==1 ){
            if(getActivity()instanceof LActivity){
                ((TextView)((LActivity)getActivity()).findViewById(R.id.top_title)).setText("购物车");
                TextView textView=(TextView) ((LActivity)getActivity()).findViewById(R.id.top_right);
                textView.setText("编辑");
                textView.setVisibility(View.VISIBLE);
            }
        }
        if (getActivity()instanceof BSSC_BaseActivity){
            BSSC_BaseActivity bssc_baseActivity=(BSSC_BaseActivity)getActivity();
            (( TextView)bssc_baseActivity.findViewById(R.id.top_title)).setText("购物车");
            TextView textView=(TextView) ((BSSC_BaseActivity)getActivity()).findViewById(R.id.top_right);
            textView.setText("编辑");
            textView.setVisibility(View.VISIBLE);
        }
        init();
        return shoppinglayoutBindingVM.getRoot();
    }
    @Override
    protected void init() {
       // Shared static value; code reading Constant.index sees 2 once this view has been created.
       Constant.index=2;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShoppingFragment");
        // isOne limits the listener hand-off to the first resume of this instance, although
        // onResume runs on every return.
        if(isOne){
            isOne=false;
            shoppinglayoutBindingVM.setOnDeleteListener(onDeleteListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingFragment");
    }
}
