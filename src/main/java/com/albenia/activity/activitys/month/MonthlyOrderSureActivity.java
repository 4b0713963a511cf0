/*
 * Shows an order summary built from values the earlier screens stored in bundleData, computes the
 * principal total and the guarantee fee, and on submit uploads the order with its images to
 * MONTH_PAY_URL. The returned order number goes to PayUtil. When payment succeeds, the result
 * screen opens, Constant.FINISH is set so MonthlyNextActivity closes when it resumes, and this
 * screen finishes. The integer "type" in bundleData, which is the product id set on the list
 * screen, picks both the visible property section in initData and the address or registration
 * fields that sumbit sends.
 */
package com.albenia.activity.activitys.month;

import android.util.Log;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.albenia.activity.R;
import com.albenia.activity.bean.MonthListData;
import com.albenia.activity.bean.MonthPayData;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 月供代缴 --订单确认
 */
public class MonthlyOrderSureActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private MonthListData data;
    private double guarantee = 0, price = 0;

    @Override
    protected void init() {
        setTitle("订单确认");
        data = (MonthListData) bundleData.getSerializable("data");
        // Fee = guarantee factor × monthly amount × periods. For money "1000", period 12 and
        // factor 0.02: fee 240, principal 12000, and totalPrice shows ¥12240.00.
        guarantee = data.getGuarantee() * (Double.parseDouble(bundleData.getString("money"))) * bundleData.getInt("period");
        price = Double.parseDouble(bundleData.getString("money")) * bundleData.getInt("period");
        setText(R.id.bankname, bundleData.getString("bankname"));
        setText(R.id.bankaccount, bundleData.getString("banknumber"));
        setText(R.id.bankuser, bundleData.getString("bankuser"));
        setText(R.id.type, data.getProduct_name());
        setText(R.id.price, "¥" + bundleData.getString("money"));
        // Rendered as period, then 送, then the bonus period, e.g. "12送2".
        setText(R.id.period, bundleData.getInt("period") + "送" + bundleData.getInt("income_period"));
        setText(R.id.date, data.getFirst_bill_date());
        setText(R.id.fyp, "¥" + new DecimalFormat("0.00").format(guarantee));
        setText(R.id.total, "¥" + new DecimalFormat("0.00").format(price));
        setText(R.id.homeAddr, bundleData.getString("homeAddr"));
        setText(R.id.homeArea, bundleData.getString("homeArea"));
        setText(R.id.carNumber, bundleData.getString("carNumber"));
        setText(R.id.rentAddr, bundleData.getString("rentAddr"));
        setText(R.id.loanTotal, "¥" + bundleData.getString("price"));
        setText(R.id.loanTimes, bundleData.getString("times"));
        setText(R.id.totalPrice, "¥" + new DecimalFormat("0.00").format(price + guarantee));
        setOnClickListener(this, R.id.sumbit, R.id.payList);

//产权类型  1-房产，2-车，3-房租
        initData(bundleData.getInt("type"));
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_sure;
    }

    @Override
    public void OnClickListener(View v) {
        if (v.getId() == R.id.sumbit) {
            sumbit();
        } else if (v.getId() == R.id.payList) {
            // Marks the schedule as opened from this confirmation screen. The schedule button on
            // MonthlyNextActivity does not set this key.
            bundleData.putBoolean("status", true);
            skipActivity(MonthlyPayListActivity.class);

        }
    }

    public void sumbit() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("act", "submit");
        map.put("product_id", ((MonthListData) bundleData.getSerializable("data")).getProduct_id());
        map.put("period", bundleData.getInt("period") + "");  //投资期数
        map.put("period_money", bundleData.getString("money"));//投资期供
        map.put("bank_id", bundleData.getString("bankid"));
        map.put("bank_name", bundleData.getString("bankname"));
        map.put("bank_number", bundleData.getString("banknumber"));
        map.put("bank_username", bundleData.getString("bankuser"));
        // The loan term is sent with the month suffix appended: times "24" becomes "24月".
        map.put("loan_period", (bundleData.getString("times") + "月"));
        map.put("loan_money", bundleData.getString("price"));
        // Type 1 adds region ids and the home address, type 2 the vehicle registration, and type 3
        // the rental address. Any other type sends only the common fields.
        if (bundleData.getInt("type") == 1) {
            map.put("province_id", bundleData.getString("provinceid"));
            map.put("city_id", bundleData.getString("cityid"));
            map.put("district", bundleData.getString("countyid"));
            map.put("address", bundleData.getString("homeAddr"));
        } else if (bundleData.getInt("type") == 2) {
            map.put("registration_number", bundleData.getString("carNumber"));
        } else if (bundleData.getInt("type") == 3) {
            map.put("address", bundleData.getString("rentAddr"));
        }
        ArrayList<File> fileArray = new ArrayList<>();
        // file1 is always sent first, followed by imageSize extra images stored under "image0",
        // "image1", and so on. Each of these keys must hold a file path.
        fileArray.add(new File(bundleData.getString("file1")));
        for (int i = 0; i < bundleData.getInt("imageSize"); i++) {
            fileArray.add(new File(bundleData.getString("image" + i)));
        }
        // Files are keyed by name; a repeated name gets its index as a prefix so every file is kept.
        Map<String, File> imgmap = new HashMap<>();
        for (int i = 0; i < fileArray.size(); i++) {
            String name = fileArray.get(i).getName();
            // Example: if index 0 and index 2 are both named a.jpg, the keys are "a.jpg" and
            // "2_a.jpg".
            imgmap.put(imgmap.containsKey(name) ? i + "_" + name : name, fileArray.get(i));
        }
        Log.d("ZCHB", fileArray.size() + "数量");
        OkHttpUtils.post().files("img_file[]", imgmap).url(HttpUrl.MONTH_PAY_URL).params(map).build().execute(new HttpObjectCallback<MonthPayData>(getContext()) {
            @Override
            public void onSuccess(MonthPayData object, String msg) {
                dismissProgress();
                // The amount charged uses the same two-decimal total of principal plus fee as the
                // totalPrice line.
                new PayUtil(getContext(), new DecimalFormat("0.00").format(guarantee + price)) {
                    @Override
                    public void onSuccess(String payType, String msg) {
                        bundleData.putString("title", "支付结果");
                        bundleData.putString("price", new DecimalFormat("0.00").format(guarantee + price));
                        bundleData.putString("status", "支付成功");
                        skipActivity(StatusPriceActivity.class);
                        // Setting the flag makes MonthlyNextActivity, still on the stack, close
                        // itself the next time it resumes.
                        Constant.FINISH = true;
                        finish();
                    }
                }.showMonth(object.getOrder_sn());
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getContext(), msg);
                dismissProgress();
            }
        });
    }


    /**
     * Case 1 keeps the layout's initial sections. Cases 2 and 3 hide section type1 and show their
     * own, and case 3 also relabels the loan titles for rent total and lease months. Other values
     * leave the layout unchanged.
     */
    public void initData(int type) {
        switch (type) {
            //房
            case 1:
                break;
            //车
            case 2:
                setVisibility(R.id.type2, View.VISIBLE);
                setVisibility(R.id.type1, View.GONE);
                break;
            //房租
            case 3:
                setText(R.id.pricetitle, "房租总额");
                setText(R.id.timestitle, "租赁月数");
                setVisibility(R.id.type3, View.VISIBLE);
                setVisibility(R.id.type1, View.GONE);
                break;


        }


    }


}
