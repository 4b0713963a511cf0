/*
 * Wraps one row of the balance bank list: the constructor passes the context, the list adapter,
 * the row binding, the row's JSONObject and its position to BaseBean and adds nothing of its own.
 */
package com.example.base.ViewMode.myfragments.balance;

import android.content.Context;

import com.example.base.databinding.MyBalanceBankItemBinding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class BalanceBankItemDataBindingVM extends BaseBean<MyBalanceBankItemBinding> {
    public BalanceBankItemDataBindingVM(Context context, DataBindingBaseadapter baseAdapter, MyBalanceBankItemBinding binding, JSONObject jsonObject, int Position) {
        super(context,baseAdapter,binding,jsonObject,Position);
    }

}
