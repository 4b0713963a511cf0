/*
 * Shows a full-width popup below an anchor view, inflated from the dialog_column layout, and dims
 * the host activity while the popup is open. The constructor builds the popup once through init.
 * show dims the window to half alpha and drops the popup under the anchor, and the dismiss
 * listener set there puts the alpha back to 1. The context must be an Activity, because the dimmed
 * window is read from it.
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

public class ColumnDialog{
    private View v;
    private View mRoot;
    private Activity context;
    /**
     * Created by init in the constructor, so show and dismiss can rely on it being non-null.
     */
    private PopupWindow popWindow=null;

    public ColumnDialog(Context context, View v) {
        this.context = (Activity) context;
        this.v = v;
        init();
    }

    public void dismiss(){
        popWindow.dismiss();
    }
    public View getmRoot(){
        return mRoot;
    }
    private void init() {
        if (popWindow==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mRoot = inflater.inflate(R.layout.dialog_column, null);
            // Height 1000 is in pixels. The last argument makes the popup focusable so it takes
            // touches and the back key.
            popWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, 1000, true);
            popWindow.setFocusable( true);
            popWindow.setOutsideTouchable( true);
            //点击窗外消失
            popWindow.setAnimationStyle(android.R.style.Animation_Toast);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
        }
    }

    public void show() {
        backgroundAlpha(0.5f);
        popWindow.showAsDropDown(v);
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

}
