/*
 * Host screen that shows one fragment chosen by an integer id. installSimpleFragment maps each
 * constant to a new fragment instance passed to replaceFragment. replaceTopLayout(int) picks a
 * custom top-bar layout for the two address-edit ids. onCreate adds the activity to
 * AppManagerUtils after LActivity's own setup, and onResume and onPause report the screen to
 * MobclickAgent.
 */
package com.example.jd.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.jd.R;
import com.example.jd.fragments.myfragments.CollectFragment;
import com.example.jd.fragments.myfragments.ShopFootprintFragment;
import com.example.jd.fragments.myfragments.balance.BalanceBankFragment;
import com.example.jd.fragments.myfragments.balance.BalanceFragment;
import com.example.jd.fragments.myfragments.balance.BalanceTXFragment;
import com.example.jd.fragments.myfragments.orderfragment.AfterQueryDetailsFragment;
import com.example.jd.fragments.myfragments.orderfragment.AfterQuerySubtimFragment;
import com.example.jd.fragments.myfragments.orderfragment.AfterSaleAddressEditFragment;
import com.example.jd.fragments.myfragments.orderfragment.AfterSaleFragment;
import com.example.jd.fragments.myfragments.orderfragment.AfterSaleSubtimFragment;
import com.example.jd.fragments.myfragments.orderfragment.AfterSaleSubtimFragment2;
import com.example.jd.fragments.myfragments.orderfragment.OrderDetailsFragment;
import com.example.jd.fragments.myfragments.orderfragment.OrderEvaluateFragment;
import com.example.jd.fragments.myfragments.orderfragment.OrderFragment;
import com.example.jd.fragments.shoppingfragments.CouponListFragment;
import com.example.jd.fragments.shoppingfragments.CouponListPageFragment2;
import com.example.jd.fragments.shoppingfragments.ShoppingAddressAddFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingAddressFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingCompleteFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingDetailsFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingInvoiceFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingSelectPayFragment;
import com.example.jd.fragments.shoppingfragments.shoppingAddressEditFragment;
import com.example.jd.utils.AppManagerUtils;
import com.umeng.analytics.MobclickAgent;

import xxx.android.example.com.mainlibrary.LActivity;

/**
 * 子页面 显示activity 界面
 */
public class DetailActivity extends LActivity {
    /**
     * Page ids 1 to 24; as switch case labels each must be a distinct constant, and an id outside
     * them produces no fragment; ids 1–3 select the details, select-pay and complete fragments.
     */
    public static final int SHOPPINGDETAILSFRAGMENT =1;
    public static final int SHOPPINGSELECTPAY = 2;
    public static final int SHOPPINGCOMPLETEFRAGMENT=3;
    /**
     * Ids 4–8 select the collect and footprint fragments and the three balance fragments.
     */
    public  static final int COLLECTFRAGMENT=4;
    public static final int FOOTPRINTFRAGMENT=5;
    public static final int BALANCEFRAGMENT=6;
    public static final int BALANCETXFRAGMENT=7;
    public static final int BALANCEBANKFRAGMENT=8;
    /**
     * Ids 9–11 select the address fragments; 11 also gets a custom top layout.
     */
    public static final int SHOPPINGADDRESSFRAGMENT =9;
    public static final int SHOPPINGADDRESSADDFRAGMENT =10;
    public static final int SHOPPINGADDRESSEDITFRAGMENT =11;
    /**
     * Ids 12–14 select the order, order details and order evaluate fragments.
     */
    public static final int ORDERFRAGMENT=12;
    public static final int ORDERDETAILSFRAGMENT =13;
    public static final int ORDEREVALUATEFRAGMENT =14;
    /**
     * 15 and 16 select the cart and invoice fragments.
     */
    public static final int SHOPPINGFRAGMENT =15;
    public static final int SHOPPINGINVOICEFRAGMENT =16;
    /**
     * Ids 17–22 select the after-sale fragments; 19 shares the address-edit top layout with 11,
     * and 22 maps to AfterSaleSubtimFragment2.
     */
    public static final int AFTERSALEFRAGMENT =17;
    public static final int AFTERSALESUBTIMFRAGMENT=18;
    public static final int AFTERSALEADDRESSEDITFRAGMENT =19;
    public static final int AFTERQUERYDETAILSFRAGMENT =20;
    public static final int AFTERQUERYSUBTIMFRAGMENT=21;
    public static final int AFTERSALESUBTIMFRAGMENT2=22;
    /**
     * 23 and 24 select the two coupon fragments.
     */
    public static final int COUPONLISTFRAGMENT = 23;
    public static final int COUPONLISTPAGEFRAGMENT2 = 24;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate so LActivity's setup comes first.
        AppManagerUtils.getAppManager().addActivity(this);

    }


    @Override
    protected void installSimpleFragment(int id) {
        // Each case creates a new fragment instance, so every visit builds the page fresh; an id
        // with no case makes no replaceFragment call.
        switch (id){
            case SHOPPINGDETAILSFRAGMENT:
                replaceFragment(new ShoppingDetailsFragment());//商品详情
                break;
            case SHOPPINGSELECTPAY:
                replaceFragment(new ShoppingSelectPayFragment());//选路付款
                break;
            case SHOPPINGCOMPLETEFRAGMENT:
                replaceFragment(new ShoppingCompleteFragment());//完成
                break;
            case COLLECTFRAGMENT:
                replaceFragment(new CollectFragment());//收藏
                break;
            case FOOTPRINTFRAGMENT:
                replaceFragment(new ShopFootprintFragment());//足迹
                break;
            case BALANCEFRAGMENT:
                replaceFragment(new BalanceFragment());//余额
                break;
            case BALANCETXFRAGMENT:
                replaceFragment(new BalanceTXFragment());//余额提现
                break;
            case BALANCEBANKFRAGMENT:
                replaceFragment(new BalanceBankFragment());//余额银行
                break;
            case SHOPPINGADDRESSFRAGMENT:
                replaceFragment(new ShoppingAddressFragment());//购物选择地址
                break;
            case SHOPPINGADDRESSADDFRAGMENT:
                replaceFragment(new ShoppingAddressAddFragment());// 购物选择地址添加
                break;
            case SHOPPINGADDRESSEDITFRAGMENT:
                replaceFragment(new shoppingAddressEditFragment());//购物地址编辑
                break;
            case ORDERFRAGMENT:
                replaceFragment(new OrderFragment());//订单

                break;
            case ORDERDETAILSFRAGMENT:
                replaceFragment(new OrderDetailsFragment());//订单详情

                break;
            case ORDEREVALUATEFRAGMENT:
                replaceFragment(new OrderEvaluateFragment());//订单评论

                break;
            case SHOPPINGFRAGMENT:
                replaceFragment(new ShoppingFragment());//购物车
                break;
            case SHOPPINGINVOICEFRAGMENT:
                replaceFragment(new ShoppingInvoiceFragment());//发票
                break;
            case AFTERSALEFRAGMENT :
                replaceFragment(new AfterSaleFragment());//退货售后
                break;
            case AFTERSALESUBTIMFRAGMENT:
                replaceFragment(new AfterSaleSubtimFragment());//提交退货售后
                break;
            case AFTERSALESUBTIMFRAGMENT2:
                replaceFragment(new AfterSaleSubtimFragment2());//提交退货售后2
                break;
            case AFTERSALEADDRESSEDITFRAGMENT :
                replaceFragment(new AfterSaleAddressEditFragment());//退货售后地址编辑
                break;
            case AFTERQUERYDETAILSFRAGMENT :
                replaceFragment(new AfterQueryDetailsFragment());//退货售后详情
                break;
            case AFTERQUERYSUBTIMFRAGMENT:
                replaceFragment(new AfterQuerySubtimFragment());//退货售后详情 提交审核、填写退货快递单号
                break;
            case COUPONLISTFRAGMENT:
                replaceFragment(new CouponListFragment()); // 选择优惠券
                break;
            case COUPONLISTPAGEFRAGMENT2:
                replaceFragment(new CouponListPageFragment2()); // 优惠券列表
                break;
        }


    }


    /**
     * This overload receives the page id, so the top bar can vary per fragment shown.
     */
    @Override
    protected int replaceTopLayout(int id ) {
        // Starts at 0 and only the two address-edit ids change it, so both share
        // shoppint_address_edit_top; every other id returns 0.
        int res = 0;
        switch (id){
            case SHOPPINGADDRESSEDITFRAGMENT:
                res= R.layout.shoppint_address_edit_top;
                break;
            case AFTERSALEADDRESSEDITFRAGMENT:
                res= R.layout.shoppint_address_edit_top;

                break;
        }
        return res;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking: the onResume and onPause calls stay paired so the time spent on
        // this screen is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported after super.onPause, mirroring the order used in onResume.
        MobclickAgent.onPause(this);
    }

}
