/*
 * Shows one monthly record, identified by the "id" in `bundleData`, and routes its action button
 * by review status. `onResume` calls `load` every time, which posts the id, fills the text views,
 * and stores the contract URL, payment plan and status in fields. `initData` then switches layout
 * sections by product id. `OnClickListener` uses those stored fields: a denied record opens the
 * result screen, a pending one does nothing, and any other status opens the contract in
 * `WebActivity`. The pay-list button forwards the stored plan.
 */
package com.albenia.activity.activitys.month;

import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.albenia.activity.R;
import com.albenia.activity.bean.MonthPayPlanData;
import com.albenia.activity.bean.MonthRecordData;

import java.util.ArrayList;
import java.util.Map;

public class MonthlyRecordDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Stays null until `load` succeeds; tapping payList before that forwards a null plan.
     */
    private ArrayList<MonthPayPlanData> plan;
    /**
     * Contract URL from the last load. It starts empty, and `OnClickListener` checks it against ""
     * before adding a title.
     */
    private String url="";
    /**
     * Null until the first successful load; the look button ignores taps until then.
     */
    String status;
    @Override
    protected void init() {
        setTitle("订单详情");
        // The layout holds a "sure" button that is hidden here; the "look" button takes its place.
        setOnClickListener(this, R.id.look,R.id.payList);
        setVisibility(R.id.sure, View.GONE);
        setVisibility(R.id.look, View.VISIBLE);

    }


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_sure;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.look) {
            if(status==null){
                return;
            }
            if(status.equals("deny")){
                skipActivity(MonthlyRecordResultActivity.class);
            }else if(status.equals("pending")){
                // nothing to open while the order is under review
            }else {
                // The URL is always passed, but the title is added only when a URL is present.
                if(!url.equals("")){
                    bundleData.putString("title","电子合同");
                }
                bundleData.putString("url",url);
                skipActivity(WebActivity.class);
            }
        }else if(view.getId()==R.id.payList){
            // The plan is passed as a Serializable `ArrayList`, together with a `status` flag set
            // to true.
            bundleData.putBoolean("status",true);
            bundleData.putSerializable("plan",plan);
            skipActivity(MonthlyPayListActivity.class);
        }
    }


    public void load() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        // The id was put into `bundleData` by the list screen's item click.
        map.put("id", bundleData.getString("id"));
        OkHttpUtils.post().url(HttpUrl.MONTH_RECORD_DETAILS_URL)
                .params(map).build().execute(new HttpObjectCallback<MonthRecordData>(getContext()) {
            @Override
            public void onSuccess(MonthRecordData object, String msg) {
                dismissProgress();
                setText(R.id.bankname, object.getBank_name());
                setText(R.id.bankaccount, object.getBank_number());
                setText(R.id.bankuser, object.getBank_username());
                setText(R.id.type, object.getProduct_name());
                setText(R.id.price, "¥" + object.getPeriod_money());
                setText(R.id.period, object.getPeriod() + "送" + object.getIncome_period());
                setText(R.id.date, object.getFirst_bill_date());
                setText(R.id.fyp, "¥" + object.getGuarantee());
                setText(R.id.total, "¥" + object.getTotal_money());
                setText(R.id.homeArea, object.getProvince_name() + " " + object.getCity_name() + " " + object.getDistrict_name());
                setText(R.id.homeAddr, object.getAddress());
                setText(R.id.carNumber, object.getRegistration_number());
                setText(R.id.rentAddr, object.getAddress());
                setText(R.id.loanTimes, object.getLoan_period() + "月");
                setText(R.id.loanTotal, "¥" + object.getLoan_money());
                url=object.getContract_url();
                // `product_id` arrives as a string and is parsed for `initData`. A non-numeric
                // value makes `Integer.parseInt` throw `NumberFormatException`.
                initData(Integer.parseInt(object.getProduct_id()));
                plan=(ArrayList<MonthPayPlanData>) object.getPlan();
                // Product, amount and period values are kept in `bundleData` next to the id, so
                // they are available to the screens opened from here.
                bundleData.putString("product_id", "" + object.getProduct_id());
                bundleData.putString("money", "" + object.getPeriod_money());
                bundleData.putInt("period", object.getPeriod());
                bundleData.putInt("income_period", object.getIncome_period());
                // Status drives the button. For "deny" the note is stored under "note", which
                // `MonthlyRecordResultActivity` displays, and the error view is shown. For
                // "pending" the button is relabeled and given the disabled background.
                status=object.getStatus();
                if (status.equals("deny")) {
                    bundleData.putString("note",object.getNote());
                    setVisibility(R.id.wrong,View.VISIBLE);
                    setText(R.id.look,"点击查看原因");
                }else if(status.equals("pending")){
                    setText(R.id.look, "订单审核中...");
                    setBackgroundResource(R.id.look, R.drawable.btn_sumbit_un);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getContext(), msg);
                dismissProgress();
            }
        });
    }

    /**
     * Product type 1 keeps the default section. Types 2 and 3 hide `type1` and show their own
     * section, and type 3 also renames the price and period titles. Any other value changes
     * nothing, and no branch restores `type1`.
     */
    public void initData(int type){
        if (type == 1){
            // type 1 keeps the default layout
        }else  if (type == 2) {
            setVisibility(R.id.type2,View.VISIBLE);
            setVisibility(R.id.type1,View.GONE);
        }else if(type==3){
            setText(R.id.pricetitle,"房租总额");
            setText(R.id.timestitle,"租赁月数");
            setVisibility(R.id.type3,View.VISIBLE);
            setVisibility(R.id.type1,View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is reloaded on each resume, so returning from another screen shows fresh
        // data. The FINISH check runs before the load, which is skipped when finishing.
        if(Constant.FINISH){
            finish();
            return;
        }
        load();
    }
}
