/*
 * Shows the user's orders that are waiting for a review as a paged list that reloads on each
 * resume. Pages come from a POST to the pending-review endpoint with the page number in "p" and
 * are appended to the shared datas list. The adapter is rebuilt over that list in onResume.
 * Swipe-down reloads from page 1, swipe-up fetches the next page, and a failure steps the page
 * back. Tapping a row opens the review screen with that order's id.
 */
package com.albenia.activity.activitys.nearby;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.bean.CommentWaitData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyCommentWaitActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private RecyclerView rvContacts;
    private WaveSideBar sideBar;

    private ArrayList<CommentWaitData> datas;

    private GodBaseAdapter<CommentWaitData> adapter;

    @Override
    protected void init() {
        setTitle("等待评价");

        // These callbacks touch datas and adapter, which only exist after onResume has run.
        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                showProgress();
                page = 1;
                // The list is cleared and the adapter notified before reloading, because loadData
                // only appends results.
                datas.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void pullUp() {
                // The page is incremented before the request; onFail undoes this so a later
                // pull-up retries the same page.
                page++;
                loadData();
            }
        };
    }


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }

    /**
     * 集成了onclick
     *
     * @param view 控件的View
     */
    @Override
    public void OnClickListener(View view) {

    }

    public void initComment() {
        // Each row shows the store name, the order amount as a raw string, the add time and the
        // store logo loaded with Glide.
        adapter = new GodBaseAdapter<CommentWaitData>(R.layout.item_comment_wait, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, CommentWaitData data) {
                holder.setText(R.id.name, data.getStore_name());
                holder.setText(R.id.info, data.getOrder_amount());
                holder.setText(R.id.date, data.getAdd_time());
                Glide.with(getContext()).load(data.getStore_logo()).into((ImageView) holder.getView(R.id.image));
            }

            @Override
            public void OnItemClickListener(View view, int position, CommentWaitData data) {
                // The order id is passed on under the key "id", so the review screen receives the
                // order rather than the store.
                bundleData.putString("id", data.getOrder_id());
                skipActivity(NearbyCommentActivity.class);
            }
        };

        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);

    }

    /**
     * This is the 1-based page number sent as "p", shared between the refresh callbacks, onResume
     * and the request outcomes.
     */
    int page = 1;

    public void loadData() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("p", "" + page);
        OkHttpUtils.post()
                .url(HttpUrl.BIZ_COMMENT_WAIT_URL)
                .params(map)
                .build().execute(new HttpArrayCallback<CommentWaitData>(getContext()) {
            @Override
            public void onSuccess(List<CommentWaitData> object, String msg) {
                dismissProgress();
                // New rows are added to the end of the list; a fresh first page depends on callers
                // clearing datas beforehand.
                datas.addAll(object);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
                // The page is kept at 1 or above, so a failed first-page load leaves it unchanged.
                if (page > 1) {
                    page--;
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        // datas is created once and then cleared on later resumes, since the refresh callbacks and
        // the new adapter share this one list.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        page = 1;
        // A new adapter is attached before the page-1 request so the response notifies the adapter
        // currently on screen.
        initComment();
        loadData();
    }
}
