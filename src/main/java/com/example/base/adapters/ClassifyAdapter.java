/*
 * Lists categories in a RecyclerView, each row showing its name above a three-column grid of
 * subcategories driven by a nested ClassifyZAdapter. The context taken from the parent in onCreate
 * is reused by onBind for the grid's layout manager and by onItemClick to start
 * ClassifyItemActivity. This adapter registers itself as the click listener of each nested grid,
 * so a tap on a subcategory lands in onItemClick with that subcategory's data.
 */
package com.example.base.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.activitys.classifyactivity.ClassifyItemActivity;
import com.example.base.bean.ClassifyData;
import com.example.base.bean.ClassifyZData;

public class ClassifyAdapter extends BaseAdapter<ClassifyData> implements BaseAdapter.OnItemClickListener {
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View layout1 = LayoutInflater.from(context).inflate(R.layout.classify_item_layout,parent, false);
        MyHolder holderMy=new MyHolder(layout1);
        return holderMy;

    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ClassifyData data) {
        if(viewHolder instanceof MyHolder){
            ((MyHolder) viewHolder).title.setText(data.getMobile_name());
            // Rows with a null or empty subcategory list get no adapter and a hidden grid, which
            // clears whatever the recycled row showed before.
            if(data.getList()!=null && data.getList().size()>0){
                // A fresh grid adapter is made on every bind, so a recycled row never shows the
                // previous category's subcategories.
                ClassifyZAdapter classifyZAdapter=new ClassifyZAdapter();
                ((MyHolder) viewHolder).recyclerview.setLayoutManager(new GridLayoutManager(context,3));
                classifyZAdapter.addDatas(data.getList());
                ((MyHolder) viewHolder).recyclerview.setAdapter(classifyZAdapter);
                ((MyHolder) viewHolder).recyclerview.setVisibility(View.VISIBLE);
                classifyZAdapter.setOnItemClickListener(this);
            }else{
                ((MyHolder) viewHolder).recyclerview.setAdapter(null);
                ((MyHolder) viewHolder).recyclerview.setVisibility(View.GONE);
            }
        }
    }

    class MyHolder extends BaseAdapter.Holder {
        private TextView title;
        private RecyclerView recyclerview;
        public MyHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            recyclerview=itemView.findViewById(R.id.recyclerview);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The cast relies on clicks arriving only from the nested ClassifyZAdapter grids. The
        // whole subcategory object goes into the "id" extra and its name into "title".
        ClassifyZData zData= (ClassifyZData) data;
       Intent intent=new Intent(context, ClassifyItemActivity.class);
            intent.putExtra("id",zData);
            intent.putExtra("title",zData.getZmobile_name());
            context.startActivity(intent);
    }
}
