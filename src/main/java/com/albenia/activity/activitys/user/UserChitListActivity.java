/*
 * Lists the user's vouchers and lets a usable one be picked for UserLoansActivity. init adds an
 * "已使用" text button that opens UserChitUnListActivity, builds an adapter over treasureData and
 * calls loadData once. loadData posts the base HttpMap parameters to the voucher list endpoint and
 * appends the returned vouchers to treasureData before notifying the adapter. Each row shows the
 * amount and the validity range, styled by whether usable is "1".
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
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 代金劵列表
 */

public class UserChitListActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener, GodOnClickListener {

    private Calendar time = Calendar.getInstance();
    private String monthtime;
    private DetailDialog detailDialog;
    private GodBaseAdapter<RichData> adatper;
    /**
     * Backing list shared with adatper. loadData appends into it and then calls
     * notifyDataSetChanged, so the adapter sees the new rows.
     */
    private ArrayList<RichData> treasureData;
    private RecyclerView recyclerview;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void init() {
        setTitle("代金券");
        showRightTextView("已使用");
        top_right_tv.setTextColor(getResources().getColor(R.color.texthigh));
        setOnClickListener(this, R.id.top_right_tv);
        treasureData = new ArrayList<>();

        adatper = new GodBaseAdapter<RichData>(R.layout.item_chit, treasureData) {
            @Override
            public void onBind(GodViewHolder viewHolder, int position, RichData data) {
                viewHolder.setText(R.id.price, data.getMoney() + "元");
                // Validity is shown as start date, a dash, then end date, both formatted by getYMD
                // from the voucher's timestamps.
                viewHolder.setText(R.id.date, "有效期：" + TimestampTransform.getYMD(data.getUse_start_time()) + "-"
                        + TimestampTransform.getYMD(data.getUse_end_time()));
                // A usable value of "1" gets the style-coloured outline and text. Any other value
                // gets the share outline with white text. getUsable() must be non-null, or equals
                // throws.
                if(data.getUsable().equals("1")){
                    viewHolder.setBackgroundResource(R.id.sumbit, R.drawable.bg_white_round_style_line);
                    viewHolder.setTextColor(R.id.sumbit, getResources().getColor(R.color.style));
                }else{
                    viewHolder.setBackgroundResource(R.id.sumbit, R.drawable.bg_white_round_share_line);
                    viewHolder.setTextColor(R.id.sumbit, getResources().getColor(R.color.white));
                }

            }

            @Override
            public void OnItemClickListener(View view, int position, RichData data) {
                // Only a usable voucher is handed on. Its id goes into bundleData as "chitid" and
                // its amount as "money" before UserLoansActivity opens, and finish() removes this
                // list so back does not return to it. The super call runs for every tap, usable or
                // not.
                if(data.getUsable().equals("1")){
                    bundleData.putString("chitid", data.getId());
                    bundleData.putString("money", "" + data.getMoney());
                    skipActivity(UserLoansActivity.class);
                    finish();
                }
                super.OnItemClickListener(view, position, data);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adatper);
        showProgress();
        // showProgress comes before loadData because both loadData callbacks dismiss it.
        loadData();
    }

    @Override
    public void ItemOnClickListener(int position, Object data) {
    }


    @Override
    public void OnClickListener(View view) {
        if(view.getId() == R.id.top_right_tv){
            skipActivity(UserChitUnListActivity.class);
        }
    }


    private void loadData() {
        Map<String, String> params = new HttpMap(this);
        PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.USER_CHIT_LIST_URL);
        builder.params(params).build().execute(new HttpArrayCallback<RichData>(this) {
            @Override
            public void onSuccess(List<RichData> list, String msg) {
                // Appends the vouchers, then notifies the adapter so the rows appear. The progress
                // view is hidden only after that.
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
