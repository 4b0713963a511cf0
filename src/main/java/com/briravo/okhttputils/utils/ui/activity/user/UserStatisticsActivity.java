/*
 * Shows personal statistics. The avatar, phone and nickname come from the locally held user in
 * CommonUtil.getUser(), and the three totals come from one server request made at the end of init.
 * A failed request shows a toast and leaves the total fields with their layout values.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserStatisticsData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Map;

/**
 * 个人统计
 */

public class UserStatisticsActivity extends GodLeftHandBaseActivity {

    /**
     * View references cached in init so loadData's callback can fill them without looking them up
     * again.
     */
    private ImageView head;
    private TextView nickname;
    private TextView phone;
    private TextView totalmoney;
    private TextView richget;
    private TextView public_gift;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_statistics;
    }

    @Override
    protected void init() {

        setTopStyleView();
        setTitle("个人统计");
        head = (ImageView) findViewById(R.id.head);
        nickname = (TextView) findViewById(R.id.nickname);
        phone = (TextView) findViewById(R.id.phone);
        totalmoney = (TextView) findViewById(R.id.totalmoney);
        richget = (TextView) findViewById(R.id.richget);
        public_gift = (TextView) findViewById(R.id.public_gift);
        // head_icon is shown if the avatar URL fails to load.
        Glide.with(this).load(CommonUtil.getUser().getHead_pic()).error(R.mipmap.head_icon).into(head);
        phone.setText(CommonUtil.getUser().getPhone());
        nickname.setText(CommonUtil.getUser().getNickname());

        loadData();
    }

    /**
     * 数据加载
     */
    public void loadData(){
        // HttpMap built from the context supplies the only parameters; no other fields are added
        // to this request.
        Map<String, String> map = new HttpMap(getContext());

        OkHttpUtils.post()
                .url(HttpUrl.USER_STATISTICS_URL)
                .params(map).build().
                execute(new HttpObjectCallback<UserStatisticsData>(getContext()) {

                    @Override
                    public void onSuccess(UserStatisticsData object, String msg) {

                        // The three totals are set directly from the response as returned, with no
                        // formatting.
                        totalmoney.setText(object.getTotalmoney());
                        richget.setText(object.getRichget());
                        public_gift.setText(object.getPublic_gift());

                    }

                    @Override
                    public void onFail(int code, String msg) {

                        // On failure only a toast is shown, and the totals stay as the layout
                        // defined them.
                        ToastUtils.showToast(UserStatisticsActivity.this.getContext(), msg);
                    }
                });

    }


}
