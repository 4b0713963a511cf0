/*
 * Colours the status-bar strip by placing a plain View at the top of an Activity's decor view, as
 * tall as the platform's status_bar_height dimension. The height is looked up once, in the
 * constructor. The tint view is created on the first enable and afterwards only shown or hidden.
 * Colouring it does nothing until it exists.
 */
package xxx.android.example.com.mainlibrary.Unity;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在透明状态栏（API 19-20）下，往 DecorView 顶部放一块状态栏高度的色块
 */
public class SystemBarTintManager {
    private final Activity mActivity;
    private final SystemBarConfig mConfig;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        mConfig = new SystemBarConfig(activity.getResources());
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The view is created once and reused, so enabling it repeatedly never stacks extra views
        // in the decor.
        if (enabled && mStatusBarTintView == null) {
            mStatusBarTintView = new View(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, mConfig.getStatusBarHeight(), Gravity.TOP);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mStatusBarTintView, params);
        }
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param res a colour or drawable resource for the status bar
     */
    public void setStatusBarTintResource(int res) {
        // Before the first setStatusBarTintEnabled(true) there is no view, so the resource is
        // dropped rather than remembered.
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public static class SystemBarConfig {
        private final int mStatusBarHeight;

        private SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the dimension is not found, which gives a zero-height
            // tint view.
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }
    }
}
