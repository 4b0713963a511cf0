/*
 * Base for paged list screens backed by a RecyclerView with pull-to-refresh. A subclass calls
 * initData with request params, URL and item layout; initData creates the list and adapter and
 * loads page 1. Item binding and clicks go to the abstract itemData and itemOnclick. Pulling down
 * restarts from page 1, pulling up asks for the next page, and each response is appended to datas.
 * initData must run before any pull, since the pull handlers and loadDataArray use the datas,
 * adapter and map it sets.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ListActivity<T> extends GodLeftHandBaseActivity implements GodOnClickListener {
    protected ArrayList<T> datas;
    protected GodBaseAdapter adapter;
    /**
     * Time in ms of initData or the last successful load. Pull-up is ignored within 1000 ms of it.
     */
    protected long time;
    /**
     * Gate pull-down and pull-up respectively. Nothing here sets them to false.
     */
    public boolean isup = true, isdown = true;
    /**
     * True once a page has loaded since the last reset. Pull-up needs it, so no next page is
     * requested until page 1 has arrived.
     */
    protected boolean ispageone = false;
    protected int page = 1;
    private Map<String,String> map;
    private String url;
    private Class classt;
    private int itemid;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }

    public void initData(Map<String, String> map, String url, int itemid) {
        datas = new ArrayList<T>();
        this.map=map;
        this.url=url;
        this.itemid=itemid;
        time = System.currentTimeMillis();
        initItem();
        loadDataArray();
    }

    @Override
    protected void init() {
        setTitle("列表详情");
        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {

            @Override
            public void pullDown() {
                if (isup) {
                    ispageone = false;
                    page = 1;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    loadDataArray();
                }
            }

            @Override
            public void pullUp() {
                // E.g. if page 2 arrived at t and the user pulls up at t + 600 ms, nothing
                // happens. At t + 1000 ms page 3 is requested.
                if (isdown && System.currentTimeMillis() - time >= 1000&&ispageone) {
                    page++;
                    loadDataArray();
                }

            }
        };

    }

    /**
     * 处理设置了点击事件的控件
     */
    @Override
    public void OnClickListener(View view) {

    }

    public void loadDataArray() {
        // Writes the current page into the caller's map, replacing the previous value, so each
        // request carries its page number.
        map.put("page", page + "");
        OkHttpUtils
                .post()
                .url(url)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<T>(this,true) {
                    @Override
                    public void onSuccess(List<T> response, String msg) {
                        // Each response is appended, so rows build up in the order responses
                        // arrive.
                        datas.addAll(response);
                        adapter.notifyDataSetChanged();
                        time=System.currentTimeMillis();
                        ispageone=true;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed page rolls back the counter so the next pull-up retries it.
                        // E.g. page 3 fails, page returns to 2, and the next pull asks for 3
                        // again. Page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void initItem() {
        // Binding and clicks are forwarded to the subclass. The adapter holds the same datas list
        // that loads append to.
        adapter = new GodBaseAdapter<T>(itemid, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, T data) {
                itemData(holder, position, data);
            }

            @Override
            public void OnItemClickListener(View view, int position, T data) {
                super.OnItemClickListener(view, position, data);
                itemOnclick(view, position, data);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);
    }

    public abstract void itemData(GodViewHolder holder, int position, T data);

    public abstract void itemOnclick(View view, int position, T data);

    /**
     * Restarts from page 1. The cleared list is shown at once, and the reload fills it.
     */
    public void resetData()
    {
        // Clearing ispageone blocks pull-up until page 1 has come back.
        ispageone = false;
        page=1;
        datas.clear();
        adapter.notifyDataSetChanged();
        loadDataArray();
    }
}
