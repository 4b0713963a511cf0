/*
 * Holds one bound bank row. It passes the context, the owning adapter, the row binding, the row's
 * JSON object and its layout position to BaseBean's five-argument constructor.
 * BalanceBankDataBindingVM creates it for each bound row.
 */
package com.example.jd.ViewMode.myfragments.balance;

import android.content.Context;

import com.example.jd.databinding.JdMyBalanceBankItemBinding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class BalanceBankItemDataBindingVM extends BaseBean<JdMyBalanceBankItemBinding> {
    /**
     * Adds no behaviour of its own; everything it does comes from BaseBean.
     */
    public BalanceBankItemDataBindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, JdMyBalanceBankItemBinding mBinding, JSONObject item, int position) {
        super(context, dataBindingBaseadapter, mBinding, item, position);
    }
}
