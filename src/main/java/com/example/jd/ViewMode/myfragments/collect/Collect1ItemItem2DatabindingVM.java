/*
 * Holds one row of the second collection list. It passes the context, the adapter, the row
 * binding, the JSON object and its position to BaseBean's five-argument constructor.
 * Collect2DatabindingVM creates it for each bound row.
 */
package com.example.jd.ViewMode.myfragments.collect;

import android.content.Context;

import com.example.jd.databinding.JdMyCollectItemItem2Binding;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class Collect1ItemItem2DatabindingVM extends BaseBean<JdMyCollectItemItem2Binding> {
    /**
     * Adds no behaviour of its own; state and behaviour come from BaseBean.
     */
    public Collect1ItemItem2DatabindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, JdMyCollectItemItem2Binding mBinding, JSONObject item, int position) {
        super(context, dataBindingBaseadapter, mBinding, item, position);
    }
}
