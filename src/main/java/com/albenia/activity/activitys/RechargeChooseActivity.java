/*
 * Screen with five recharge choices: two fixed recharge types and up to three monthly plans loaded
 * from the server. The init method sets the title, routes the five buttons to OnClickListener and
 * starts loadData. loadData posts to the month-list URL and keeps the returned plans in datas. The
 * plan buttons read datas by position, so they only respond after a successful load with enough
 * entries. Each choice is put into bundleData before skipActivity is called.
 */
package com.albenia.activity.activitys;

import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.RechargeActivity;
import com.albenia.activity.R;
import com.albenia.activity.activitys.month.MonthlyNextActivity;
import com.albenia.activity.bean.MonthListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值分类
 */
public class RechargeChooseActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recharge_choose;
    }

    @Override
    protected void init() {
        setTopStyleView();
        setTitle("充值");
        setOnClickListener(this,R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4,R.id.btn5);
        loadData();
    }
    @Override
    public void OnClickListener(View view) {
        if(view.getId()==R.id.btn1){
            // btn1 and btn2 open the same RechargeActivity and differ only in the type value they
            // store, 1 or 2.
            bundleData.putInt("type",1);
            skipActivity(RechargeActivity.class);
        }else if(view.getId()==R.id.btn2){
            bundleData.putInt("type",2);
            skipActivity(RechargeActivity.class);
        }else if(view.getId()==R.id.btn3){
            // The size check keeps the tap from failing before the plans arrive; if two plans were
            // returned, btn5 needs size greater than 2 and is ignored.
            if(datas!=null&&datas.size()>0){
                bundleData.putSerializable("data", datas.get(0));
                // The plan's product_id string becomes the int type, and parseInt throws on any
                // non-numeric id.
                bundleData.putInt("type", Integer.parseInt(datas.get(0).getProduct_id()));
                skipActivity(MonthlyNextActivity.class);
            }
        }else if(view.getId()==R.id.btn4){
            if(datas!=null&&datas.size()>1){
                bundleData.putSerializable("data", datas.get(1));
                bundleData.putInt("type", Integer.parseInt(datas.get(1).getProduct_id()));
                skipActivity(MonthlyNextActivity.class);
            }
        }else if(view.getId()==R.id.btn5){
            if(datas!=null&&datas.size()>2){
                bundleData.putSerializable("data", datas.get(2));
                bundleData.putInt("type", Integer.parseInt(datas.get(2).getProduct_id()));
                skipActivity(MonthlyNextActivity.class);
            }
        }
    }

    /**
     * Stays null until the first successful load.
     */
    ArrayList<MonthListData> datas;

    public void loadData() {
        showProgress();
        Map<String,String> map=new HttpMap(getContext());
        OkHttpUtils.post().url(HttpUrl.MONTH_LIST_URL).params(map).build().execute(new HttpArrayCallback<MonthListData>(getContext()) {
            @Override
            public void onSuccess(List<MonthListData> object, String msg) {
                dismissProgress();
                // The cast lets the callback's list be held in the ArrayList field.
                datas= (ArrayList) object;
            }

            @Override
            public void onFail(int code, String msg) {

                // On failure datas is left as it was, so btn3 to btn5 stay inactive after a failed
                // first load.
                dismissProgress();
            }

        });


    }
}
