/*
 * Binds a map built from a one-key JSON object, with coll set to "111", as the layout's item
 * variable.
 */
package com.example.jd.ViewMode.myfragments;

import android.content.Context;

import com.example.jd.databinding.JsMyLayoutBinding;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class MyLayoutDatailsBindingVm extends BaseBean<JsMyLayoutBinding> {
    public MyLayoutDatailsBindingVm(Context context, JsMyLayoutBinding shoppingItemLayoutBinding) {
        super(context, shoppingItemLayoutBinding);
        // A JSONException is printed and swallowed, so construction still completes with item left
        // unset.
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void init() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject number = new JSONObject();
        number.put("number", 1);
        jsonObject.put("coll", "111");
        mBinding.setItem(JSON_TO_Map.getMapForJson(jsonObject));
    }
}
