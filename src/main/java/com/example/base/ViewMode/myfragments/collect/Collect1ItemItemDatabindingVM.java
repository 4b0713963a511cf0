/*
 * Wraps one row bound to MyCollectItemItemBinding: the constructor passes the context, adapter,
 * binding, the row's JSONObject and its position to BaseBean and adds nothing of its own.
 */
package com.example.base.ViewMode.myfragments.collect;

import android.content.Context;

import com.example.base.databinding.MyCollectItemItemBinding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class Collect1ItemItemDatabindingVM extends BaseBean<MyCollectItemItemBinding> {
    public Collect1ItemItemDatabindingVM(Context context, DataBindingBaseadapter baseAdapter, MyCollectItemItemBinding binding, JSONObject jsonObject, int Position) {
        super(context,baseAdapter,binding,jsonObject,Position);
    }

}
