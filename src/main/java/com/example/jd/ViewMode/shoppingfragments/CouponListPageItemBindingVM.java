/*
 * Row view-model for the first coupon list. Each row's checked state lives in the row JSON under
 * "radio", so a rebound or recycled view shows the stored value. Checking the radio reports the
 * row position, money, id and the hosting activity's "index" extra to a registered listener.
 * setTextMo and himtTextMo switch between the status_msg text and the radio.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.example.jd.databinding.MyCouponListItemLayoutBinding;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;

public class CouponListPageItemBindingVM extends BaseBean<MyCouponListItemLayoutBinding> {

    /**
     * Read from the activity intent on every bind and passed back unchanged with each selection.
     */
    private int index;

    onCheckedListener onCheckedListener;

    public interface onCheckedListener {
        void OnChecked(int position, double money, int index, String id);
    }

    public void setOnCheckedListener(CouponListPageItemBindingVM.onCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public CouponListPageItemBindingVM(Context context, DataBindingBaseadapter dataBindingBaseadapter, MyCouponListItemLayoutBinding mBinding, JSONObject jsonObject, int Position) {
        super(context, dataBindingBaseadapter, mBinding, jsonObject, Position);
        init();
    }

    public void setTextMo(double money) {
        mBinding.textMo.setVisibility(View.VISIBLE);
        mBinding.textMo.setText(jsonObject.optString("status_msg"));
        mBinding.radio.setVisibility(View.GONE);

    }

    public void himtTextMo() {
        mBinding.textMo.setVisibility(View.GONE);
        mBinding.radio.setVisibility(View.VISIBLE);
    }

    private void init() {
        // The listener is detached before setChecked. On a recycled view this stops the previous
        // row's listener from firing and writing that row's "radio" flag.
        mBinding.radio.setOnCheckedChangeListener(null);
        mBinding.radio.setChecked(jsonObject.optBoolean("radio", false));
        mBinding.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Writing the flag back into the shared JSON keeps the choice when the list is
                    // redrawn or rebound.
                    jsonObject.put("radio", isChecked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (onCheckedListener != null) {
                    // Only a check is reported; unchecking just records false.
                    if (isChecked) {
                        // money is parsed from its string form, so an empty or non-numeric value
                        // throws NumberFormatException.
                        onCheckedListener.OnChecked(Position, Double.valueOf(jsonObject.optString("money")), index, jsonObject.optString("id"));
                    }
                }
            }
        });
        // The activity must carry a numeric "index" string extra; if it is absent,
        // Integer.valueOf(null) throws NumberFormatException.
        index = Integer.valueOf(mActivity.getIntent().getStringExtra("index"));
    }


}
