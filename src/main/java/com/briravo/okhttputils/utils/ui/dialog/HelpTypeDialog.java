/*
 * Drops a popup below an anchor view that lists UserHelpTypeData entries in a two-column staggered
 * grid, and reports the chosen category id and label to the subclass through the abstract onClick.
 * The construction, show, dismiss and dimming flow matches BillDialog, but each item styles only
 * its text label, and the reported id always comes from getCat_id. initData must run before the
 * list has items; as rows bind, contMap records each row's container by position so a tap can
 * restyle all of them.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.databinding.ItemHelpTypeBinding;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.adapter.DataBindingViewHolder;
import com.briravo.okhttputils.utils.bean.UserHelpTypeData;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HelpTypeDialog {
    private PopupWindow popWindow=null;
    private View mView;
    private Activity context;
    private RecyclerView recyclerView;
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Layout position mapped to each row's R.id.view container; the click handler looks up indexes
     * 0 through datas.size()-1.
     */
    Map<Integer,View> contMap;
    /**
     * Anchor the popup drops below; filled from the constructor parameter named mView.
     */
    private View v;
    public HelpTypeDialog(Context mContext, View mView) {
        // Throws if the context is not an Activity; backgroundAlpha needs its window.
        this.context = (Activity) mContext;
        this.v = mView;
        init();
    }
    private void init(){
        if (popWindow==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is given, so the PopupWindow's MATCH_PARENT by WRAP_CONTENT size applies.
            mView = inflater.inflate(R.layout.dialog_help_type, null);
            recyclerView=(RecyclerView)mView.findViewById(R.id.recyclerview);
            //窗体创建
            popWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            //淡入淡出 动画
            popWindow.setAnimationStyle(android.R.style.Animation_Toast);
            // A click that reaches the popup's root view closes it.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
        }

    }
    public void show(){
        popWindow.showAsDropDown(v);
        // Each show registers a listener that resets the Activity window alpha to 1 when the popup
        // closes.
        popWindow.setOnDismissListener(new poponDismissListener());

    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The alpha only applies once the modified attributes are written back.
        context.getWindow().setAttributes(lp);
    }
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
    public void initData(final List<UserHelpTypeData> datas){
        // Each call starts a fresh map, discarding views from an earlier list.
        contMap=new HashMap<>();
        // Two spans here, against four in BillDialog.
        recyclerView.setLayoutManager(new FullStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        dataBindingBaseadapter=new DataBindingBaseadapter<UserHelpTypeData, ItemHelpTypeBinding>(context, datas, R.layout.item_help_type) {
            @Override
            public void convert(DataBindingViewHolder holder, ItemHelpTypeBinding binding, UserHelpTypeData homeButton) {
                binding.setMsg(homeButton);
                int position = holder.getLayoutPosition();
                // Position 0 binds with the round background and white text, so the first category
                // appears selected.
                if(position==0){
                    holder.getView(R.id.view).setBackgroundResource(R.drawable.bg_style_round);
                    ((TextView)holder.getView(R.id.text)).setTextColor(mView.getResources().getColor
                            (R.color.white));
                }

                // The first view seen for each position stays in the map.
                if(contMap.get(position)==null){
                    contMap.put(position,holder.getView(R.id.view));
                }

            }

            @Override
            public void onItemClick(DataBindingViewHolder holder, UserHelpTypeData homeButton) {
                // Every position in the list is restyled with the outline background and style
                // colour, which needs a recorded view for each index.
                for(int i=0;i<datas.size();i++){
                    View view = contMap.get(i);
                    view.setBackgroundResource(R.drawable.bg_white_round_style_line);
                    ((TextView)contMap.get(i).findViewById(R.id.text)).setTextColor(mView.getResources().getColor
                            (R.color.style));
                }
                View view = holder.getView(R.id.view);
                view.setBackgroundResource(R.drawable.bg_style_round);

                ((TextView)view.findViewById(R.id.text)).setTextColor(view.getResources().getColor(R.color.white));
               // Reports the tapped row's getCat_id together with the text currently shown in its
               // text label.
               onClick(datas.get(holder.getLayoutPosition()).getCat_id(),((TextView)view.findViewById(R.id.text)).getText().toString());
                // Closing fires the dismiss listener, which restores full window alpha.
                dismiss();

            }
        };
        recyclerView.setAdapter(dataBindingBaseadapter);
    }
    public abstract void onClick(String cid,String string);

    public void dismiss(){
        popWindow.dismiss();
    }
}
