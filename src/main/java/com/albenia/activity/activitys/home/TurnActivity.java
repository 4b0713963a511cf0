/*
 * Serves as the starting page for transfers: it lists earlier transfer contacts from locally
 * stored TurnRecordListData, filters them as the user types, and routes to the transfer record
 * list, the friend picker, or TurnUserActivity for a user or a merchant transfer. onResume reloads
 * the stored list into datas through initData. Both that reload and every search edit go through
 * initDataList, which rebuilds the adapter from datas and searchtext. Tapping a contact carries
 * its nickname, phone and avatar on to TurnPriceActivity.
 */
package com.albenia.activity.activitys.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.bean.TurnRecordData;
import com.briravo.okhttputils.utils.bean.TurnRecordListData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.ui.activity.common.TurnPriceActivity;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.briravo.okhttputils.utils.utils.GlideRoundTransform;
import com.umeng.socialize.utils.DeviceConfig;
import com.albenia.activity.R;
import com.albenia.activity.activitys.FriendActivity;

import java.util.ArrayList;

public class TurnActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private DataBindingBaseadapter buttonAdapter;
    private View mView;
    private RecyclerView recyclerView;
    private final int status = 2;
    /**
     * Holds the current search box text, where empty means no filter. The TextWatcher writes it
     * and initDataList reads it.
     */
    private String searchtext="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ArrayList<TurnRecordData> datas;
    @Override
    protected void init() {
        setTitle("转账");
        showRightTextView("转账记录");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        setOnClickListener(this, R.id.top_right_tv, R.id.turnfriend, R.id.turnuser,R.id.turnbiz);
        // Starts empty so initDataList always has a list to work on. It stays empty when the
        // stored model has no data.
        datas = new ArrayList<>();
        getEditText(R.id.searchText).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box shows titlebutton again, undoing the hide that initDataList
                // applies when a search finds matches.
                searchtext = getEditText(R.id.searchText).getText().toString();
                if (searchtext.equals("")) {
                    setVisibility(R.id.titlebutton, View.VISIBLE);
                }
                initDataList();
            }
        });
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_turn;
    }

    @Override
    public void OnClickListener(View view) {
        // The 'type' value tells the target page what to do: 3 for RecordActivity, and 1 (user
        // account) or 2 (merchant) for TurnUserActivity. TurnUserActivity reads it to choose its
        // lookup endpoint and, after submit, its next page, and it uses 'title' as its page title.
        switch (view.getId()) {
            case R.id.top_right_tv:
                bundleData.putInt("type", 3);
                skipActivity(RecordActivity.class);
                break;
            case R.id.turnfriend:
                bundleData.putInt("status", 2);
                skipActivity(FriendActivity.class);
                break;
            case R.id.turnuser:
                bundleData.putInt("type", 1);
                bundleData.putString("title", "转到招财汇宝账户");
                skipActivity(TurnUserActivity.class);
                break;
            case R.id.turnbiz:
                bundleData.putInt("type",2);
                bundleData.putString("title", "给商家消费转账");
                skipActivity(TurnUserActivity.class);
                break;
        }
    }

    public void initData() {
        APPUserData<TurnRecordListData> APPUserData = new APPUserData<>(this);
        TurnRecordListData turnRecordListData = APPUserData.getModel(new TurnRecordListData());
        if (turnRecordListData != null) {
            if (turnRecordListData.getDatas() != null) {
                // A null model or a null list leaves datas and the screen unchanged. cont is only
                // ever made visible here, never hidden again.
                datas = (ArrayList<TurnRecordData>) turnRecordListData.getDatas();
                if (datas.size() != 0) {
                    setVisibility(R.id.cont, View.VISIBLE);
                }
                initDataList();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * A record matches when searchtext occurs anywhere in its nickname (if it has one) or in its
     * mobile; typing '138', for example, keeps a record whose mobile is 13812345678. The mobile is
     * read without a null check, so each record needs one.
     */
    public void initDataList() {
        ArrayList<TurnRecordData> nowdata = new ArrayList<>();
        if (!searchtext.equals("")) {
            for (int i = 0; i < datas.size(); i++) {
                if ((datas.get(i).getNickname() != null && datas.get(i).getNickname().indexOf(searchtext) > -1) ||datas.get(i).getMobile().indexOf(searchtext) > -1) {
                    nowdata.add(datas.get(i));
                }
            }
            // titlebutton is hidden only when a search has matches. A search with no matches
            // leaves it as it was.
            if (nowdata.size() != 0) {
                setVisibility(R.id.titlebutton, View.GONE);
            }
        } else {

            nowdata.addAll(datas);
        }
        // A new layout manager and a new adapter are built on every call, so each keystroke and
        // each resume replaces the whole list.
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(new GodBaseAdapter<TurnRecordData>(R.layout.item_turn_record, nowdata) {
            @Override
            public void onBind(GodViewHolder holder, int position, TurnRecordData data) {
                holder.setText(R.id.nickname, data.getNickname());
                // Records with a missing or empty nickname show a fixed placeholder label instead.
                if (data.getNickname() == null || data.getNickname().equals("")) {
                    holder.setText(R.id.nickname, "招财宝用户");
                }
                holder.setText(R.id.phone, data.getMobile());
                // The avatar is loaded with rounded corners of radius 10 and falls back to a
                // default drawable if loading fails.
                Glide.with(getContext()).load(data.getHead_pic()).error(R.drawable.ys_touxiang_iocn02).transform(new BitmapTransformation[]{new GlideRoundTransform(DeviceConfig.context, 10)}).into((ImageView) holder.getView(R.id.head));



            }

            @Override
            public void OnItemClickListener(View view, int position, TurnRecordData data) {
                super.OnItemClickListener(view, position, data);
                // The tapped record's nickname, phone and avatar go into bundleData for
                // TurnPriceActivity. The raw nickname is passed, not the placeholder shown in the
                // row.
                bundleData.putString("nickname", data.getNickname());
                bundleData.putString("phone", data.getMobile());
                bundleData.putString("head", data.getHead_pic());
                skipActivity(TurnPriceActivity.class);
            }
        });
    }
}
