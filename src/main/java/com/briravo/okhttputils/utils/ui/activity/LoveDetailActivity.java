/*
 * Shows the love-value detail list under a styled top bar. init styles the bar, adds a top margin
 * to the RecyclerView and attaches a LoveDetailAdapter. It then posts a single request for page 1,
 * and the result goes straight to the adapter. No progress indicator is shown, and no later page
 * is requested.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.YUrlAddress;
import com.briravo.okhttputils.utils.adapter.LoveDetailAdapter;
import com.briravo.okhttputils.utils.bean.LoveDetailData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;

import java.util.List;
import java.util.Map;

public class LoveDetailActivity extends GodLeftHandBaseActivity {

    private RecyclerView recyclerview;

    private LoveDetailAdapter adapter;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void init() {
        setTop();
        recyclerview = getView(R.id.recyclerview);
        // The cast works only if the RecyclerView's parent in activity_detail is a LinearLayout;
        // otherwise it throws ClassCastException. setMargins takes pixels, so 20 is a raw pixel
        // value.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
        layoutParams.setMargins(0, 20, 0, 0);
        recyclerview.setLayoutParams(layoutParams);
        adapter = new LoveDetailAdapter(R.layout.item_detail);
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);

        Map<String, String> map = new HttpMap(this);
        map.put("p", "1");
        OkHttpUtils.post()
                .url(YUrlAddress.LOVE_DETAIL_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<LoveDetailData>(this) {
                    @Override
                    public void onSuccess(List<LoveDetailData> object, String msg) {
                        adapter.setDatas(object);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    private void setTop() {

        setTitle("爱心明细");
        // A resolved ARGB color is passed, not a resource id, because setTopViewBackgroundResource
        // hands its argument to setBackgroundColor.
        setTopViewBackgroundResource(getResources().getColor(R.color.style));
        title_tv.setTextColor(getResources().getColor(R.color.white));
        back_view.setImageResource(R.mipmap.nav_back02);

    }

}
