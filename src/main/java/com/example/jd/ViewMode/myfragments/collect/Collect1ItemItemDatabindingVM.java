/*
 * Holds one row of the first collection list. It passes the context, the adapter, the row binding,
 * the JSON object and its position to BaseBean's five-argument constructor. Collect1DatabindingVM
 * creates it for each bound row.
 */
package com.example.jd.ViewMode.myfragments.collect;

import android.content.Context;

import com.example.jd.databinding.JdMyCollectItemItemBinding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class Collect1ItemItemDatabindingVM extends BaseBean<JdMyCollectItemItemBinding> {
    /**
     * Adds no behaviour of its own; everything comes from BaseBean.
     */
    public Collect1ItemItemDatabindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, JdMyCollectItemItemBinding mBinding, JSONObject item, int position) {
        super(context, dataBindingBaseadapter, mBinding, item, position);
    }
}
