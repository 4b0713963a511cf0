/*
 * Wraps one row bound to MyCollectItemItem2Binding: the constructor passes the context, adapter,
 * binding, the row's JSONObject and its position to BaseBean and adds nothing of its own.
 */
package com.example.base.ViewMode.myfragments.collect;

import android.content.Context;

import com.example.base.databinding.MyCollectItemItem2Binding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class Collect1ItemItem2DatabindingVM extends BaseBean<MyCollectItemItem2Binding> {
    public Collect1ItemItem2DatabindingVM(Context context, DataBindingBaseadapter baseAdapter, MyCollectItemItem2Binding binding, JSONObject jsonObject, int Position) {
        super(context,baseAdapter,binding,jsonObject,Position);
    }

}
