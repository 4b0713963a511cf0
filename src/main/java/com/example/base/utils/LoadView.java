/*
 * Wraps a content view with a loading state. addProgressBar builds a FrameLayout that holds the
 * content view, a centred spinner and later a text hint, and getRoot returns that layout for the
 * caller to attach. showProgressBar and hideProgressBar swap visibility between spinner and
 * content. A delayed runnable replaces the spinner with the default hint if hideProgressBar has
 * not run within six seconds. addProgressBar must run before the show, hide and hint methods,
 * since they use the mRoot and mProgressBar it creates.
 */
package com.example.base.utils;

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

import com.example.base.activitys.BSSC_BaseActivity;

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
    protected View mProgressBar = null;
    protected View mLoadRoot;
    protected LinearLayout linearLayout;
    protected DataBindingBaseadapter adapter;
    protected Context context;
    protected Alert alerter;
    protected JSONObject jsonObject;

    /**
     * The content view starts GONE, so only the spinner shows until hideProgressBar reveals it.
     */
    public LoadView(Context context, View root) {
        this.context = context;
        root.setVisibility(View.GONE);
        mLoadRoot = root;
    }

    private View hintView;

    /**
     * Shows meg as a long toast for codes -10, 0, -8 and -1. Any other code shows a fixed re-login
     * message and finishes the context, which then must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void skipActivity(Context context,int code,String meg ) {
        Intent intent = new Intent();
        switch (code) {

            case -10:
            case 0:
            case -8:
            case -1:
                Toast.makeText(context, meg, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, "登陆超时，请重新登陆！", Toast.LENGTH_LONG).show();
                Activity activity = (Activity) context;
                activity.finish();
                break;
        }
    }

    public void addProgressBar() {

        // A second call, once mRoot is already the wrapper, only re-shows the spinner instead of
        // nesting another wrapper.
        if (mRoot != null && mRoot instanceof FrameLayout)
            showProgressBar();
        else {
            FrameLayout tempRoot = new FrameLayout(context) {
                @Override
                protected void onLayout(boolean changed, int l, int t, int r, int b) {
                    // After normal layout, the last child is forced into a 60dp square centred in
                    // the frame. Example: a 1080x1920px frame at density 3 gives 90px per 30dp, so
                    // the bounds are 450,870 to 630,1050.
                    super.onLayout(changed, l, t, r, b);
                    View view = this.getChildAt(this.getChildCount() - 1);
                    int rightWith = this.getMeasuredWidth() >> 1;
                    int dip2px = Util.dip2px(context, 30);
                    int height = this.getMeasuredHeight() >> 1;
                    view.layout(rightWith - dip2px, height - dip2px, rightWith + dip2px, height + dip2px);
                }
            };

            tempRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mProgressBar = new MKLoader(context);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(2000);
            mProgressBar.startAnimation(alphaAnimation);
            ((MKLoader) mProgressBar).settingLoaderType("TwinFishesSpinner", R.color.appTheme);

            tempRoot.addView(mProgressBar);
            // Index 0 puts the content beneath the spinner, so the spinner stays the last child
            // that onLayout centres. The content view must have no parent yet, or addView throws.
            tempRoot.addView(mLoadRoot, 0);
            mRoot = tempRoot;
            isRun = true;
            // Arms the six-second fallback that swaps the spinner for the default hint.
            mProgressBar.postDelayed(runnable, 6000);
        }
    }

    /**
     * Guards the delayed runnable; hideProgressBar clears it and removes the callback, so a
     * pending hint never appears after content is shown.
     */
    private boolean isRun = true;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRun) {
                addHintView();
                // After firing once isRun is cleared; showProgressBar sets it again and reposts
                // the same runnable.
                isRun = false;
            }
        }
    };

    /**
     * Acts only while the content view is GONE, so repeated calls don't replay the fade. It stops
     * the spinner's fade, hides the spinner and any hint, fades the content in over one second and
     * cancels the pending hint timer.
     */
    public void hideProgressBar() {
        if (mLoadRoot == null || mLoadRoot.getVisibility() == View.GONE) {
            if (mProgressBar.getAnimation() != null)
                mProgressBar.getAnimation().cancel();
            mProgressBar.setVisibility(View.GONE);
            hideHindView();
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(1000);
            mLoadRoot.startAnimation(alphaAnimation);
            mLoadRoot.setVisibility(View.VISIBLE);
            if (runnable != null) {
                isRun = false;
                mProgressBar.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Acts only when the spinner is hidden, so a visible spinner is never given a second timer. It
     * removes any hint, hides the content, shows the spinner and re-arms the six-second hint.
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
     * Null until addProgressBar runs; after that, it is the wrapper FrameLayout to add to the
     * layout in place of the original content view.
     */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Forwards to whichever base activity type the context is; for any other context the listener
     * is not registered.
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
     * Only an LActivity host receives the result callback; for any other context the call does
     * nothing.
     */
    public void registerActivityResult(LActivity.ActivityResult activityResult) {
        if (context instanceof LActivity) {
            LActivity activity = (LActivity) context;
            activity.setActivityResult(activityResult);
        }
    }

    /**
     * Builds a new alert only if none exists or the previous one is no longer shown, so repeated
     * calls don't stack alerts. Tapping it opens the system Settings screen.
     */
    public void showAlert() {
        if (alerter == null || !alerter.isShown()) {
            if (context instanceof BSSC_BaseActivity) {
                BSSC_BaseActivity activity = (BSSC_BaseActivity) context;
                alerter = Alerter.create(activity)
                        .setText("网络不给力，请点击去检查网络")
                        .setBackgroundColor(activity.getAppTheme())
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                context.startActivity(intent);
                            }
                        })
                        .show();
                // Asks the alert to stay up instead of timing out; hideAlert is what dismisses it.
                alerter.setEnableInfiniteDuration(true);
            }

            if (context instanceof LActivity) {
                LActivity activity = (LActivity) context;
                alerter = Alerter.create(activity)
                        .setText("网络不给力，请点击去检查网络")
                        .setBackgroundColor(activity.getAppTheme())
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                context.startActivity(intent);
                            }
                        })
                        .show();
                alerter.setEnableInfiniteDuration(true);
            }
        }
    }

    public void hideAlert() {
        if (alerter != null)
            alerter.hide();
    }

    /**
     * Returns the static flag NetBroadcastReceiver.NET as last set elsewhere; no network query
     * happens here.
     */
    public boolean getNetStatus() {
        return NetBroadcastReceiver.NET;
    }

    public void addHintView(String titlle) {
        initHint(titlle, null);
    }

    public void addHintView(String titlle, View.OnClickListener onClickListener) {
        initHint(titlle, onClickListener);
    }

    public void addHintView() {
        initHint("暂无数据", null);
    }

    /**
     * Creates the hint once, at index 0 behind the spinner and content, and hides both so only the
     * hint shows. Later calls only update its text and click listener, and a null listener clears
     * the old one. mRoot must already be the FrameLayout built by addProgressBar.
     */
    public void initHint(String titlle, View.OnClickListener onClickListener) {
        if (hintView == null) {
            hintView = initHideView(titlle, onClickListener);
            hintView.setBackground(mRoot.getBackground());
            ((FrameLayout) mRoot).addView(hintView, 0);
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
            if (mLoadRoot != null)
                mLoadRoot.setVisibility(View.GONE);

        } else {
            TextView textView = (TextView) hintView;
            textView.setText(titlle);
            textView.setOnClickListener(onClickListener);
        }

    }

    /**
     * Has effect only while a hint is visible; a hidden or absent hint is left unchanged.
     */
    public void setHintOnClick(View.OnClickListener onClickListener) {
        if (hintView != null && hintView.getVisibility() == View.VISIBLE)
            hintView.setOnClickListener(onClickListener);
    }

    /**
     * Builds a full-size centred TextView with a fixed id. The listener is attached only when
     * non-null, so a null listener leaves the text without a click handler.
     */
    public View initHideView(String titlle, View.OnClickListener onClickListener) {
        TextView bt = new TextView(context);
        bt.setVisibility(View.VISIBLE);
        bt.setId(R.id.HideView_title);
        FrameLayout.LayoutParams btf = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btf.gravity = Gravity.CENTER;
        bt.setGravity(Gravity.CENTER);
        if (onClickListener != null)
            bt.setOnClickListener(onClickListener);
        bt.setLayoutParams(btf);
        bt.setText(titlle);
        return bt;
    }

    /**
     * Nulling the field after removal makes the next initHint build a fresh view rather than
     * update a detached one.
     */
    public void hideHindView() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
            ((FrameLayout) mRoot).removeView(hintView);
            hintView = null;
        }
    }

}
