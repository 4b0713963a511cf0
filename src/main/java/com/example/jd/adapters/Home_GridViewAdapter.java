/*
 * Feeds a fixed ten-cell grid of home shortcuts to an AdapterView such as a GridView. Icons and
 * labels come from two parallel arrays indexed by position, not from the datas list that setDatas
 * fills. getView recycles cells through a ViewHolder kept in the view tag and attaches a click
 * handler per position. Nine of the ten cells open the shared ExploitDialog built in the
 * constructor. Cell 8 instead checks login state on the application object and, if that passes,
 * starts RechargeActivity through skip with a "type" extra of 1.
 */
package com.example.jd.adapters;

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
import com.example.jd.R;
import com.example.jd.dialog.ExploitDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class Home_GridViewAdapter extends android.widget.BaseAdapter {

    // 用来存放后台数据的集合
    private ArrayList datas                     = new ArrayList();

    // 返回一共需要多少View
    @Override
    public int getCount() {
        // Count follows the icon array, so the grid shows ten cells whatever setDatas has stored.
        return images.length;
    }

    // 根据索引去获取集合中的对应位置的元素
    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    // 这个方法返回一个ID
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * images and text are parallel: entry i of each forms cell i, so both must keep the same
     * length and order.
     */
    private int[] images      = new int[]{R.mipmap.integral,R.mipmap.surprised,R.mipmap.leisure,R.mipmap.purchase_a_house
                ,R.mipmap.buy_car,R.mipmap.tourism,R.mipmap.recharge,R.mipmap.shop_to_pay,R.mipmap.renovation,R.mipmap.raiders};
    private String[] text     = new String[]{"全补贴","半补贴","品牌","装修"
                ,"买车","旅游","团购","周边","充值","缴费"};

    private Activity mActivity;

    public Home_GridViewAdapter(Activity mContext) {
        mActivity=mContext;
        dialog = new ExploitDialog(mContext);
    }

    /**
     * Replaces the contents of the existing list rather than the reference, then asks the grid to
     * redraw.
     */
    public void setDatas(ArrayList datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    private ExploitDialog dialog;
    private class ViewHolder{
        ImageView img;
        TextView name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On first use a cell is inflated and its child views are cached in the tag; a recycled
        // cell skips straight to rebinding.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_gridview_item, parent , false);
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.home_gridview_tv);
            holder.img = (ImageView) convertView.findViewById(R.id.home_gridview_img);
            convertView.setTag(holder);

            // Scales the new cell's dimensions for the screen with AutoLayout once, before the
            // cell is ever reused.
            AutoUtils.autoSize(convertView);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(text[position]);
        holder.img.setImageResource(images[position]);

        // A new listener replaces the old one on every bind. A recycled cell therefore acts on its
        // current position, which is captured as final.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (position){
                    case 0:dialog.show();break;
                    case 1:dialog.show();break;
                    case 2:dialog.show();break;
                    case 3:dialog.show();break;
                    case 4:dialog.show();break;
                    case 5:dialog.show();break;
                    case 6:dialog.show();break;
                    case 7:dialog.show();break;
                    // Position 8 needs a login check; if isLoginSkip returns false the click does
                    // nothing.
                    case 8: if(!isLoginSkip()){
                                break;
                            }
                            Bundle bundledata = new Bundle();
                            bundledata.putInt("type",1);
                            skip(RechargeActivity.class,bundledata);
                            break;
                    case 9:dialog.show();break;
                }
            }
        });
        return convertView;
    }

    /**
     * Returns false only when a user object exists and reports that it is not logged in. When user
     * is null it returns true, so the recharge screen still opens.
     */
    private boolean isLoginSkip(){
        BaseApplication application = (BaseApplication)mActivity.getApplication();
        if(application.user!=null&&!application.user.islogin()){
           return false;
        }
        return true;
    }

    /**
     * Copies the bundle extras onto an explicit intent for skipclass and starts it from the
     * hosting Activity.
     */
    private void skip(Class skipclass,Bundle bundle){
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mActivity,skipclass);
        mActivity.startActivity(intent);

    }
}
