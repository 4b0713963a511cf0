/*
 * Reuses YBaseAdapter's inflation of the given layout and its item list, with items typed as plain
 * Object.
 */
package com.briravo.okhttputils.utils.adapter;

/**
 * 消费明细
 */
public class ConsumptionDetailAdapter extends YBaseAdapter {

    public ConsumptionDetailAdapter(int layoutId) {
        super(layoutId);
    }
    @Override
    public void onBind(YViewHolder holder, int position, Object data) {

    }
}
