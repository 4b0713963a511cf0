/*
 * Wraps a screen's content view in a FrameLayout that shows a centred spinner while data loads,
 * then fades the content in. The wrapper can also show a full-size text hint or an error banner.
 * addProgressBar builds the wrapper, getRoot returns it, and showProgressBar and hideProgressBar
 * then start and end each load. While loading, a 6 s timer replaces the spinner with the default
 * hint unless hideProgressBar cancels it first.
 */
package com.example.jd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jd.activitys.BSSC_BaseActivity;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Custom.Alerter.Alert;
import xxx.android.example.com.mainlibrary.Custom.Alerter.Alerter;
import xxx.android.example.com.mainlibrary.Custom.MkLoader.MKLoader;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.R;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;
import xxx.android.example.com.mainlibrary.Unity.Util;

public class LoadView {
    protected View mRoot;
    protected Context context;
    protected View mProgressBar = null;
    protected View mLoadRoot;
    protected LinearLayout linearLayout;
    protected Alert alerter;
    protected DataBindingBaseadapter adapter;
    protected JSONObject jsonObject;
    /**
     * Created by initHint and set back to null by hideHindView, so a non-null value means the hint
     * is attached to mRoot.
     */
    private View hintView;
    /**
     * Set whenever the 6 s timer is posted, and cleared when loading ends, so a stale timer does
     * nothing.
     */
    private boolean isRun = true;
    /**
     * Fires once from the 6 s timer. The isRun check lets a cancelled load skip the hint. After it
     * runs, isRun is cleared; showProgressBar sets it again and reposts the same runnable.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRun) {
                addHintView();
                isRun = false;
            }
        }
    };

    /**
     * Hides the content at once so nothing shows until hideProgressBar fades it in; mRoot stays
     * null until addProgressBar.
     */
    public LoadView(Context context, View loadRoot) {
        this.context = context;
        loadRoot.setVisibility(View.GONE);
        mLoadRoot = loadRoot;
    }

    /**
     * Statuses 0, -1, -10 and -8 only show msg as a long toast. Any other status, e.g. 5, shows a
     * fixed re-login message and finishes the screen, so for those statuses the context must be an
     * Activity or the cast throws.
     */
    public static void skipActivity(Context context, int status, String msg) {
        Intent intent = new Intent();
        switch (status) {
            case 0:
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                break;
            case -10:
            case -1:
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                break;
            case -8:
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, "登陆超时，请重新登陆！", Toast.LENGTH_LONG).show();
                Activity activity = (Activity) context;
                activity.finish();
                break;
        }
    }

    /**
     * The first call builds the wrapper; once mRoot is a FrameLayout, further calls only restart
     * loading through showProgressBar.
     */
    public void addProgressBar() {
        if (mRoot != null && mRoot instanceof FrameLayout) {
            showProgressBar();
        } else {
            FrameLayout tempRoot = new FrameLayout(context) {
                @Override
                protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                    // Lays the children out normally, then places the last child, the spinner, in
                    // a square 60 dp wide around the centre: for a 1080x1920 px wrapper where 30
                    // dp is 90 px, it spans 450..630 by 870..1050.
                    super.onLayout(changed, left, top, right, bottom);
                    View child = getChildAt(getChildCount() - 1);
                    int rw = getMeasuredWidth() >> 1;
                    int size = Util.dip2px(context, 30);
                    int rh = getMeasuredHeight() >> 1;
                    child.layout(rw - size, rh - size, rw + size, rh + size);
                }
            };
            tempRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mProgressBar = new MKLoader(context);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(2000);
            mProgressBar.startAnimation(alphaAnimation);
            ((MKLoader) mProgressBar).settingLoaderType("TwinFishesSpinner", R.color.appTheme);
            tempRoot.addView(mProgressBar);
            // Inserting the content at index 0 keeps the spinner as the last child, which onLayout
            // centres.
            tempRoot.addView(mLoadRoot, 0);
            mRoot = tempRoot;
            isRun = true;
            //6s后添加提示信息
            mProgressBar.postDelayed(runnable, 6000);
        }
    }

    /**
     * Returns early while the content is already visible, so a second call does nothing. Otherwise
     * it stops the spinner, drops the hint, fades the content in over 1 s and disarms the pending
     * timer. It needs mProgressBar from addProgressBar.
     */
    public void hideProgressBar() {
        if (mLoadRoot != null && mLoadRoot.getVisibility() != View.GONE) {
            return;
        }
        if (mProgressBar.getAnimation() != null) {
            mProgressBar.getAnimation().cancel();
        }
        mProgressBar.setVisibility(View.GONE);
        hideHindView();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        mLoadRoot.startAnimation(alphaAnimation);
        mLoadRoot.setVisibility(View.VISIBLE);
        if (runnable != null) {
            isRun = false;
            mProgressBar.removeCallbacks(runnable);
        }
    }

    /**
     * Acts only while the spinner is hidden, so a load already showing keeps its one timer. It
     * then clears any hint, hides the content and re-arms the 6 s timer.
     */
    protected void showProgressBar() {
        if (mProgressBar.getVisibility() == View.GONE) {
            hideHindView();
            mLoadRoot.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            isRun = true;
            mProgressBar.postDelayed(runnable, 6000);
        }
    }

    /**
     * Null until addProgressBar runs; after that it is the wrapper holding the content.
     */
    public View getRoot() {
        return mRoot;
    }

    /**
     * 注册网络广播，只限于LActivity和BSSC_BaseActivity
     */
    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvent) {
        if (context instanceof LActivity) {
            LActivity activity = (LActivity) context;
            activity.registerNetReceiver(netEvent);
        }
        if (context instanceof BSSC_BaseActivity) {
            BSSC_BaseActivity activity = (BSSC_BaseActivity) context;
            activity.registerNetReceiver(netEvent);
        }
    }

    /**
     * 接收返回结果，只限于LActivity
     */
    public void registerActivityResult(LActivity.ActivityResult activityResult) {
        if (context instanceof LActivity) {
            LActivity activity = (LActivity) context;
            activity.setActivityResult(activityResult);
        }
    }

    /**
     * 显示错误提示
     */
    public void showAlert() {
        if (alerter != null && alerter.isShown()) {
            return;
        }
        if (context instanceof BSSC_BaseActivity) {
            BSSC_BaseActivity activity = (BSSC_BaseActivity) context;
            alerter = Alerter.create(activity)
                    .setText("网络不给力，请点击去检查网络")
                    .setBackgroundColor(activity.getAppTheme())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                        }
                    })
                    .show();
            alerter.setEnableInfiniteDuration(true);
        }
        if (context instanceof LActivity) {
            LActivity activity = (LActivity) context;
            alerter = Alerter.create(activity)
                    .setText("网络不给力，请点击去检查网络")
                    .setBackgroundColor(activity.getAppTheme())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                        }
                    })
                    .show();
            alerter.setEnableInfiniteDuration(true);
        }
    }

    /**
     * 隐藏错误提示
     */
    public void hideAlert() {
        // Hides only the last banner created; before showAlert has made one, this does nothing.
        if (alerter != null) {
            alerter.hide();
        }
    }

    /**
     * 获取网络访问情况
     */
    public boolean getNetStatus() {
        // Reads the shared flag kept by NetBroadcastReceiver instead of querying the network.
        return NetBroadcastReceiver.NET;
    }

    public void addHintView(String title) {
        initHint(title, null);
    }

    public void addHintView(String titlle, View.OnClickListener onClickListener) {
        initHint(titlle, onClickListener);

    }

    public void addHintView() {
        initHint("暂无数据", null);
    }

    /**
     * mRoot must already be the FrameLayout from addProgressBar. The first call adds the hint at
     * index 0, below the spinner, with the wrapper's background, and hides spinner and content.
     * Later calls only replace text and listener, and a null listener clears the old one.
     */
    public void initHint(String titlle, View.OnClickListener onClickListener) {
        if (hintView == null) {
            hintView = initHideView(titlle, onClickListener);
            hintView.setBackground(mRoot.getBackground());
            ((FrameLayout) mRoot).addView(hintView, 0);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mLoadRoot != null) {
                mLoadRoot.setVisibility(View.GONE);
            }
        } else {
            TextView textView = (TextView) hintView;
            textView.setText(titlle);
            textView.setOnClickListener(onClickListener);
        }
    }


    /**
     * Ignored when no hint exists or it is hidden, so the listener is not kept for a later hint.
     */
    public void setHintOnClick(View.OnClickListener onClickListener) {
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            hintView.setOnClickListener(onClickListener);
        }
    }

    /**
     * A centred TextView filling the wrapper, with the id R.id.HideView_title and a listener only
     * when one is given.
     */
    public View initHideView(String titlle, View.OnClickListener onClickListener) {
        TextView bt = new TextView(context);
        bt.setVisibility(View.VISIBLE);
        bt.setId(R.id.HideView_title);
        FrameLayout.LayoutParams btf =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        btf.gravity = Gravity.CENTER;
        bt.setGravity(Gravity.CENTER);
        if (onClickListener != null) {
            bt.setOnClickListener(onClickListener);
        }
        bt.setLayoutParams(btf);
        bt.setText(titlle);
        return bt;
    }

    /**
     * Detaches and forgets the hint, so the next initHint builds a new one.
     */
    public void hideHindView() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
            ((FrameLayout) mRoot).removeView(hintView);
            hintView = null;
        }
    }


}
