/*
 * Shows the current user's green heart level and lets them pay to upgrade it. init reads the level
 * from the stored user, and upui restyles the page for that level. The two upgrade buttons open a
 * PayUtil dialog. A successful payment calls loadUser, which fetches the user again, stores it,
 * re-reads the level and reruns upui. The green_lv field is the state shared by these steps, and
 * it must be set before upui runs.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.PayUtil;

public class UpGreenActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Level parsed from the stored user's green_lv string. upui switches on it, so it is refreshed
     * before each upui call.
     */
    private int green_lv;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_upgreen;
    }

    @Override
    protected void init() {
        // Integer.parseInt throws NumberFormatException if the stored level is not a plain
        // integer, and init stops here.
        green_lv = Integer.parseInt(CommonUtil.getUser().getGreen_lv());
        setTopVisibility(R.id.top_xian_view, View.GONE);
        setTextColor(R.id.uptitle_tv, getResources().getColor(R.color.white));
        setHideTopView();
        setText(R.id.uptitle_tv, "升级绿心");

        // All three views route to OnClickListener below, which tells them apart by id.
        setOnClickListener(this, R.id.up_highgreen_tv, R.id.up_supergreen_tv, R.id.upback_view);

        setGlideImagView(R.id.head_img, CommonUtil.getUser().getHead_pic());
        setText(R.id.name_tv, CommonUtil.getUser().getNickname());
        upui();
    }

    private void upui() {
        // Only 0, 1 and 2 are handled, and any other value keeps the layout's own defaults. Each
        // higher level disables the buttons for levels reached or pending, e.g. level 1 disables
        // the high button and level 2 disables both upgrade buttons.
        switch (green_lv) {
            case 0:
                setBackgroundColor(R.id.bg_view, getResources().getColor(R.color.style));
                setText(R.id.subsidy_tv, "补贴速度：0.06元/天*绿心数");
                setText(R.id.lv_tv, "普通");
                break;
            case 1:
                setBackgroundResource(R.id.bg_view, R.mipmap.yu_sjlxgj_background01);
                setClickable(R.id.up_highgreen_tv, false);
                setText(R.id.up_highgreen_tv, "加速升级中...");
                setText(R.id.subsidy_tv, "补贴速度：0.08元/天*绿心数");
                setBackgroundResource(R.id.up_highgreen_tv, R.drawable.upno_bg);
                setTextColor(R.id.up_highgreen_tv, getResources().getColor(R.color.up));
                setText(R.id.lv_tv, "高级");
                break;
            case 2:
                setClickable(R.id.up_highgreen_tv, false);
                setClickable(R.id.up_supergreen_tv, false);
                setBackgroundResource(R.id.bg_view, R.mipmap.yu_sjlxgj_background01);
                setText(R.id.subsidy_tv, "补贴速度：0.1元/天*绿心数");
                setText(R.id.up_highgreen_tv, "已升级...");
                setTextColor(R.id.up_highgreen_tv, getResources().getColor(R.color.up));
                setText(R.id.up_supergreen_tv, "加速升级中...");
                setTextColor(R.id.up_supergreen_tv, getResources().getColor(R.color.up));
                setBackgroundResource(R.id.up_highgreen_tv, R.drawable.upno_bg);
                setBackgroundResource(R.id.up_supergreen_tv, R.drawable.upno_bg);
                setText(R.id.lv_tv, "超级");
                break;
        }
    }


    @Override
    public void OnClickListener(View view) {
        /**
         * 返回
         */
        if (view.getId() == R.id.upback_view) {
            finish();
        }
        if (view.getId() == R.id.up_highgreen_tv) {
            // On a successful payment the user is reloaded so the new level is shown. The string
            // argument is passed to PayUtil as is.
            new PayUtil(getContext(), "1000") {
                @Override
                public void onSuccess(String paytype, String info) {
                    loadUser();
                }
            }.showUpgrade();
        }
        if (view.getId() == R.id.up_supergreen_tv) {
            new PayUtil(getContext(), "3000") {
                @Override
                public void onSuccess(String paytype, String info) {
                    loadUser();
                }
            }.showUpgradeSuper();
        }
        // These lines run after every click, whichever view was tapped, including after finish()
        // has been called for the back view.
        setTitle("升级绿心");
        setTopViewBackgroundResource(getResources().getColor(R.color.top_blue));
        setTopImageResource(back_view, R.mipmap.nav_back02);
        setTopTextColor(title_tv, getResources().getColor(R.color.white));
        setTopVisibility(top_xian_view, View.GONE);
    }


    /**
     * 用户数据
     */
    public void loadUser() {
        CommonAccess<User> userAccess = new CommonAccess<>(this);
        userAccess.setCallback(new HttpObjectCallback<User>(this) {
            @Override
            public void onSuccess(User object, String msg) {
                // The fetched user replaces the stored one in commitUser, so the token and debug
                // values are copied over first to keep them.
                object.setToken(CommonUtil.getUser().getToken());
                object.setDebugcode(CommonUtil.getUser().getDebugcode());
                object.setDEBUG(CommonUtil.getUser().isDEBUG());
                CommonUtil.commitUser(object);
                // Reads the level back from the just-committed user and restyles the page for it.
                green_lv = Integer.parseInt(CommonUtil.getUser().getGreen_lv());
                upui();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        userAccess.userLoadData();
    }
}
