/*
 * Binds one entry of a heart-balance history: an icon chosen by type, the type message, a date,
 * and up to four signed changes labelled 红心, 绿心, 蓝心 and 休眠蓝心. Every visibility is set on each
 * bind, so a recycled row carries nothing over from the entry it showed before. Each change string
 * is parsed as a double. A positive change is coloured green and prefixed with "+", a negative one
 * is coloured with R.color.rad, and a zero one is hidden.
 */
package com.briravo.okhttputils.utils.adapter;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.LoveDetailData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

/**
 * 蓝爱心明细数据
 */
public class LoveDetailAdapter extends GodBaseAdapter<LoveDetailData>{
    public LoveDetailAdapter(int layoutId) {
        super(layoutId);
    }
    @Override
    public void onBind(GodViewHolder holder, int position, LoveDetailData data) {
        // These views are reset to visible before the per-entry choices, because row views are
        // reused and a label hidden for an earlier zero change would otherwise stay hidden.
        holder.getView(R.id.time_tv).setVisibility(View.VISIBLE);
        holder.getView(R.id.right_root_view).setVisibility(View.GONE);
        holder.getView(R.id.detail_time_tv).setVisibility(View.GONE);
        holder.getView(R.id.love_root_view).setVisibility(View.VISIBLE);
        holder.getView(R.id.rad_tv).setVisibility(View.VISIBLE);
        holder.getView(R.id.green_tv).setVisibility(View.VISIBLE);
        holder.getView(R.id.blue_tv).setVisibility(View.VISIBLE);
        holder.getView(R.id.bluesleep_tv).setVisibility(View.VISIBLE);
        // Only the row at position 0 shows item_top_view; every other row hides it.
        if (position == 0){
            holder.getView(R.id.item_top_view).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.item_top_view).setVisibility(View.GONE);
        }
        // Types "1" and "2" get the lanxin icon and every other type gets hongxin; getType must
        // not return null here, or equals throws.
        if (data.getType().equals("1")||data.getType().equals("2")) {
            holder.setImageResource(R.id.icon_img, R.mipmap.lanxin);
        }else{
            holder.setImageResource(R.id.icon_img, R.mipmap.hongxin);
        }

        holder.setText(R.id.name_tv, data.getTypemsg());

        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null, so each change field must hold a number.
        double greenchange = Double.parseDouble(data.getGreenchange());
        double bluechange = Double.parseDouble(data.getBluechange());

        double redchange = Double.parseDouble(data.getRedchange());
        double bluesleepchange = Double.parseDouble(data.getBluesleepchange());
        // sub is shared by all four labels. Each label gets the "+" prefix only when its own change
        // is positive.
        String sub ="";
        // Each change falls into exactly one of the three branches. For example, redchange 0
        // leaves rad_tv GONE, although its text is still set below.
        if (redchange>0) {
            holder.setTextColor(R.id.rad_tv, R.color.green);
            sub = "+";
        }
        if (redchange<0) {
            holder.setTextColor(R.id.rad_tv, R.color.rad);
        }
        if (redchange==0) {
            holder.getView(R.id.rad_tv).setVisibility(View.GONE);
        }
        if (greenchange>0) {
            holder.setTextColor(R.id.green_tv, R.color.green);
            sub = "+";
        }
        if (greenchange<0) {
            holder.setTextColor(R.id.green_tv, R.color.rad);
        }
        if (greenchange==0) {
            holder.getView(R.id.green_tv).setVisibility(View.GONE);
        }
        if (bluechange>0) {
            holder.setTextColor(R.id.blue_tv, R.color.green);
            sub = "+";
        }
        if (bluechange<0) {
            holder.setTextColor(R.id.blue_tv, R.color.rad);
        }
        if (bluechange==0) {
            holder.getView(R.id.blue_tv).setVisibility(View.GONE);
        }
        if (bluesleepchange>0) {
            holder.setTextColor(R.id.bluesleep_tv, R.color.green);
            sub = "+";
        }
        if (bluesleepchange<0) {
            holder.setTextColor(R.id.bluesleep_tv, R.color.rad);
        }
        if (bluesleepchange==0) {
            holder.getView(R.id.bluesleep_tv).setVisibility(View.GONE);
        }
        // Example: bluechange "3" shows 蓝心+3.0 and "-2" shows 蓝心-2.0, because the parsed double is
        // concatenated with Java's default double formatting.
        holder.setText(R.id.blue_tv, "蓝心"+(bluechange>0?sub:"")+bluechange);
        holder.setText(R.id.rad_tv, "红心"+(redchange>0?sub:"")+redchange);
        holder.setText(R.id.green_tv, "绿心"+(greenchange>0?sub:"")+greenchange);
        holder.setText(R.id.bluesleep_tv, "休眠蓝心"+(bluesleepchange>0?sub:"")+bluesleepchange);
        // The creation time goes through TimestampTransform.getYMD, and the resulting string is
        // shown in time_tv.
        String time = TimestampTransform.getYMD(data.getCreatetime());
        holder.setText(R.id.time_tv, time);
    }
}
