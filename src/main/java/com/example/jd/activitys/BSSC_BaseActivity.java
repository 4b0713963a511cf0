/*
 * Base screen for the app's activities. onCreate registers the activity with AppManagerUtils,
 * installs the library's top-bar layout, tints the status bar, inflates the top menu, wires the
 * back and feedback buttons and sets the title. It then calls onCreateBy with the content
 * container and finally the abstract init. Subclasses steer this through the replaceTopLayout,
 * replaceTopTitle and setActivityResultCode hooks, whose defaults are 0, empty and -1. The class
 * also keeps a lazily created progress dialog, forwards onActivityResult to one registered
 * callback, checks login through the application's user, and keeps an optional connectivity
 * receiver registered only between onResume and onPause.
 */
package com.example.jd.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.HttpWork;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.example.base.BaseApplication;
import com.example.jd.R;
import com.example.jd.activitys.myactivitys.OpinionActivity;
import com.example.jd.utils.AppManagerUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;
import xxx.android.example.com.mainlibrary.Unity.SystemBarTintManager;

public abstract class BSSC_BaseActivity extends AutoLayoutActivity implements View.OnClickListener {
    protected Intent mIntent;
    protected ViewGroup root;// 菜单跟布局
    protected View top_view;// 菜单
    protected ImageView back_view;
    protected View idea_tv;
    private Context mContext;
    /**
     * Intent extra key read in onCreate when replaceTopTitle gives no title.
     */
    public static final String INTENT_FRAGMENT_TITLE_KEY = "title";

    protected TextView title_tv;

    protected BaseApplication app;

    private LActivity.ActivityResult activityResult;

    /**
     * Kept so onResume can register a fresh receiver with the same callback after onPause released
     * the old one.
     */
    private NetBroadcastReceiver.NetEvevt netEvent;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Set by registerNetReceiver and only ever set to true here, so re-registration follows every
     * resume after a pause.
     */
    private boolean isRegisterBroadcastReceiver;

    /**
     * Created by the first showProgress call and reused afterwards.
     */
    ProgressDialog progressDialog;
    private View mRoot;

    @Override
    public void onClick(View view) {

    }

    /**
     * 替换菜单布局 重载 默认为0
     *
     * @return
     */
    protected int replaceTopLayout() {
        // Returning 0 keeps the library's default top layout; any other value is inflated in its
        // place.
        return 0;
    }

    /**
     * 重载方法 回传数据 结果
     *
     * @return
     */
    protected int setActivityResultCode() {
        // Any value other than -1 is passed to setResult when the back button is pressed.
        return -1;
    }

    /**
     * 重载 返回值为 空字符串 默认 替换标题
     *
     * @return
     */
    protected String replaceTopTitle() {
        // Keeping the default makes onCreate take the title from the intent's title extra instead.
        return "";
    }

    protected void showProgress() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.show();
    }

    protected void showProgress(String text) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setText(text);
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Does nothing when no dialog has been created or it is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 抽象方法 必须继承
     */
    protected abstract void init();

    protected void onCreateBy(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one callback is kept, and setActivityResult replaces any earlier one; results reach
        // it after super's handling.
        if (activityResult != null)
            activityResult.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * activityResult 回调函数 接口属性
     *
     * @param activityResult
     */
    public void setActivityResult(LActivity.ActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    public View getmRoot() {
        // Looked up lazily and cached; a null lookup is not cached, so the search repeats on the
        // next call.
        if (mRoot == null) {
            mRoot = findViewById(R.id.baseroot);
            return mRoot;
        }
        return mRoot;
    }

    /**
     * Network state captured by isHttpstatus; onCreate sets it once and nothing in this class
     * refreshes it.
     */
    protected boolean http = false;


    protected void isHttpstatus() {
        http = HttpWork.isNetworkConnected(this);
    }

    /**
     * 沉浸菜单
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 默认获取appTheme
     *
     * @return
     */
    public int getAppTheme() {
        return R.color.appTheme;
    }

    /**
     * 设置状态栏色彩
     */
    public void settingStatusBar(int color) {
        // On API 19–20 the bar is made translucent, a tint view is coloured with the resource, and
        // the root is padded by the bar height so content starts below it; color must be a colour
        // resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 21) {
            //透明状态栏
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 自定义颜色
            tintManager.setStatusBarTintResource(color);
            //获取到状态栏的高度
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            //填充状态栏
            getmRoot().setPadding(0, config.getStatusBarHeight(), 0, 0);
        }
        // From API 21 the translucent flag is cleared and the window draws the bar background in
        // the resolved colour; below API 19 neither branch runs and the bar is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    public void hintTop() {
        // Both calls rely on setContentView having installed the top_lay container.
        findViewById(R.id.top_lay).setVisibility(View.GONE);
    }

    public void showTop() {
        findViewById(R.id.top_lay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy.
        AppManagerUtils.getAppManager().addActivity(this);
        mIntent = new Intent();
        app = (BaseApplication) getApplication();
        isHttpstatus();
        // 菜单 方法
        setContentView(xxx.android.example.com.mainlibrary.R.layout.actvity_top_bar);

        //沉浸菜单
        settingStatusBar(getAppTheme());

        // settingStatusBar runs after setContentView because its padding targets the view found by
        // getmRoot.
        root = (ViewGroup) findViewById(xxx.android.example.com.mainlibrary.R.id.top_lay);
        int res_id = replaceTopLayout();
        if (res_id == 0) {
            res_id = xxx.android.example.com.mainlibrary.R.layout.top;
        }
        // With attachToRoot true, inflate adds the menu to root and returns root itself, so
        // top_view refers to the container.
        top_view = getLayoutInflater().inflate(res_id, root, true);
        // 返回 事件
        back_view = (ImageView) findViewById(xxx.android.example.com.mainlibrary.R.id.back);
        if (back_view != null) {
            back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The hook is read on each press, so a subclass can change the result code
                    // while the screen is open.
                    if (setActivityResultCode() != -1) {
                        setResult(setActivityResultCode());
                    }
                    finish();
                }
            });

        }
        mContext = this;
        // Optional feedback button; layouts without idea_tv get no listener.
        idea_tv = findViewById(xxx.android.example.com.mainlibrary.R.id.idea_tv);
        if (idea_tv != null) {
            idea_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skip(mContext, OpinionActivity.class);
                }
            });
        }
        // 替换 标题 方法 可以重载 或者 直接传入intent 传入 title标题字符串
        String title = replaceTopTitle();
        // A null intent or a missing extra leaves title null.
        if ("".equals(title)) {
            Intent intent = getIntent();
            if (intent != null) {
                title = intent.getStringExtra(INTENT_FRAGMENT_TITLE_KEY);
            }
        }
        title_tv = (TextView) findViewById(xxx.android.example.com.mainlibrary.R.id.top_title);
        title_tv.setText(title);
        // The subclass hook gets the content container before init runs, so init can use views
        // added there.
        onCreateBy(getLayoutInflater(), (ViewGroup) findViewById(R.id.content), savedInstanceState);

        init();

    }

    /**
     * Reuses the shared mIntent, so extras or flags left on it by earlier calls go along to the
     * next activity.
     */
    protected void skip(Context context, Class activity) {
        mIntent.setClass(context, activity);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtils.getAppManager().finishActivity(this);
    }

    protected boolean Login(Activity activity) {
        // Returns true only for a non-null user whose islogin() holds; both other cases show the
        // same login prompt and return false.
        if (app.user != null) {
            // 判断是登陆 或还没登陆 user表示有 已登录
            if (!app.user.islogin()) {
                ToastUtils.showToast(activity, "亲，请先登陆哦");
            } else {
                return true;
            }
        } else {
            ToastUtils.showToast(activity, "亲，请先登陆哦");
        }
        return false;
    }

    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvent) {
        this.netEvent = netEvent;
        isRegisterBroadcastReceiver = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call builds and registers a new receiver for connectivity changes with the stored
        // callback.
        netBroadcastReceiver = new NetBroadcastReceiver();
        netBroadcastReceiver.setEvevt(this.netEvent);
        registerReceiver(netBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers only when registration was requested and onPause has already released the
        // receiver.
        if (isRegisterBroadcastReceiver && netBroadcastReceiver == null) {
            if (netEvent != null) {
                registerNetReceiver(netEvent);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause pairs with the re-registration in onResume; nulling the field
        // keeps the receiver from being unregistered twice.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
    }
}
