/*
 * Fetches the monthly-payment product list from MONTH_LIST_URL when the screen starts, shows each
 * product's name in a vertical RecyclerView, and opens MonthlyNextActivity with the tapped
 * product. The adapter is only built inside the request's success callback, so nothing is listed
 * until the response arrives, and a failed request just hides the progress indicator. The submit
 * button opens MonthlyRecordActivity through a login check that sends users without a user id to
 * LoginActivity. onResume clears the shared Constant.FINISH flag that the later screens in this
 * flow set and act on.
 */
package com.albenia.activity.activitys.month;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.bean.MonthListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 月供列表
 */
public class MonthlyListActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private RecyclerView rvContacts;
    private GodBaseAdapter<MonthListData> adapter;
    private ArrayList<MonthListData> datas;
    private WaveSideBar sideBar;
    private String text = "";


    @Override
    protected void init() {
        setTitle("月供宝");
        setOnClickListener(this, R.id.sumbit);
        loadData();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_list;
    }

    @Override
    public void OnClickListener(View v) {
        isLoginskipPage(MonthlyRecordActivity.class);
    }

    /**
     * Called from loadData's success callback after datas is assigned. Each call builds a fresh
     * adapter over the current list and attaches it, so a reload replaces the shown list rather
     * than appending to it.
     */
    public void initComment() {
        adapter = new GodBaseAdapter<MonthListData>(R.layout.item_month_list, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, final MonthListData item) {
                holder.setText(R.id.text, item.getProduct_name());
            }

            @Override
            public void OnItemClickListener(View view, int position, final MonthListData item) {
                bundleData.putSerializable("data", item);
                // The product id doubles as the integer "type" that MonthlyOrderSureActivity uses
                // to pick its layout section and request fields (1, 2 or 3). It must parse as an
                // int, or parseInt throws NumberFormatException.
                bundleData.putInt("type", Integer.parseInt(item.getProduct_id()));
                skipActivity(MonthlyNextActivity.class);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void loadData() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().url(HttpUrl.MONTH_LIST_URL).params(map).build().execute(new HttpArrayCallback<MonthListData>(getContext()) {
            @Override
            public void onSuccess(List<MonthListData> object, String msg) {
                dismissProgress();
                datas = (ArrayList<MonthListData>) object;
                initComment();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MonthlyOrderSureActivity sets FINISH after a payment, and MonthlyNextActivity finishes
        // itself when it sees the flag. This first screen of the chain resets it, so a later visit
        // to the next screen is not closed straight away.
        if (Constant.FINISH) {
            Constant.FINISH = false;
        }
    }


    /**
     * Login gate: a missing user or an empty user id redirects to LoginActivity. Otherwise the
     * target is started with bundleData copied into the reused mIntent as extras, so the next
     * screen receives everything stored so far.
     */
    protected void isLoginskipPage(final Class activity) {
        if (CommonUtil.getUser() == null) {
            skipActivity(LoginActivity.class);
        } else {
            if (CommonUtil.getUser().getUser_id().isEmpty()) {
                skipActivity(LoginActivity.class);
            } else {
                mIntent.setClass(this, activity);
                mIntent.putExtras(bundleData);
                startActivity(mIntent);
            }

        }

    }


}
