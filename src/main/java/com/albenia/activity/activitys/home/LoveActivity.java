/*
 * Shows a national love total, passed in as "alllove", and a line chart of the values fetched from
 * GET_LOVE_URL. doWork posts the request. On success the list is reversed, each item's alllove is
 * parsed into a float array with its createtime as the label, and both arrays go to the chart
 * view. The skip button sets Constant.PAGENUM to 3 and closes the screen.
 */
package com.albenia.activity.activitys.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;
import com.albenia.activity.bean.LoveData;
import com.albenia.activity.views.YLineLineViewGrop;

import java.util.Collections;
import java.util.List;

public class LoveActivity extends BaseToolbarActivity {


    private float[] datas;
    private String[] times;
    private YLineLineViewGrop line_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_homelove);

        String alllove = bundleData.getString("alllove");
        TextView textView = (TextView) findViewById(R.id.number_tv);
        textView.setText(alllove);
        setTitleText("全国昨日爱心值");
        findViewById(R.id.skip).setOnClickListener(this);
    }

    @Override
    public void initView() {
        line_view = (YLineLineViewGrop) findViewById(R.id.line_view);
    }

    @Override
    public void doWork() {
        OkHttpUtils.post().
                url(HttpUrl.GET_LOVE_URL).
                build().
                execute(new HttpArrayCallback<LoveData>(this) {
                    @Override
                    public void onSuccess(List<LoveData> response, String msg) {
                        // Reverses the server's order before plotting, so the arrays hold the
                        // items in the opposite order to the response.
                        Collections.reverse(response);
                        datas = new float[response.size()];
                        times = new String[response.size()];
                        for (int i = 0; i < response.size(); i++) {
                            LoveData data = response.get(i);
                            // A single null value closes the screen, and the partly filled arrays
                            // are never plotted.
                            if (data.getAlllove() == null) {
                                finish();
                                return;
                            }
                            float number = Float.parseFloat(data.getAlllove());
                            datas[i] = number;
                            times[i] = data.getCreatetime();
                        }
                        line_view.setLineData(datas, times);
                    }

                    // On failure nothing happens, and the chart stays empty.
                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.skip:
                Constant.PAGENUM = 3;
                finish();
                break;
        }

    }
}
