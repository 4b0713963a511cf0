/*
 * Shows help categories in a horizontal strip and, below it, the help articles of the chosen
 * category. init builds the category adapter over treasureData and calls loadHelpType. When that
 * succeeds, the categories are appended and loadHelpList runs for a cat_id found in bundleData, or
 * else for the first category. A tap on a category also calls loadHelpList, and each result is
 * handed to initData, which installs a fresh article adapter. bundleData is shared: an incoming
 * cat_id picks both the first list and the highlighted category, and tapping an article stores its
 * title and url there before WebActivity is opened.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.bean.UserHelpContentData;
import com.briravo.okhttputils.utils.bean.UserHelpTypeData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮助和反馈
 */

public class UserHelpActivity extends GodLeftHandBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private final int BTN_CHOOSE_NAME = 1;
    private final int BTN_CHOOSE_TYPE = 2;
    private RecyclerView rVtitle;
    private DataBindingBaseadapter baseadapter;
    /**
     * Backing list of the category strip; it is empty until loadHelpType succeeds and appends the
     * server's categories.
     */
    private GodArrayList<UserHelpTypeData> treasureData;
    /**
     * Category adapter kept as a field so loadHelpType's callback can refresh it after filling
     * treasureData.
     */
    private GodBaseAdapter<UserHelpTypeData> adatper;
    private String catid = "30";

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_help;
    }

    @Override
    protected void init() {
        setTitle("帮助和反馈");
        showRightTextView("反馈");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        findViewById(R.id.phone).setOnClickListener(this);
        findViewById(R.id.top_right_tv).setOnClickListener(this);
        treasureData = new GodArrayList<>();
        adatper = new GodBaseAdapter<UserHelpTypeData>(R.layout.item_text, treasureData) {
            @Override
            public void onBind(GodViewHolder holder, int position, UserHelpTypeData data) {
                holder.setText(R.id.text, data.getCat_name());
                // A cat_id in bundleData takes priority over the adapter's own selection, so a
                // caller can open the screen on a given category.
                if (bundleData.containsKey("cat_id")) {

                    // The matching category is drawn in red and made the adapter's single choice.
                    // bundleData.clear() then drops every entry, not just cat_id, so later rebinds
                    // take the getOptindex branch instead.
                    if (data.getCat_id().equals(bundleData.getString("cat_id"))) {
                        holder.setTextColor(R.id.text, getResources().getColor(R.color.textred));
                        setOneChoice(true);
                        setDefaultposition(position);
                        bundleData.clear();
                    } else {
                        holder.setTextColor(R.id.text, getResources().getColor(R.color.textmiddle));
                    }
                } else {

                    // Without a preset cat_id, only the row whose position equals getOptindex() is
                    // red and all others use the middle text colour.
                    if (getOptindex() == position) {
                        holder.setTextColor(R.id.text, getResources().getColor(R.color.textred));
                    } else {
                        holder.setTextColor(R.id.text, getResources().getColor(R.color.textmiddle));
                    }
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, UserHelpTypeData data) {
                // The tapped category's articles are requested before the base adapter handles the
                // click.
                loadHelpList(data.getCat_id());
                super.OnItemClickListener(view, position, data);
            }
        };
        // Position 0 is the default, which matches loadHelpType falling back to the first
        // category's articles.
        adatper.setDefaultposition(0);
        LinearLayoutManager layout1 = new LinearLayoutManager(this);
        // Horizontal orientation lays the categories out as a single scrolling row of tabs.
        layout1.setOrientation(LinearLayoutManager.HORIZONTAL);
        setRecyclerViewLayoutManager(R.id.rvTitle, layout1).setAdapter(adatper);
        loadHelpType();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_right_tv) {
            skipActivity(UserFeedbcakActivity.class);
        } else if (id == R.id.phone) {

            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // without the user's action.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * 加载数据
     */
    public void initData(ArrayList<UserHelpContentData> datas) {

        // A new adapter is built on every call and replaces the one on the article list, so
        // switching category shows only the latest response rather than merging lists. This local
        // adatper shadows the category adapter field.
        GodBaseAdapter<UserHelpContentData> adatper = new GodBaseAdapter<UserHelpContentData>(R.layout.item_feed_help, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, UserHelpContentData data) {
                holder.setText(R.id.name, data.getTitle());
                // add_time is turned into a year-month-day string by TimestampTransform.getYMD.
                holder.setText(R.id.date, TimestampTransform.getYMD(data.getAdd_time()));
                holder.setText(R.id.info, data.getKeywords());
                Glide.with(UserHelpActivity.this).load(data.getThumb()).into((ImageView) holder.getView(R.id.image));

            }

            @Override
            public void OnItemClickListener(View view, int position, UserHelpContentData data) {
                // Title and url are put into bundleData before skipActivity opens WebActivity.
                bundleData.putString("title",data.getTitle());
                bundleData.putString("url",data.getUrl());
                skipActivity(WebActivity.class);
                super.OnItemClickListener(view, position, data);
            }
        };
        LinearLayoutManager layout1 = new LinearLayoutManager(this);

        setRecyclerViewLayoutManager(R.id.recyclerview, layout1).setAdapter(adatper);

        adatper.notifyDataSetChanged();
    }


    /**
     * 获取帮助分类
     */
    public void loadHelpType() {
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post()
                .url(HttpUrl.USER_HELP_TYPE_URL)
                .params(map).build().
                execute(new HttpArrayCallback<UserHelpTypeData>(getContext()) {

                    @Override
                    public void onSuccess(List<UserHelpTypeData> object, String msg) {
                        // Categories are appended rather than replaced. init calls loadHelpType
                        // once, so the list is filled once per screen.
                        treasureData.addAll(object);
                        adatper.notifyDataSetChanged();
                        // This check runs before any category row is bound, so cat_id is still
                        // present and its articles are loaded first.
                        if (bundleData.containsKey("cat_id")) {
                            loadHelpList(bundleData.getString("cat_id"));
                        } else {
                            // With no preset, the first returned category's articles are shown,
                            // matching default position 0.
                            loadHelpList(object.get(0).getCat_id());
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(UserHelpActivity.this.getContext(), msg);
                    }
                });

    }

    /**
     * 获取帮助列表
     */
    public void loadHelpList(String id) {
        Map<String, String> map = new HttpMap(getContext());
        // Only page 1 with a page size of 10 is requested, so at most the first ten articles of a
        // category appear.
        map.put("cat_id", id);
        map.put("page", "1");
        map.put("pagesize", "10");
        OkHttpUtils.post()
                .url(HttpUrl.USER_HELP_LIST_URL)
                .params(map).build().
                execute(new HttpArrayCallback<UserHelpContentData>(getContext()) {

                    @Override
                    public void onSuccess(List<UserHelpContentData> object, String msg) {
                        // initData takes an ArrayList, so this cast needs the callback to deliver
                        // an ArrayList.
                        initData((ArrayList<UserHelpContentData>) object);

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(UserHelpActivity.this.getContext(), msg);
                    }
                });

    }
}
