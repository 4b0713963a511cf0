/*
 * Fills a fixed ten-cell grid of home shortcuts from two parallel arrays, an icon resource and a
 * label per cell, using a ListView-style adapter with a ViewHolder stored in each cell's tag. A
 * click on a cell either shows the shared ExploitDialog or, for cell 8, checks login state through
 * the application object and starts RechargeActivity with a Bundle.
 */
package com.example.base.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.ui.activity.RechargeActivity;
import com.example.base.BaseApplication;
import com.example.base.R;
import com.example.base.dialog.ExploitDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class Home_GridViewAdapter extends android.widget.BaseAdapter {
    private Activity mActivity;
    /**
     * Built once in the constructor and reused by every cell's click.
     */
    private ExploitDialog dialog;
    private ArrayList datas = new ArrayList();
    /**
     * Index i here pairs with text[i]. Both arrays must keep the same length, because getCount
     * reads images.length while getView indexes both.
     */
    private int[] images = {R.mipmap.integral,R.mipmap.surprised,R.mipmap.leisure,R.mipmap.purchase_a_house,
                            R.mipmap.buy_car,R.mipmap.tourism,R.mipmap.recharge,R.mipmap.shop_to_pay,
                            R.mipmap.renovation, R.mipmap.raiders};
    private String[] text = {"全补贴", "半补贴", "品牌", "装修", "买车", "旅游", "团购", "周边", "充值", "缴费"};
    public Home_GridViewAdapter(Activity mContext) {
        mActivity = mContext;
        dialog = new ExploitDialog(mContext);
    }

    /**
     * Copies the given items into this adapter's own list, so later changes to the caller's list
     * do not show up here, then asks the grid to redraw.
     */
    public void setDatas(ArrayList datas){
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
       // The cell count comes from the icon array, not from datas, so the grid shows ten cells
       // whatever setDatas received.
       return images.length;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated cell gets a holder and AutoUtils scaling. A recycled convertView
        // already carries both, so the scaling is not applied twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_gridview_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.home_gridview_tv);
            holder.img = (ImageView) convertView.findViewById(R.id.home_gridview_img);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(text[position]);
        holder.img.setImageResource(images[position]);
        // A new listener is set on every call because convertView may be reused for another
        // position; it captures this call's final position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               switch (position){
                   case 0:
                       dialog.show();
                       break;
                   case 1:
                       dialog.show();
                       break;
                   case 2:
                       dialog.show();
                       break;
                   case 3:
                       dialog.show();
                       break;
                   case 4:
                       dialog.show();
                       break;
                   case 5:
                       dialog.show();
                       break;
                   case 6:
                       dialog.show();
                       break;
                   case 7:
                       dialog.show();
                       break;
                   case 8:
                       // Cell 8 goes on to the recharge screen only when isLoginSkip returns true;
                       // otherwise the click does nothing.
                       if (!isLoginSkip()) {
                           break;
                       }
                       Bundle bundleData = new Bundle();
                       bundleData.putInt("type",1);
                       skip(RechargeActivity.class,bundleData);
                       break;
                   case 9:
                       dialog.show();
                       break;
               }
            }
        });
        return convertView;
    }

    /**
     * Returns false only when the application holds a user object whose islogin() is false; with
     * no user object at all it returns true.
     */
    private boolean isLoginSkip() {
        BaseApplication app = (BaseApplication) mActivity.getApplication();
        if (app.user != null) {
            if (!app.user.islogin()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Starts the given activity from the hosting Activity, with the bundle's extras copied into
     * the Intent.
     */
    private void skip(Class skipclass,Bundle bundle){
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mActivity, skipclass);
        mActivity.startActivity(intent);
    }

    private class ViewHolder {
        TextView name;
        ImageView img;
    }
}
