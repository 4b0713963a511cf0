/*
 * Row view-model for the second coupon list. The page creates one per bind and registers itself
 * through setOnCheckedListener. setTextMo swaps the selection radio for the server's status_msg
 * text, while himtTextMo only hides that text.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.content.Context;
import android.view.View;

import com.example.jd.databinding.MyCouponListItemLayout2Binding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class CouponListPageItem2BindingVM extends BaseBean<MyCouponListItemLayout2Binding> {
    onCheckedListener onCheckedListener;

    /**
     * The page implements this interface to learn which row was picked, its amount and its coupon
     * id.
     */
    public interface onCheckedListener {
        void OnChecked(int position, double money, String id);
    }

    public void setOnCheckedListener(CouponListPageItem2BindingVM.onCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public CouponListPageItem2BindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, MyCouponListItemLayout2Binding mBinding, JSONObject jsonObject, int Position) {
        super(context, dataBindingBaseadapter, mBinding, jsonObject, Position);
        init();
    }

    /**
     * Replaces the radio with the status_msg text. The money argument does not affect what is
     * shown.
     */
    public void setTextMo(double money) {
        mBinding.textMo.setVisibility(View.VISIBLE);
        mBinding.textMo.setText(jsonObject.optString("status_msg"));
        mBinding.radio.setVisibility(View.GONE);

    }

    /**
     * Hides the text but leaves the radio's visibility as it was, unlike the first list's row.
     */
    public void himtTextMo() {
        mBinding.textMo.setVisibility(View.GONE);
    }

    private void init() {

    }
}
