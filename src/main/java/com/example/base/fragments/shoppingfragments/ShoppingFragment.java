/*
 * Shows the shopping_layout screen, whose content and loading live in ShoppinglayoutBindingVM,
 * built from the layout's binding. The fragment sets the host's top_title text and records the
 * page with Umeng while resumed. It also writes 2 into Constant.index and asks the view model to
 * request data again each time the fragment is unhidden.
 */
package com.example.base.fragments.shoppingfragments;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.ViewMode.shoppingfragments.ShoppinglayoutBindingVM;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.adapters.ShoppingAdapter;
import com.example.base.constant.Constant;
import com.example.base.databinding.ShoppingLayoutBinding;
import com.example.base.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.LActivity;

@SuppressLint("ValidFragment")
public class ShoppingFragment extends BaseFragment {
    private View mView;
    private ShoppingAdapter mShoppingAdapter;
    private XRecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    private ShoppinglayoutBindingVM shoppinglayoutBindingVM;
    private ViewGroup mContainer;
    private int page = 1;
    private ArrayList<JSONObject> datas;
    private DataBindingBaseadapter dataBindingBaseadapter;
    private View mHeadView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only when becoming visible, as when a show/hide transaction brings this fragment back.
        // It relies on onCreateView having created the view model first.
        if (!hidden){
            shoppinglayoutBindingVM.request();
        }
        super.onHiddenChanged(hidden);

    }

    @Override
    protected void init() {
        // Writes a shared static value; onCreateView calls this explicitly after the view model
        // exists.
        Constant.index=2;
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShoppingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingFragment");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mInflater = inflater;
        this.mContainer = container;
        ShoppingLayoutBinding shoppingLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.shopping_layout, container, false);
        shoppinglayoutBindingVM = new ShoppinglayoutBindingVM(getContext(), shoppingLayoutBinding);

        // A tilekey of 1 turns on the title only for LActivity hosts; a missing extra reads as 0
        // and skips it.
        if (getActivity().getIntent().getIntExtra("tilekey", 0) == 1) {
            if (getActivity() instanceof LActivity) {
                ((TextView) ((LActivity) getActivity()).findViewById(R.id.top_title)).setText("购物车");
            }
        }

        // Runs regardless of tilekey, so a BSSC_BaseActivity host always gets the title; both
        // blocks may set the same view.
        if (getActivity() instanceof BSSC_BaseActivity){
            BSSC_BaseActivity baseActivity= (BSSC_BaseActivity) getActivity();
            ((TextView)baseActivity.findViewById(R.id.top_title)).setText("购物车");
        }

        init();
        return shoppinglayoutBindingVM.getRoot();
    }
}
