/*
 * Hosts one of fifteen fragments inside an LActivity, chosen by an integer id constant.
 * installSimpleFragment maps the id to a new fragment instance and passes it to replaceFragment.
 * replaceTopLayout supplies a custom top bar layout for the one id that has one. The activity also
 * registers itself with AppManagerUtils and reports resume and pause to Umeng analytics.
 */
package com.example.base.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.base.R;
import com.example.base.fragments.myfragments.CollectFragment;
import com.example.base.fragments.myfragments.ShopFootprintFragment;
import com.example.base.fragments.myfragments.balance.BalanceBankFragment;
import com.example.base.fragments.myfragments.balance.BalanceFragment;
import com.example.base.fragments.myfragments.balance.BalanceTXFragment;
import com.example.base.fragments.myfragments.orderfragment.OrderDetailsFragment;
import com.example.base.fragments.myfragments.orderfragment.OrderEvaluateFragment;
import com.example.base.fragments.myfragments.orderfragment.OrderFragment;
import com.example.base.fragments.shoppingfragments.ShoppingAddressAddFragment;
import com.example.base.fragments.shoppingfragments.ShoppingAddressFragment;
import com.example.base.fragments.shoppingfragments.ShoppingCompleteFragment;
import com.example.base.fragments.shoppingfragments.ShoppingDetailsFragment;
import com.example.base.fragments.shoppingfragments.ShoppingFragment;
import com.example.base.fragments.shoppingfragments.ShoppingSelectPayFragment;
import com.example.base.fragments.shoppingfragments.shoppingAddressEditFragment;
import com.example.base.utils.AppManagerUtils;
import com.umeng.analytics.MobclickAgent;

import xxx.android.example.com.mainlibrary.LActivity;

public class DetailActivity extends LActivity {
    /**
     * Ids run consecutively from 1 to 15 and each matches one case in installSimpleFragment, so a
     * new screen needs both a new constant and a case there.
     */
    public final static int SHOPPINGDETAILSFRAGMENT=1;
    public final static int SHOPPINGSELECTPAY=2;
    public final static int SHOPPINGCOMPLETEFRAGMENT=3;
    public final static int COLLECTFRAGMENT=4;/*我的收藏*/
    public final static int FOOTPRINTFRAGMENT=5;/*我的足迹*/
    public final static int BALANCEFRAGMENT=6;/*余额*/
    public final static int BALANCETXFRAGMENT=7;/*提现*/
    public final static int BALANCEBANKFRAGMENT=8;/*选择银行*/
    public final static int SHOPPINGADDRESSFRAGMENT=9;/*地址查看*/
    public final static int SHOPPINGADDRESSADDFRAGMENT=10;/*地址添加*/
    public final static int SHOPPINGADDRESSEDITFRAGMENT=11;/*地址修改*/
    public final static int ORDERFRAGMENT=12;/*我的order*/
    public final static int ORDERDETAILSFRAGMENT=13;/*orderxq*/
    public final static int ORDEREVALUATEFRAGMENT=14;/*orderPJ*/
    public final static int SHOPPINGFRAGMENT=15;/*shopping*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManagerUtils after the LActivity setup in super.onCreate has run.
        AppManagerUtils.getAppManager().addActivity(this);
    }

    @Override
    protected void installSimpleFragment(int fragmentid) {
        // Every call creates a fresh fragment instance. An id outside 1 to 15 matches no case and
        // installs nothing.
        switch (fragmentid){
            case SHOPPINGDETAILSFRAGMENT:
                replaceFragment(new ShoppingDetailsFragment());
                break;
            case SHOPPINGSELECTPAY:
                replaceFragment(new ShoppingSelectPayFragment());
                break;
            case SHOPPINGCOMPLETEFRAGMENT:
                replaceFragment(new ShoppingCompleteFragment());
                break;
            case COLLECTFRAGMENT:
                replaceFragment(new CollectFragment());
                break;
            case FOOTPRINTFRAGMENT:
                replaceFragment(new ShopFootprintFragment());
                break;
            case BALANCEFRAGMENT:
                replaceFragment(new BalanceFragment());
                break;
            case BALANCETXFRAGMENT:
                replaceFragment(new BalanceTXFragment());
                break;
            case BALANCEBANKFRAGMENT:
                replaceFragment(new BalanceBankFragment());
                break;
            case SHOPPINGADDRESSFRAGMENT:
                replaceFragment(new ShoppingAddressFragment());
                break;
            case SHOPPINGADDRESSADDFRAGMENT:
                replaceFragment(new ShoppingAddressAddFragment());
                break;
            case SHOPPINGADDRESSEDITFRAGMENT:
               replaceFragment(new shoppingAddressEditFragment());
                break;
            case ORDERFRAGMENT:
                replaceFragment(new OrderFragment());
                break;
            case ORDERDETAILSFRAGMENT:
                replaceFragment(new OrderDetailsFragment());
                break;
            case ORDEREVALUATEFRAGMENT:
                replaceFragment(new OrderEvaluateFragment());
                break;
            case SHOPPINGFRAGMENT:
                replaceFragment(new ShoppingFragment());
                break;
        }
    }

    @Override
    protected int replaceTopLayout(int id) {
        // Returns 0 for every id except the address edit screen.
        int res_id=0;
        switch (id){
            case SHOPPINGADDRESSEDITFRAGMENT:
                // Example: id 11 yields shoppint_address_edit_top, while id 9 matches no case and
                // keeps 0.
                res_id= R.layout.shoppint_address_edit_top;
                break;
        }
        return res_id;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so Umeng records each period this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
