/*
 * Lists the vouchers already used and opens each one's details. It calls the same list endpoint as
 * UserChitListActivity with used set to "1", appends the results to treasureData and refreshes the
 * adapter. Rows show only the amount. A tap stores the voucher id in bundleData under "id", the
 * key UserChitDetailsActivity reads, and opens that screen.
 */
package com.albenia.activity.activitys.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.YBaseAdapter;
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.DetailDialog;
import com.albenia.activity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 代金劵列表  已使用
 */

public class UserChitUnListActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener, GodOnClickListener {

    private Calendar time = Calendar.getInstance();
    private String monthtime;
    private DetailDialog detailDialog;
    private GodBaseAdapter<RichData> adatper;
    /**
     * Backing list shared with adatper, filled once by loadData.
     */
    private ArrayList<RichData> treasureData;
    private RecyclerView recyclerview;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void init() {
        setTitle("已使用代金券");

        treasureData = new ArrayList<>();

        adatper = new GodBaseAdapter<RichData>(R.layout.item_chit_un, treasureData) {
            @Override
            public void onBind(GodViewHolder viewHolder, int position, RichData data) {
                viewHolder.setText(R.id.price, data.getMoney() + "元");
            }

            @Override
            public void OnItemClickListener(View view, int position, RichData data) {
                // The id is stored before skipActivity so that the details screen finds it in
                // bundleData. The super call still runs after the new screen is requested.
                bundleData.putString("id", data.getId());
                skipActivity(UserChitDetailsActivity.class);
                super.OnItemClickListener(view, position, data);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adatper);
        showProgress();
        loadData();
    }

    @Override
    public void ItemOnClickListener(int position, Object data) {

    }

    @Override
    public void OnClickListener(View view) {

    }


    private void loadData() {
        Map<String, String> params = new HttpMap(this);
        // used "1" is the only parameter added to the base HttpMap, and it is what sets this
        // request apart from UserChitListActivity's otherwise identical one.
        params.put("used", "1");
        PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.USER_CHIT_LIST_URL);
        builder.params(params).build().execute(new HttpArrayCallback<RichData>(this) {
            @Override
            public void onSuccess(List<RichData> list, String msg) {
                // Appends the results and notifies the adapter before hiding the progress view.
                treasureData.addAll((ArrayList) list);
                adatper.notifyDataSetChanged();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the list stays empty and only the progress view is hidden.
                dismissProgress();
            }

        });
    }



}
