/*
 * Shows the user's coin transaction history as a paged, pull-to-refresh list. The adapter reads
 * treasureData directly, and loadData appends each page it fetches to that same list, so every
 * change is followed by notifyDataSetChanged. The field page is the only paging state: pull-down
 * resets it to 1, pull-up advances it, and a failed request rolls an advance back.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.YBaseAdapter;
import com.briravo.okhttputils.utils.bean.RecordData;
import com.briravo.okhttputils.utils.bean.TreasureListData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.DetailDialog;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 财币列表
 */
public class UserTreasureListActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener, GodOnClickListener {
    private RecyclerView recyclerview;
    private GodBaseAdapter<TreasureListData> adatper;
    private ArrayList<TreasureListData> treasureData;
    private DetailDialog detailDialog;
    private Calendar time = Calendar.getInstance();
    private String monthtime;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }

    @Override
    protected void init() {
        setTitle("财币明细");
        treasureData = new ArrayList<>();
        // The adapter holds a reference to treasureData rather than a copy, which lets onBind
        // compare each row with the row above it.
        adatper = new GodBaseAdapter<TreasureListData>(R.layout.item_recesovable_caibi, treasureData) {
            @Override
            public void onBind(GodViewHolder holder, int position, TreasureListData data) {
                // The month header shows on the first row and wherever the first seven characters
                // of createtime differ from the previous row's, so adjacent entries sharing that
                // prefix get one header; substring needs createtime to be at least seven
                // characters long.
                if (position != 0) {
                    if (!data.getCreatetime().substring(0, 7).equals(treasureData.get(position - 1).getCreatetime().substring(0, 7))) {
                        holder.setVisibility(R.id.mouth, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.mouth, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.mouth, View.VISIBLE);
                }
                holder.setText(R.id.mouth, data.getCreatetime().substring(0, 7));
                // Any minus sign in rich marks a debit, shown as is in green; otherwise a plus is
                // prefixed and the text is red, so "-20" stays "-20" and "20" becomes "+20".
                if (data.getRich().indexOf("-") > -1) {
                    holder.setText(R.id.price, data.getRich());
                    holder.setTextColor(R.id.price, getResources().getColor(R.color.green));
                } else {
                    holder.setText(R.id.price, "+" + data.getRich());
                    holder.setTextColor(R.id.price, getResources().getColor(R.color.textred));
                }
                holder.setText(R.id.info, data.getContent());
                holder.setText(R.id.msg, "财币余额：" + data.getAfter_rich());
                holder.setText(R.id.date, data.getCreatetime());


            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adatper);
        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                // The list is emptied and redrawn before fetching, so page 1 replaces the old rows
                // instead of being added after them.
                showProgress();
                page = 1;
                treasureData.clear();
                adatper.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void pullUp() {
                // Advanced before the request; onFail undoes it, so the next pull-up asks for the
                // same page again.
                page++;
                loadData();
            }
        };
        showProgress();
        loadData();
    }

    /**
     * 1-based page shared by both refresh callbacks and loadData, sent as the string parameter
     * "p".
     */
    int page = 1;

    private void loadData() {
        Map map = new HttpMap(this);
        map.put("p", page + "");
        OkHttpUtils.post().url(HttpUrl.BIZ_TREASURE_LIST_URL).params(map).build().execute(new HttpArrayCallback<RecordData>(this) {
            @Override
            public void onSuccess(List<RecordData> object, String msg) {
                // The response is an array of RecordData groups; each group's list is appended in
                // order, so a new page lands after earlier rows.
                for (int i = 0; i < object.size(); i++) {
                    List<TreasureListData> list = object.get(i).getList();
                    treasureData.addAll(list);
                }
                adatper.notifyDataSetChanged();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // Only an advanced page is rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                dismissProgress();
            }
        });
    }

    @Override
    public void ItemOnClickListener(int position, Object data) {

    }


    @Override
    public void OnClickListener(View view) {

    }
}
