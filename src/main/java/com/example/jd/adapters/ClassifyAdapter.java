/*
 * Renders each top-level category row as a title over a nested three-column grid of its
 * sub-entries, and opens the item list screen when a sub-entry is tapped. onCreate stores the
 * parent's context, and onBind and onItemClick both use it, so a click only works after a row has
 * been created. Each bind registers this adapter as the click listener of the child grid, so taps
 * from every grid arrive at onItemClick.
 */
package com.example.jd.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.activitys.classifyactivity.ClassifyItemActivity;
import com.example.jd.bean.ClassifyData;
import com.example.jd.bean.ClassifyZData;

/**
 *
 * 方法功能  分类主条目
 */
public class ClassifyAdapter extends BaseAdapter<ClassifyData> implements BaseAdapter.OnItemClickListener{
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The context is kept in a field because the grid layout manager in onBind and
        // startActivity in onItemClick both need it.
        context=parent.getContext();
        View layout1= LayoutInflater.from(context).inflate(R.layout.classify_item_layout,parent,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifyData data) {
        if (viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).title.setText(data.getMobile_name());
            // Only a non-empty sub-list gets a child grid. Rows without one hide the nested view.
            if (data.getList()!=null&&data.getList().size()>0){
                // A new child adapter on every bind means a recycled row never keeps the previous
                // row's sub-entries.
                ClassifyZAdapter adapter=new ClassifyZAdapter();
                ((MyHolder) viewHolder).recyclerview.setLayoutManager(new GridLayoutManager(context,3));
                adapter.addDatas(data.getList());
                ((MyHolder) viewHolder).recyclerview.setAdapter(adapter);
                ((MyHolder) viewHolder).recyclerview.setVisibility(View.VISIBLE);
              adapter.setOnItemClickListener(this);
            }else {
                ((MyHolder) viewHolder).recyclerview.setVisibility(View.GONE);
            }
        }
    }
    class MyHolder extends Holder{
       private TextView title;
       private RecyclerView recyclerview;
        public MyHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            recyclerview=itemView.findViewById(R.id.recyclerview);
        }
    }

    /**item的点击事件*/
    @Override
    public void onItemClick(View view, int position, Object data) {
      // The cast relies on this listener being set only on ClassifyZAdapter instances in onBind,
      // whose items are ClassifyZData.
      ClassifyZData classifyZData= (ClassifyZData) data;
        Intent intent=new Intent(context,ClassifyItemActivity.class);
        // Whatever reads this intent must use the same "text" key to get the sub-entry name.
        intent.putExtra("text",classifyZData.getZmobile_name());
        context.startActivity(intent);
    }

}
