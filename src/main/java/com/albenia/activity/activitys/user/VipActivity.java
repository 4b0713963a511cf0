/*
 * Shows the signed-in user's membership tier screen from the user object returned by
 * CommonUtil.getUser(). init hides the top bar, loads the user's avatar (falling back to a local
 * drawable) and routes clicks on five views to this activity. onResume fills the rate and tier
 * labels from the user's level string, so they are refreshed each time the screen comes back to
 * the foreground, for example after returning from UpActivity. Clicks either close the screen or
 * open UpActivity.
 */
package com.albenia.activity.activitys.user;

import android.view.View;

import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.albenia.activity.R;

public class VipActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private int mUserlv = 0;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init() {
        setHideTopView();
        setGlideImagView(R.id.circleimageview, CommonUtil.getUser().getHead_pic(), R.drawable.ys_touxiang_iocn02);//设置图片
        // The same listener serves every id listed here, so OnClickListener must handle each one.
        setOnClickListener(this, R.id.back_imgview, R.id.up_view, R.id.up_tv, R.id.root_view1, R.id.root_view2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only level strings "0" to "3" are handled, and each sets both labels. Any other value
        // leaves the labels as the layout defines them, e.g. "4" changes nothing.
        if (CommonUtil.getUser().getLevel().equals("0")) {
            setText(R.id.sudu_tv, "约0.03%");
            setText(R.id.lv_tv, "大众");
        }
        if (CommonUtil.getUser().getLevel().equals("1")) {
            setText(R.id.sudu_tv, "约0.04%");
            setText(R.id.lv_tv, "黄金");
        }
        if (CommonUtil.getUser().getLevel().equals("2")) {
            setText(R.id.sudu_tv, "约0.05%");
            setText(R.id.lv_tv, "钻石");
        }
        if (CommonUtil.getUser().getLevel().equals("3")) {
            setText(R.id.sudu_tv, "约0.06%");
            setText(R.id.lv_tv, "皇冠");
        }
    }

    @Override
    public void OnClickListener(View view) {
        // Only the back image closes the screen; the other four registered views all lead to the
        // same UpActivity.
        if (view.getId() == R.id.back_imgview) {
            finish();
        }
        if (view.getId() == R.id.up_tv) {
            skipActivity(UpActivity.class);
        }
        if (view.getId() == R.id.up_view) {
            skipActivity(UpActivity.class);
        }
        if (view.getId() == R.id.root_view1) {
            skipActivity(UpActivity.class);
        }
        if (view.getId() == R.id.root_view2) {
            skipActivity(UpActivity.class);
        }
    }
}
