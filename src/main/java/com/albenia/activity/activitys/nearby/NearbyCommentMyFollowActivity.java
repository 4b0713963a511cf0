/*
 * Shows the stores the user follows as a paged list that refreshes on each resume. Each page comes
 * from a POST to the store-follow endpoint with the page number in "p", and results are appended
 * to the shared datas list. The adapter is rebuilt over that list in onResume. Swipe-down reloads
 * page 1, and swipe-up requests the next page. A failed request steps page back, and tapping a row
 * opens the store details screen with the store id.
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
import com.albenia.activity.bean.NearbyFollowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyCommentMyFollowActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private RecyclerView rvContacts;
    private WaveSideBar sideBar;

    private ArrayList<NearbyFollowData> datas;

    private GodBaseAdapter<NearbyFollowData> adapter;

    private String text = "";

    @Override
    protected void init() {
        setTitle("我的关注");

        // Both callbacks use datas and adapter, which onResume creates, so a refresh gesture
        // relies on onResume having run first.
        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                showProgress();
                page = 1;
                // Rows are cleared and the adapter notified before the request, because loadData
                // only appends and would otherwise add page 1 after the old rows.
                datas.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void pullUp() {
                // The page is advanced before the request; if it fails, onFail steps it back so
                // the next pull-up asks for the same page again.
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
        // The adapter keeps a reference to datas, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new GodBaseAdapter<NearbyFollowData>(R.layout.item_comment_myfollow, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, NearbyFollowData data) {
                holder.setText(R.id.name, data.getStore_name());
                // The distance string is read as whole meters. Only values strictly above 1000
                // switch to km with one truncated decimal: 2345 gives 2345/1000 = 2 and
                // 2345%1000/100 = 3, so "2.3km", while 1000 stays "1000m".
                int distance = Integer.parseInt(data.getDistance());
                if (distance > 1000) {
                    holder.setText(R.id.info, "距离：" + distance / 1000 + "." + distance % 1000 / 100 + "km");
                } else {
                    holder.setText(R.id.info, "距离：" + distance + "m");
                }

                initStar(holder, data.getStore_grade());
                Glide.with(getContext()).load(data.getStore_logo()).into((ImageView) holder.getView(R.id.image));
            }

            @Override
            public void OnItemClickListener(View view, int position, NearbyFollowData data) {
                // The store id travels to the details screen under the key "id" in bundleData.
                bundleData.putString("id", data.getStore_id());
                skipActivity(AmbitusDeaitlsActivity.class);
            }
        };

        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);

    }

    /**
     * This is the 1-based page sent as "p"; it is shared by the refresh callbacks, onResume and
     * both request outcomes.
     */
    int page = 1;

    public void loadData() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("p", "" + page);
        OkHttpUtils.post()
                .url(HttpUrl.BIZ_STORE_FOLLOW_URL)
                .params(map)
                .build().execute(new HttpArrayCallback<NearbyFollowData>(getContext()) {
            @Override
            public void onSuccess(List<NearbyFollowData> object, String msg) {
                dismissProgress();
                // Results are appended, so page 1 starts fresh only because every caller that
                // resets page also clears datas first.
                datas.addAll((ArrayList<NearbyFollowData>) object);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
                // The page is never stepped back below 1, so a failed first load leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }
        });


    }

    /**
     * The score string is parsed as a whole number N, and views star1..star5 inside R.id.star are
     * filled for indexes up to N. For example, "3" fills stars 1–3 and leaves 4–5 unfilled, "7"
     * fills all five, and "0" fills none.
     */
    public void initStar(GodViewHolder holder, String score) {
        int size = Integer.parseInt(score);
        holder.setText(R.id.score, score + "分");
        for (int i = 1; i <= 5; i++) {
            int rid = getIdFromXML(holder.getView(R.id.star), "star" + i);
            if (i <= size) {
                holder.setImageDrawable(rid, R.mipmap.comment_mine_star);
            } else {
                holder.setImageDrawable(rid, R.mipmap.comment_mine_star_un);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        // datas is created once and then reused, because the refresh callbacks and each new
        // adapter hold this same list.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        page = 1;
        // The adapter is rebuilt on every resume before the page-1 request, so its callback always
        // notifies the adapter currently attached.
        initComment();
        loadData();
    }
}
