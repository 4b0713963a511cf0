/*
 * Shows the order on which a used voucher was spent. init shows the progress view and calls
 * loadData, which posts the voucher id read from bundleData under the key "id" as coupon_id.
 * UserChitUnListActivity puts that key before opening this screen. On success the four info fields
 * get the order type message, the amount with a 元 suffix, the use date and the order number, and
 * either callback hides the progress view.
 */
package com.albenia.activity.activitys.user;

import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.YBaseAdapter;
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.TimestampTransform;
import com.albenia.activity.R;

import java.util.Map;

public class UserChitDetailsActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener, GodOnClickListener{
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_chit_details;
    }

    @Override
    protected void init() {
        setTitle("使用详情");
        showProgress();
        loadData();
    }

    @Override
    public void ItemOnClickListener(int position, Object data) {

    }

    @Override
    public void OnClickListener(View view) {
        // A tap on top_right_tv opens UserChitUnListActivity.
        if(view.getId() == R.id.top_right_tv){
            skipActivity(UserChitUnListActivity.class);
        }
    }


    private void loadData() {
        Map<String, String> params = new HttpMap(this);
        params.put("coupon_id", bundleData.getString("id"));
        PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.USER_CHIT_DETAILS_URL);
        builder.params(params).build().execute(new HttpObjectCallback<RichData>(this) {
            @Override
            public void onSuccess(RichData data, String msg) {
                setText(R.id.info1, data.getOrder_type_msg());
                setText(R.id.info2, data.getMoney() + "元");
                setText(R.id.info3, TimestampTransform.getYMD(data.getUse_time()));
                setText(R.id.info4, data.getOrder_sn());

                // The progress view is hidden only after all four fields are set. onFail hides it
                // without touching them, so the layout's default texts stay.
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }

        });
    }

}
