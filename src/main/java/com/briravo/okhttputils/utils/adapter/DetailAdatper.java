/*
 * Shows a list of months. Each row is titled with its month number followed by 月 and holds an
 * inner list of that month's DetailZData entries, bound through a GodBaseAdapter. The inner lists
 * cannot scroll vertically, so the outer months list does all the scrolling. The outer
 * RecyclerView is captured when the adapter is attached to it. Binding the last month hooks a
 * scroll listener onto that list, which calls the Loadmore callback when a downward scroll comes
 * to rest with the final month fully visible.
 */
package com.briravo.okhttputils.utils.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.UrlConstant.YUrlAddress;
import com.briravo.okhttputils.utils.bean.DetailData;
import com.briravo.okhttputils.utils.bean.DetailZData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;

/**
 * 明细
 */
public class DetailAdatper extends YBaseAdapter<DetailData> {

    public DetailAdatper(int layoutId) {
        super(layoutId);
    }
    /**
     * Callback that the scroll listener calls when the end is reached; it is supplied through
     * setLoadmore.
     */
    private Loadmore loadmore;
    /**
     * The outer list this adapter is attached to, stored by onAttachedToRecyclerView so onBind can
     * put the load-more listener on it.
     */
    private RecyclerView monthsView;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        monthsView = recyclerView;
    }
    @Override
    public void onBind(YViewHolder holder, int position, DetailData data) {
        final Context context = holder.itemView.getContext();
        holder.setText(R.id.top_text_view, data.getMonth() + "月");
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        // Vertical scrolling is switched off for the inner list, so scroll gestures go to the
        // months list, which is the list the load-more detection watches.
        recyclerView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A fresh inner list and adapter are built on every bind from a copy of this month's
        // entries, so a recycled row never keeps another month's items.
        GodArrayList<DetailZData> godlist = new GodArrayList<DetailZData>();
        godlist.addAll(data.getList());
        final GodBaseAdapter<DetailZData> detail2Adapter = new GodBaseAdapter<DetailZData>(R.layout.item_detail2, godlist) {
            @Override
            public void onBind(GodViewHolder holder, final int position, DetailZData data) {
                holder.setText(R.id.name_tv, data.getTitle());
                // The entry's image path is appended to YUrlAddress.INDEX_URL to form the address
                // that Glide loads into the row icon.
                Glide.with(context).load(YUrlAddress.INDEX_URL + data.getImg()).into((ImageView) holder.getView(R.id.icon_img));
                holder.setText(R.id.detail_time_tv, data.getCreatetime());
                //表示增加，正账
                holder.setText(R.id.detail_number_tv, "+"+data.getRichchange());
                holder.setText(R.id.gettreasure, data.getContent());
            }
        };
        recyclerView.setAdapter(detail2Adapter);
        // Binding the row for the last month puts the load-more scroll listener on the list of
        // months, which is the one that scrolls.
        if (position == getDatas().size()-1){
            // setOnScrollListener replaces any earlier listener rather than adding one, so binding
            // the last month again does not stack listeners.
            monthsView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Direction of the latest scroll step, updated by onScrolled; reaching the bottom
                // while the last step moved up does not trigger a load.
                private boolean isSlidingToLast = false;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 获取最后一个完全显示的ItemPosition
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            loadmore.Load();
                        }
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 大于0表示正在向下滚动
                    if (dy > 0) {
                        isSlidingToLast = true;
                    } else {
                        isSlidingToLast = false;
                    }
                }
            });
        }
    }
    /**
     * Sets the callback used by the months list's scroll listener; the field is read only when a
     * load fires, so it can be set after binding.
     */
    public void setLoadmore(Loadmore loadmore){
        this.loadmore = loadmore;
    }
    /**
     * Called from the months list's scroll listener at the last month to fetch more data.
     */
    public interface Loadmore{
        void Load();
    }
}
