/*
 * Shows a full-width popup of four choices below an anchor view and dims the host activity while
 * it is open. Each of btn1 to btn4 is wired to this object, so a tap closes the popup and then
 * hands the tapped view to setOnClick. A subclass implements setOnClick and can tell the buttons
 * apart by view id. The context must be an Activity, because the dimmed window comes from it.
 */
package com.albenia.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.albenia.activity.R;

public abstract class ColumnNearbyDialog implements View.OnClickListener{
    private View v;
    private Activity context;
    private PopupWindow popWindow=null;

    public ColumnNearbyDialog(Context context, View v) {
        this.context = (Activity) context;
        this.v = v;
        init();
    }

    private void init() {
        if (popWindow==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mRoot = inflater.inflate(R.layout.dialog_column_nearby, null);
            popWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, 1000, true);
            popWindow.setFocusable( true);
            popWindow.setOutsideTouchable( true);
            //点击窗外消失
            popWindow.setAnimationStyle(android.R.style.Animation_Toast);
            // A tap on the popup background, outside the four buttons, only closes the popup and
            // reaches no subclass callback.
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            mRoot.findViewById(R.id.btn1).setOnClickListener(this);
            mRoot.findViewById(R.id.btn2).setOnClickListener(this);
            mRoot.findViewById(R.id.btn3).setOnClickListener(this);
            mRoot.findViewById(R.id.btn4).setOnClickListener(this);
        }
    }

    public void show() {
        backgroundAlpha(0.5f);
        popWindow.showAsDropDown(v);
        // The dismiss listener restores full alpha whether the popup closes by a button, a
        // background tap or a touch outside.
        popWindow.setOnDismissListener(new poponDismissListener());
    }


    class poponDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    //设置屏幕背景透明效果
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v){
        popWindow.dismiss();
        setOnClick(v);
    }
    public abstract void setOnClick(View v);
}
