/*
 * Shows a bottom-anchored, screen-wide picker with a car thumbnail, a price line and two
 * horizontal colour rows, one built from getWaicolor() and one from getNeicolor(). The dialog is
 * constructed first, then setData fills it. In each row, clicking an item writes its name into
 * that row's label. The confirm button only dismisses the dialog, and no selection is passed back
 * from it.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.bean.CarColor;
import com.briravo.okhttputils.utils.bean.CarDetailsData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;

public class SelectDialog extends Dialog implements View.OnClickListener {
    private ImageView img_view;
    private TextView money_tv;
    private TextView waicolor_tv;
    private TextView neicolor_tv;
    private TextView confirm_tv;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    /**
     * The style and layout are applied first because findViewById in initView only finds views
     * once setContentView has run.
     */
    public SelectDialog(@NonNull Context context) {
        super(context, R.style.selectsize_dialog);
        setContentView(R.layout.dialog_select);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window's attribute object is edited and written back through setAttributes so that
        // the wider size takes effect.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置dialog宽度为屏幕宽度
        getWindow().setAttributes(lp);
        initView();
    }
    private void initView() {
        img_view= (ImageView) findViewById(R.id.img_view);
        money_tv= (TextView) findViewById(R.id.money_tv);
        waicolor_tv= (TextView) findViewById(R.id.waicolor_tv);
        neicolor_tv= (TextView) findViewById(R.id.neicolor_tv);
        confirm_tv= (TextView) findViewById(R.id.confirm_tv);
        recyclerView1= (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerView2= (RecyclerView) findViewById(R.id.recyclerview2);
        // Both rows scroll horizontally and are not reversed.
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        confirm_tv.setOnClickListener(this);
    }

    /**
     * Must be called after construction. For example, a gprice of 12.5 produces "指导价：¥12.5万". Both
     * adapters share the same binding code, and each writes only to its own label.
     */
    public void setData(CarDetailsData data) {
        money_tv.setText("指导价："+"¥"+data.getGprice()+"万");
        Glide.with(getContext()).load(data.getThumb()).into(img_view);
        GodArrayList<CarColor> wailist=new GodArrayList<>();
        GodArrayList<CarColor> neilist=new GodArrayList<>();
        // The colour lists are copied into GodArrayList because that is the type the adapters are
        // given.
        wailist.addAll(data.getWaicolor());
        neilist.addAll(data.getNeicolor());

        GodBaseAdapter<CarColor> waiadapter=new GodBaseAdapter<CarColor>(R.layout.item_select,wailist) {
            @Override
            public void onBind(GodViewHolder holder, int position, CarColor data) {
                Integer colorbg = str2Color(data.getBg());
                holder.getView(R.id.bg_view).setBackgroundColor(colorbg);
                // An item shows opt_view only when its position equals getOptindex(), so just one
                // item per row is marked.
                if (getOptindex() == position) {
                    holder.setVisibility(R.id.opt_view, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.opt_view, View.GONE);
                }

            }

            @Override
            public void OnItemClickListener(View view, int position, CarColor data) {
                waicolor_tv.setText("已选择："+data.getName());
            }
        };
        // The label starts with the first colour's name, matching setDefaultposition(0), so this
        // row expects at least one exterior colour.
        waicolor_tv.setText("已选择："+wailist.get(0).getName());
        waiadapter.setOneChoice(true);
        waiadapter.setDefaultposition(0);
        recyclerView1.setAdapter(waiadapter);

        GodBaseAdapter<CarColor> neiadapter=new GodBaseAdapter<CarColor>(R.layout.item_select,neilist) {
            @Override
            public void onBind(GodViewHolder holder, int position, CarColor data) {
                Integer colorbg = str2Color(data.getBg());
                holder.getView(R.id.bg_view).setBackgroundColor(colorbg);
                if (getOptindex() == position) {
                    holder.setVisibility(R.id.opt_view, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.opt_view, View.GONE);
                }

            }

            @Override
            public void OnItemClickListener(View view, int position, CarColor data) {
                neicolor_tv.setText("已选择："+data.getName());
            }
        };
        // Same as the first row: the first interior colour must exist, and it is preselected and
        // shown in the label.
        neicolor_tv.setText("已选择："+neilist.get(0).getName());
        neiadapter.setOneChoice(true);
        neiadapter.setDefaultposition(0);
        recyclerView2.setAdapter(neiadapter);
    }
    /**
     * Parses "#RRGGBB" or "#AARRGGBB" into an ARGB int. It returns null for null input, input of
     * length one or less, input without a leading '#', or any other digit count.
     */
    public static Integer str2Color(String colorString) {
        Integer color = null;
        if(colorString != null && colorString.length() > 1) {
            int index = colorString.indexOf("#");
            if(index == 0) {
                String hex = colorString.substring(1, colorString.length());
                if(hex.length() == 8) {
                    // Long is used because values such as 80FF0000 exceed the int range. The cast
                    // keeps the low 32 bits, so "#80FF0000" becomes 0x80FF0000 as a negative int.
                    color = (int) Long.parseLong(hex, 16);
                } else if(hex.length() == 6) {
                    // 无透明度时补全为不透明
                    color = -16777216;
                    // -16777216 is 0xFF000000, so "#FF0000" gives 0xFF0000 | 0xFF000000, which is
                    // 0xFFFF0000, fully opaque red.
                    color = color | Integer.valueOf(hex, 16);
                }
            }
        }
        return color;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view dismisses the dialog, even though the listener could receive other
        // views.
        if (v.getId() == R.id.confirm_tv) {
          this.dismiss();
        }
    }
}
