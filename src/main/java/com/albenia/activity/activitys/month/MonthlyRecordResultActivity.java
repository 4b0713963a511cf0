/*
 * Shows why a monthly record was denied, using the "note" stored in `bundleData` by the detail
 * screen. Submit raises the static `Constant.FINISH` flag and closes this screen; the detail and
 * list screens check that flag in `onResume` and close too. Comeback only closes this screen, and
 * the detail screen then reloads its record on resume.
 */
package com.albenia.activity.activitys.month;

import android.os.Bundle;
import android.view.View;

import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.albenia.activity.R;

public class MonthlyRecordResultActivity extends GodLeftHandBaseActivity implements GodOnClickListener{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle("审核失败");
        setText(R.id.info,bundleData.getString("note"));
        setOnClickListener(this, R.id.sumbit,R.id.comeback);
    }


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_result;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
             // The flag is raised before `finish` so that each underlying screen sees it when it
             // resumes.
             Constant.FINISH=true;
             finish();
        }else if(view.getId() == R.id.comeback){
            finish();
        }
    }

}
