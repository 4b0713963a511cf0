/*
 * Shows one installment plan and its repayment schedule. loadData posts the id from bundleData,
 * and on success it shows the amount, builds one row per stage, and stores the contract url and
 * the whole FitStageData in bundleData. The contract button adds a title and opens WebActivity.
 * The info button opens FitStagesInfoActivity, which reads the stored "data" entry, so both
 * buttons depend on the response having arrived first.
 */
package com.albenia.activity.activitys.fit;

import android.support.v7.widget.LinearLayoutManager;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitStageData;
import com.albenia.activity.bean.FitStageInfoData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 装修金分期详情
 */

public class FitStagesDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected void init() {
        setTitle("分期详情");
        setTopStyleView();
        setOnClickListener(this, R.id.sumbit, R.id.info);
        loadData();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_stage_details;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
            // The url that goes with this title was put into bundleData by loadData's success
            // callback.
            bundleData.putString("title", "贷款电子合同");
            skipActivity(WebActivity.class);
        } else if (view.getId() == R.id.info) {
            skipActivity(FitStagesInfoActivity.class);
        }
    }

    public void loadData() {
        showProgress();
        Map<String, String> map = new HttpMap(this);
        map.put("id", bundleData.getString("id"));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpUrl.FIT_STAGES_DETAILS_URL);
        postFormBuilder.params(map).build().execute(new HttpObjectCallback<FitStageData>(getContext()) {
            @Override
            public void onSuccess(FitStageData object, String msg) {
                dismissProgress();
                setText(R.id.money, getResources().getString(R.string.rmb) + object.getMoney());
                initItem((ArrayList<FitStageInfoData>) object.getStagesList());
                bundleData.putString("url", object.getContract_url());
                // Stored under "data" for FitStagesInfoActivity, which reads it instead of
                // requesting it again.
                bundleData.putSerializable("data", object);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.showToast(FitStagesDetailsActivity.this.getContext(), errMsg);
                dismissProgress();
            }
        });
    }

    /**
     * Builds one row per stage on rv. dataList is captured so each row can check the status of the
     * stage before it.
     */
    private void initItem(final ArrayList<FitStageInfoData> dataList) {
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        GodBaseAdapter<FitStageInfoData> adapter = new GodBaseAdapter<FitStageInfoData>(R.layout.item_fit_stage_info, dataList) {
            @Override
            public void onBind(GodViewHolder holder, int position, FitStageInfoData data) {
                holder.setText(R.id.number, data.getCurrent_stage());
                holder.setText(R.id.price, "¥" + data.getCurrent_money());
                holder.setText(R.id.date, TimestampTransform.getYMD(data.getExpire_time()));
                // Resets all four texts to their inflated colours before any recolouring. Without
                // this, a recycled row that was grey or red would keep that colour after being
                // rebound to a plain unpaid stage.
                restoreTextColor(holder.itemView, R.id.number);
                restoreTextColor(holder.itemView, R.id.date);
                restoreTextColor(holder.itemView, R.id.price);
                restoreTextColor(holder.itemView, R.id.status);
                // Status "1" is paid, shown as 已还 in grey. Any other status shows 待还 with the
                // default colours restored above.
                if (data.getStatus().equals("1")) {
                    holder.setText(R.id.status, "已还");

                    holder.setTextColor(R.id.number, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.date, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.price, getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.status, getResources().getColor(R.color.textmiddle));
                } else {
                    holder.setText(R.id.status, "待还");

                }

                // 第一笔待还的分期标红
                if (position == 0) {
                    if (data.getStatus().equals("0")) {
                        holder.setTextColor(R.id.number, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.date, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.price, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.textred));
                    }

                } else {
                    FitStageInfoData previous = dataList.get(position - 1);
                    if (data.getStatus().equals("0") && previous.getStatus().equals("1")) {
                        holder.setTextColor(R.id.number, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.date, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.price, getResources().getColor(R.color.textred));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.textred));
                    }
                }

            }

            @Override
            public void OnItemClickListener(View v, int pos, FitStageInfoData data) {
                super.OnItemClickListener(v, pos, data);
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /**
     * Uses the view id as the tag key. The first call for a TextView records its colours, and
     * since that happens before any setTextColor, it records the layout's defaults; every later
     * call puts them back.
     */
    private void restoreTextColor(View itemView, int id) {
        TextView tv = (TextView) itemView.findViewById(id);
        Object def = tv.getTag(id);
        if (def == null) {
            tv.setTag(id, tv.getTextColors());
        } else {
            tv.setTextColor((ColorStateList) def);
        }
    }
}
