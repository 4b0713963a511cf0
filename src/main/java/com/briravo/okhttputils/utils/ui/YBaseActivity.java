/*
 * Base activity that wraps every subclass layout in a shared base_layout with a top bar holding a
 * back button, title, right-hand text and right-hand image. onCreate first sets the base layout
 * and copies the intent extras into bundleData, using an empty Bundle when there are none. It then
 * sets mContext, and baseInitView wires the top bar and inflates the subclass layout into
 * root_view. Only after that does it call the subclass init, so init can rely on all of these.
 * skipActivity reuses one Intent and forwards bundleData to the next screen. The status bar color
 * is chosen from the static YData.app_type.
 */
package com.briravo.okhttputils.utils.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.YData;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.DetailDialog;
import com.briravo.okhttputils.utils.utils.SystemBarTintManager;
import com.zhy.autolayout.AutoLayoutActivity;

public abstract class YBaseActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * 获取控件ID---参数：name(@+id/XXX)
     *
     * @param name 例题：(@+id/XXX)
     * @return
     */
    public int getIdFromXML(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package,
        // so callers should check for 0 before using the id.
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    /**
     * 获取图片ID---参数：name(@drawable/XXX)
     *
     * @param name 例题：(@drawable/XXX)
     * @return
     */
    public int getDrawFromXML(String name) {
        // Same lookup with type drawable; it also returns 0 when nothing matches.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * 获取字符串ID---参数：name(@string/XXX)
     *
     * @param name 例题：(@string/XXX)
     * @return
     */
    public int getStringFromXML(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }

    /**
     * Activity布局ID
     */
    protected abstract int onCreateLayoutId();

    /**
     * Activity初始化接口
     */
    protected abstract void init();

    /**
     * 公用的Bundle对象
     */
    protected Bundle bundleData;
    /**
     * 公用的Intent对象
     */
    protected Intent mIntent;

    /**
     * Activity推出按钮
     */
    protected ImageView back_view;

    protected ImageView top_img;
    /**
     * 顶部右侧按钮
     */
    protected TextView top_right_tv;

    /**
     * 顶部标题
     */
    protected TextView title_tv;


    protected View top_view, top_xian_view;

    protected ViewGroup root_view;

    protected Context mContext;

    /**
     * Returns the activity itself, the same object that onCreate stores in mContext.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        // bundleData is never null after this, so skipActivity's putExtras and subclass reads in
        // init need no null check.
        bundleData = this.getIntent().getExtras();
        if (bundleData == null) {
            bundleData = new Bundle();
        }
        mContext = this;
        // baseInitView runs before init so that subclasses find the top bar views and their own
        // inflated layout ready.
        baseInitView();
        init();
    }


    private DetailDialog detailDialog;

    private void baseInitView() {
        root_view = (ViewGroup) findViewById(R.id.root_view);
        title_tv = (TextView) findViewById(R.id.title_tv);
        top_right_tv = (TextView) findViewById(R.id.top_right_tv);
        back_view = (ImageView) findViewById(R.id.back_view);
        top_img = (ImageView) findViewById(R.id.top_img);
        top_xian_view = findViewById(R.id.top_xian_view);
        top_view = findViewById(R.id.top_view);
        // The layout is inflated without a parent, so the layout params of its XML root are
        // dropped; the explicit MATCH_PARENT params make the content fill root_view.
        View contentView = getLayoutInflater().inflate(onCreateLayoutId(), null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        root_view.addView(contentView);
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new HttpMap(getContext());
        top_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused on later taps.
                if (detailDialog == null) {
                    detailDialog = new DetailDialog(YBaseActivity.this);
                }
                detailDialog.show();
            }
        });
    }

    /**
     * 设置顶部水平的View背景色
     *
     * @param color
     */
    protected void setTopViewBackgroundResource(int color) {
        top_view.setBackgroundColor(color);
    }

    /**
     * 跳转Acitvity clazz
     */
    protected void skipActivity(Class clazz) {
        // One Intent is reused for every navigation. setClass replaces the target, but putExtras
        // adds to the existing extras, so keys from an earlier navigation stay unless bundleData
        // overwrites them.
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.setClass(this, clazz);
        mIntent.putExtras(bundleData);
        startActivity(mIntent);
    }


    /**
     * 跳转Acitvity
     */
    protected void skipActivity(Class clazz, int RequestCode) {
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.setClass(this, clazz);
        mIntent.putExtras(bundleData);
        // The result comes back to this activity's onActivityResult with the given request code.
        startActivityForResult(mIntent, RequestCode);
    }

    /**
     * 展示右侧按钮
     */
    protected void showRightTextView() {
        top_right_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 展示右侧按钮
     */
    protected void showRightTextView(String text) {
        top_right_tv.setText(text);
        top_right_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 展示右侧按钮
     */
    protected void showRightImage(int imgid) {
        top_img.setImageResource(imgid);
        top_img.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右侧按钮
     */
    protected void HideRightTextView() {
        top_right_tv.setVisibility(View.GONE);
    }


    /**
     * 隐藏顶部View
     */
    protected void setHideTopView() {
        top_view.setVisibility(View.GONE);

    }


    /**
     * 显示顶部View
     */
    protected void setShowTopView() {
        top_view.setVisibility(View.VISIBLE);
    }


    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence); it only writes
     * title_tv and leaves the window title unchanged.
     */
    protected void setTitle(String title) {
        title_tv.setText(title);
    }


    /**
     * Empty default; subclasses override it to handle clicks on views that use this activity as
     * their listener.
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * 设置沉浸显示
     */
    protected void setStateColodr(boolean isSetColor) {
        // app_type 1 picks top_blue and app_type 0 picks top_rad; any other value leaves the
        // status bar untouched.
        if (YData.app_type == 1) {
            settingStatusBar(R.color.top_blue);
        }

        if (YData.app_type == 0) {
            settingStatusBar(R.color.top_rad);
        }
    }


    /**
     * 设置沉浸显示
     */
    private void settingStatusBar(int mColor) {
        // 判断是否是4.4机型
        if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 21) {
            // API 19 and 20 cannot color the status bar directly, so the bar is made translucent
            // and SystemBarTintManager paints the color behind it.
            setTranslucentStatus(true);
            final SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(mColor);
        }
        // 判断是否是5.0手机
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // On API 21 and later, setStatusBarColor only takes effect once the translucent flag
            // is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these two steps come
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // getColor turns the resource id mColor into the ARGB value that setStatusBarColor
            // expects.
            window.setStatusBarColor(getResources().getColor(mColor));
        }
    }



    /**
     * 设置沉浸状态
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        // The attributes are edited and then written back with setAttributes, because changing the
        // flags field alone does not update the window.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // true sets only the translucent-status bit and false clears only that bit; all other
            // window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
