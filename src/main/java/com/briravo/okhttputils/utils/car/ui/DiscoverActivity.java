/*
 * Shows a paged list of news items, ten per request, with pull-to-refresh and load-more when the
 * user scrolls to the end. http sends the current page. On success it clears the list when page is
 * 1, appends the results and advances page. While a request is pending, loading blocks another
 * scroll-triggered load. requestId lets only the newest request's callback change the screen.
 * Tapping an item opens DiscoverDetailsActivity with that item's url.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.bean.DiscoverData;
import com.briravo.okhttputils.utils.car.http.CarHttp;
import com.briravo.okhttputils.utils.car.http.GodHttpArrayCallback;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverActivity extends GodLeftHandBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private GodBaseAdapter adapter;
    private GodArrayList arrayList;
    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * failed load retries the same page.
     */
    private int page = 1;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Set when a request is sent and cleared only by the newest request's callback; only the
     * scroll listener checks it, while onRefresh ignores it.
     */
    private boolean loading;
    /**
     * Incremented for each request; a callback whose captured id differs from it belongs to a
     * request that has been replaced, and it is ignored.
     */
    private int requestId;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_discover;
    }

    @Override
    protected void init() {
        setTitle("发现");
        swiperefresh = (SwipeRefreshLayout) getView(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);
        arrayList = new GodArrayList();
        adapter = new GodBaseAdapter<DiscoverData>(R.layout.item_discover, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, DiscoverData data) {
                holder.setText(R.id.title_tv, data.getTitle());
                holder.setText(R.id.time_tv, data.getInputtime());
                Glide.with(DiscoverActivity.this).load(data.getThumb()).into((ImageView) holder.getView(R.id.img_view));
            }

            @Override
            public void OnItemClickListener(View view, int position, DiscoverData data) {
                mIntent.putExtra("url", data.getUrl());
                skipActivity(DiscoverDetailsActivity.class);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);
        http();
        monitorRecyclerView();
    }

    private void monitorRecyclerView() {
        RecyclerView rc = (RecyclerView) getView(R.id.recyclerview);
        rc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //用来标记是否正在向列表末尾滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滑动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的itemposition
                    int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    // For example, with 20 rows loaded itemCount is 20, and a load starts only
                    // when row 19 is fully visible, the last scroll moved down and no request is
                    // pending.
                    int itemCount = manager.getItemCount();
                    // 判断是否滑动到了最后一个item，并且是向列表末尾滑动
                    if (lastItemPosition == (itemCount - 1) && isSlidingToLast && !loading) {
                        //加载更多功能的代码
                        http();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy大于0为向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {//小于0为向上滑动
                    // A dy of 0 also lands here and counts as not moving toward the end.
                    isSlidingToLast = false;
                }
            }
        });
    }

    private void http() {
        showProgress();
        loading = true;
        // Captured by the callbacks below. For example, if a load-more with id 4 is still pending
        // when a refresh sends id 5, the late results for id 4 are dropped instead of being
        // appended to the fresh list.
        final int id = ++requestId;
        Map<String, String> map = new HashMap<>();
        map.put("catid", "7");
        map.put("pagesize", "10");
        map.put("page", page + "");
        CarHttp carHttp = new CarHttp("news", map);
        OkHttpUtils.get().url("http://car.example/index.php").params(carHttp)
                .build()
                .execute(new GodHttpArrayCallback<DiscoverData>() {
                    @Override
                    public void onSuccess(List<DiscoverData> datas, String msg, String response) {
                        if (id != requestId) {
                            return;
                        }
                        loading = false;
                        // 刷新时先清空旧数据
                        if (page == 1) {
                            arrayList.clear();
                        }
                        // This runs after the page == 1 check, so a refresh response clears the
                        // list and then sets page to 2.
                        page++;
                        arrayList.addAll(datas);
                        swiperefresh.setRefreshing(false);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A stale failure is ignored as well; page is left as it was, so the next
                        // load asks for the same page again.
                        if (id != requestId) {
                            return;
                        }
                        loading = false;
                        ToastUtils.showToast(DiscoverActivity.this, "网络异常");
                        swiperefresh.setRefreshing(false);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting page before http makes the request fetch page 1 and makes its success clear
        // the old rows; the new requestId also voids any load-more still pending.
        page = 1;
        http();
    }
}
