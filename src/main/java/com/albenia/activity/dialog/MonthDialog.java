/*
 * Centered, titleless dialog listing MsgData items in a RecyclerView whose rows use the item_month
 * layout. The constructor inflates the view, sets the layout manager, keeps the list and installs
 * the adapter through initDatas, so the rows exist before the dialog is shown. onCreate only
 * attaches the view to the window. Each row shows or hides its divider according to its position.
 */
package com.albenia.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.briravo.okhttputils.utils.bean.MsgData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;
import com.albenia.activity.R;

import java.util.ArrayList;

public class MonthDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    private LinearLayout mView;
    private String sex;
    private RecyclerView recyclerView;
    /**
     * Held by reference, so the adapter and the last-row check read this same list.
     */
    private ArrayList<MsgData>datas;

    public MonthDialog(Context context,ArrayList<MsgData>datas) {
        super(context, R.style.dialog_msg);
        this.act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_month, null);
        recyclerView=(RecyclerView) mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new FullStaggeredGridLayoutManager(1,1));
        this.datas=datas;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDatas();
    }

    public void initDatas(){
        GodBaseAdapter<MsgData> adapter = new GodBaseAdapter<MsgData>(R.layout.item_month, datas) {

            @Override
            public void onBind(GodViewHolder baseViewHolder, int i, MsgData msg) {
                // Only the last row hides its divider: with 3 items, positions 0 and 1 show line
                // and position 2 hides it. Both branches set the visibility because holders are
                // reused, so a recycled last-row holder would otherwise keep GONE.
                if (i==datas.size()-1){
                    baseViewHolder.setVisibility(R.id.line,View.GONE);
                } else {
                    baseViewHolder.setVisibility(R.id.line,View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
       dismiss();
    }

}
