package xxx.android.example.com.mainlibrary.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Custom.Alerter.Alert;
import xxx.android.example.com.mainlibrary.Custom.Alerter.Alerter;
import xxx.android.example.com.mainlibrary.Custom.MkLoader.MKLoader;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.R;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;
import xxx.android.example.com.mainlibrary.Unity.Util;

/**
 * des：
 * 数据绑定实体基类，更好的抽离出﻿MvvM中的v跟vm
 */
public class BaseBean<T extends ViewDataBinding> {
    protected Context context;
    protected T mBinding;
    protected View mRoot;//最根部的view
    protected JSONObject jsonObject;//数据来源的对象
    protected DataBindingBaseadapter adapter;//数据来源的适配器，
    protected Activity mActivity;
    //可以使用此参数进行这个Bean对象在ListView中所在的位置
    protected int Position;

    public BaseBean(Context context, T mBinding) {
        this.mBinding = mBinding;
        this.context = context;
        this.mActivity = (Activity) context;
        this.mRoot = mBinding.getRoot();
    }

    //当对象不仅仅只有一个view且不能放到同级的话需要添加进度条
    protected View mProgressBar = null;
    protected View mLoadRoot;


    public BaseBean(Context context, T mBinding, JSONObject jsonObject) {
        this.mBinding = mBinding;
        this.jsonObject = jsonObject;
        this.context = context;
        this.mActivity = (Activity) context;
        this.mRoot = mBinding.getRoot();
    }

    public BaseBean(Context context, DataBindingBaseadapter adapter, T mBinding, JSONObject jsonObject, int Position) {
        this.mBinding = mBinding;
        this.jsonObject = jsonObject;
        this.context = context;
        this.mActivity = (Activity) context;
        this.adapter = adapter;
        this.Position = Position;
        this.mRoot = mBinding.getRoot();
    }

    /**
     * 如果没有进度条，就进行进度条的添加，否则显示进度条
     */
    public void addProgressBar() {
        if (mRoot == null || !(mRoot instanceof FrameLayout) || mProgressBar == null) {
            FrameLayout tempRoot = new FrameLayout(context) {
                @Override
                protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                    super.onLayout(changed, left, top, right, bottom);
                    View v = mProgressBar;
                    int rw = getMeasuredWidth() >> 1;
                    int size = Util.dip2px(context, 30);
                    int rh = getMeasuredHeight() >> 1;
                    v.layout(rw - size, rh - size, rw + size, rh + size);
                }
            };
            tempRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mProgressBar = new MKLoader(context);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(2000);
            mProgressBar.startAnimation(alphaAnimation);
            ((MKLoader) mProgressBar).settingLoaderType("TwinFishesSpinner", R.color.appTheme);

            tempRoot.addView(mProgressBar);
            mRoot = tempRoot;
            isRun = true;
            mProgressBar.postDelayed(runnable, 8000);
        } else {
            showProgressBar();
        }
    }

    protected void hideProgressBar() {
        if (mLoadRoot == null || mLoadRoot.getVisibility() == View.GONE) {
            if (mProgressBar.getAnimation() != null) {
                mProgressBar.getAnimation().cancel();
            }
            mProgressBar.setVisibility(View.GONE);
            hideHindView();
            if (mLoadRoot == null) {
                mLoadRoot = mBinding.getRoot();
                ((FrameLayout) mRoot).addView(mLoadRoot, 0);
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(1000);
            mLoadRoot.startAnimation(alphaAnimation);
            mLoadRoot.setVisibility(View.VISIBLE);
            if (runnable != null) {
                isRun = false;
                mProgressBar.removeCallbacks(runnable);
            }
        }

    }

    protected void showProgressBar() {
        if (mProgressBar.getVisibility() == View.GONE) {
            hideHindView();
            if (mLoadRoot != null)
                mLoadRoot.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            //如果六秒后还是出现进度条的话给一个提示
            isRun = true;
            mProgressBar.postDelayed(runnable, 6000);
        }
    }

    public View getRoot() {
        return mRoot;
    }

    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvent) {
        LActivity activity = (LActivity) context;
        activity.registerNetReceiver(netEvent);
    }

    public void registerActivityResult(LActivity.ActivityResult activityResult) {
        if (context instanceof LActivity) {
            LActivity activity = (LActivity) context;
            activity.setActivityResult(activityResult);
        }
    }

    protected Alert alerter;

    public void showAlert() {
        LActivity activity = (LActivity) context;

        alerter = Alerter.create(activity)
                .setText("网络不给力，请点击去检查网络").setBackgroundColor(activity.getAppTheme())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        context.startActivity(intent);
                    }
                }).show();
        alerter.setEnableInfiniteDuration(true);
    }

    public void hideAlert() {
        if (alerter != null)
            alerter.hide();
    }

    public boolean getNetStatus() {
        return NetBroadcastReceiver.NET;
    }

    private View hintView;

    /**
     * 提示
     */
    protected void addHintView(String title) {
        initHint(title, null);
    }

    public void addHintView(String title, View.OnClickListener onClickListener) {
        initHint(title, onClickListener);
    }

    public void addHintView() {
        initHint("暂无数据", null);
    }

    public void initHint(String title, View.OnClickListener onClickListener) {
        if (hintView == null) {
            hintView = initHideView(title, onClickListener);
            hintView.setBackground(mRoot.getBackground());
            ((FrameLayout) mRoot).addView(hintView);

            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
            if (mLoadRoot != null)
                mLoadRoot.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) hintView.findViewById(R.id.HideView_title);
            textView.setText(title);
            textView.setOnClickListener(onClickListener);
        }
    }

    public void setHintOnClick(View.OnClickListener onClickListener) {
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            hintView.setOnClickListener(onClickListener);
        }
    }

    private boolean isRun = true;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRun) {
                addHintView();
                isRun = false;
            }
        }
    };

    public View initHideView(String title, View.OnClickListener onClickListener) {
        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setVisibility(View.VISIBLE);
        TextView bt = new TextView(context);
        bt.setId(R.id.HideView_title);
        FrameLayout.LayoutParams btf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btf.gravity = Gravity.CENTER;
        bt.setLayoutParams(btf);
        if (onClickListener != null)
            bt.setOnClickListener(onClickListener);

        bt.setText(title);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(bt);

        return frameLayout;
    }

    public void hideHindView() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
            ((FrameLayout) mRoot).removeView(hintView);
            hintView = null;
        }

    }

}
