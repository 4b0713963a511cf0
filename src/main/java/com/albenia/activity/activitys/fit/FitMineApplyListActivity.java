/*
 * Lists the user's fund applications from FIT_APPLY_LIST_URL through the ListActivity base,
 * showing each one's date, amount and progress text. The schedule_sataus code picks the progress
 * text color and, on tap, the detail screen: codes 0, 1 and 2 open FitPendingActivity, and 3 and 4
 * open FitUseActivity. The id and code are passed in bundleData. The screen closes itself on
 * resume when the shared Constant.FINISH flag is set.
 */
package com.albenia.activity.activitys.fit;

import android.graphics.Color;
import android.view.View;

import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.ListActivity;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitData;

import java.util.Map;

public class FitMineApplyListActivity extends ListActivity<FitData> implements GodOnClickListener {


    Map<String, String> map;

    @Override
    protected void init() {
        super.init();
        setTopStyleView();

        setTitle("我的装修金申请");

        map = new HttpMap(this);

        isdown=false;

        initData(map, HttpUrl.FIT_APPLY_LIST_URL, R.layout.item_fit_apply);

    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {

        } else if (view.getId() == R.id.right_tv) {

        }
    }

    @Override
    public void itemData(GodViewHolder holder, int position, FitData data) {
        holder.setText(R.id.date, TimestampTransform.getYMD(data.getAdd_time()));

        holder.setText(R.id.money, data.getMoney() + "元");

        holder.setText(R.id.info, data.getSchedule());

        // Each status code has its own color. A code outside 0 to 4 leaves the text color
        // unchanged.
        if (data.getSchedule_sataus().equals("0")) {
            holder.setTextColor(R.id.info, getResources().getColor(R.color.info));
        } else if (data.getSchedule_sataus().equals("1")) {
            holder.setTextColor(R.id.info, getResources().getColor(R.color.link));
        } else if (data.getSchedule_sataus().equals("3")) {
            holder.setTextColor(R.id.info, Color.parseColor("#662c92"));
        } else if (data.getSchedule_sataus().equals("2")) {
            holder.setTextColor(R.id.info, getResources().getColor(R.color.style));
        } else if (data.getSchedule_sataus().equals("4")) {
            holder.setTextColor(R.id.info, getResources().getColor(R.color.textmiddle));
        }

    }

    @Override
    public void itemOnclick(View view, int position, FitData data) {
        // Both values are put before the branch, so they are in bundleData even for a code outside
        // 0 to 4, where no screen opens.
        bundleData.putString("id", data.getId());
        bundleData.putString("schedule_sataus", data.getSchedule_sataus());

        if (data.getSchedule_sataus().equals("0")) {
            skipActivity(FitPendingActivity.class);
        } else if (data.getSchedule_sataus().equals("1")) {
            skipActivity(FitPendingActivity.class);
        } else if (data.getSchedule_sataus().equals("3")) {
            skipActivity(FitUseActivity.class);
        } else if (data.getSchedule_sataus().equals("2")) {
            skipActivity(FitPendingActivity.class);
        } else if (data.getSchedule_sataus().equals("4")) {
            skipActivity(FitUseActivity.class);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after finishing so it does not stay set for the next screen
        // that checks it.
        if (Constant.FINISH) {
            finish();
            Constant.FINISH = false;
        }
    }
}
