/*
 * Base screen that builds a shared frame of a top bar plus a content area, then hands the content
 * area to subclasses. onCreate runs a fixed sequence: register with AppManagerUtils, take a
 * network snapshot, inflate the frame, tint the status bar, inflate the top bar (replaceable
 * through replaceTopLayout), wire the back and feedback buttons, resolve the title, call
 * onCreateBy to fill R.id.content and finally call init. Subclasses customise it through the
 * protected hooks. They may also opt into a connectivity receiver that is registered in onResume
 * and unregistered in onPause.
 */
package com.example.base.activitys;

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
import com.example.base.R;
import com.example.base.activitys.myactivitys.OpinionActivity;
import com.example.base.utils.AppManagerUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;
import xxx.android.example.com.mainlibrary.Unity.SystemBarTintManager;

/**
 * 父类：依赖 autolayout 依赖于LActivity
 */
public  abstract class BSSC_BaseActivity extends AutoLayoutActivity  implements  View.OnClickListener{
    /**
     * 跳转时的intent包含有关参数的key**/
    public static final String INTENT_FRAGMENT_TITLE_KEY = "title";
    /**
     * Network state captured by isHttpstatus during onCreate. The connectivity receiver does not
     * refresh it, so a subclass must call isHttpstatus again to get a current value.
     */
    protected boolean http=false;
    protected ImageView back_view;
    protected TextView title_tv;
    private View mRoot;
    protected View top_view,idea_tv;
    protected ViewGroup root;
    private Context mContext;
    protected Intent mIntent;
    protected BaseApplication app;
    /**
     * Created lazily by the first showProgress call and reused after that, so both overloads share
     * one dialog. dismissProgress does nothing before the dialog exists.
     */
    ProgressDialog progressDialog;
    /**
     * The single target that onActivityResult forwards to; calling setActivityResult again
     * replaces the previous callback.
     */
    private LActivity.ActivityResult activityResult;

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this one bit of the window flags is set or cleared; the OR and AND-NOT masks keep
        // every other flag as it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * app的主色调
     * @return
     */
    public int getAppTheme(){
        return R.color.appTheme;
    }

    /**
     * Looks up R.id.baseroot on first use and caches it. If the lookup yields null, nothing is
     * cached and the next call searches again.
     */
    public View getmRoot() {
        if(mRoot==null){
            mRoot=findViewById(R.id.baseroot);
            return mRoot;
        }else {
            return mRoot;
        }

    }
    /**
     * 状态栏的颜色
     * @param color
     */
    public void settingStatusBar(int color){
            //兼容android4.4
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                // On API 19 and 20 the window has no status bar colour setter. The bar is made
                // translucent instead, and a SystemBarTintManager tint view paints the colour
                // resource behind it.
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(color);
                //使用下面的方法动态的设置mRoot的paddingTop,使其可以出现在状态栏下方
                SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
                // The translucent bar overlaps the content, so the root is padded down by the
                // reported status bar height to keep the layout below the bar.
                getmRoot().setPadding(0, config.getStatusBarHeight(), 0, 0);
            }
            //5.0及其以上
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Window window=getWindow();
                // From API 21 the translucent flag is cleared and the window draws the bar
                // background itself, so setStatusBarColor takes effect. color must be a colour
                // resource id, because it is resolved through getResources.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(color));
            }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy.
        AppManagerUtils.getAppManager().addActivity(this);
        mIntent=new Intent();
        app=(BaseApplication)getApplication();
        isHttpstatus();
        // The frame layout must be set before any findViewById below, because top_lay, top_title
        // and content are all looked up in it.
        setContentView(R.layout.actvity_top_bar);
        // Called after setContentView because on API 19-20 it pads the root view found in this
        // layout.
        settingStatusBar(getAppTheme());
        root= (ViewGroup) findViewById(R.id.top_lay);
        int res_id=replaceTopLayout();
        // A hook result of 0 means no override, so the default R.layout.top is inflated into
        // top_lay.
        res_id=(res_id==0)?R.layout.top:res_id;
        top_view= this.getLayoutInflater().inflate(res_id, root,true);
        // The back and idea views may be absent from a replaced top layout, hence the null checks.
        // top_title is not checked, so it must exist in whatever layout is used.
        back_view=(ImageView)findViewById(R.id.back);
        if(back_view!=null){
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only when the hook returns something other than -1. For example,
                // a subclass returning 5 gives setResult(5) and then finish, while the default -1
                // finishes without setting a result.
                if(setActivityResultCode()!=-1){
                    setResult(setActivityResultCode());
                }
                finish();
            }
        });}
        mContext=this;
        idea_tv=findViewById(R.id.idea_tv);
        if(idea_tv!=null){
            idea_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launches the feedback screen through skip, which reuses mIntent.
                    skip(mContext,OpinionActivity.class);
                }
            });}
        String title=replaceTopTitle();
         // An empty title from the hook falls back to the title extra of the launching intent;
         // getStringExtra gives null when that extra is missing.
         if("".equals(title)){
             Intent intent=getIntent();
             if(intent!=null){
                 title = intent.getStringExtra(INTENT_FRAGMENT_TITLE_KEY);
             }
         }
        title_tv = (TextView)findViewById(R.id.top_title);
        title_tv.setText(title);
        // onCreateBy runs before init so that the views it inflates into R.id.content exist when
        // init looks them up.
        onCreateBy(getLayoutInflater(),(ViewGroup)findViewById(R.id.content),savedInstanceState);
        init();
    }

    /**
     * 隐藏顶部
     */
    public void hintTop(){
        findViewById(R.id.top_lay).setVisibility(View.GONE);
    }
    /**
     * 显示顶部
     */
    public void showTop(){
        findViewById(R.id.top_lay).setVisibility(View.VISIBLE);
    }

    /**
     * 结束fragment时的传递值，不需要则默认为-1
     * @return
     */
    protected int setActivityResultCode(){
        return -1;
    }
    protected abstract  void init() ;

    /**
     * 调加载默认的布局,默认只包含顶部
     * @param inflater
     * @param group
     * @param savedInstanceState
     */
    protected void  onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState){
    }
   /**
     * 替换标题
     * @return
     */
    protected String replaceTopTitle(){
        return "";
    }

    /**
     * 显示ProgressDialog
     */
    protected void showProgress(){
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this);
        }
        progressDialog.show();
    }
    /**
     * 显示ProgressDialog
     */
    protected void showProgress(String text){
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.show();
    }
    /**
     * 消失ProgressDialog
     */
    protected void dismissProgress(){
        if(progressDialog!=null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
    /**
     * 替换整个顶部布局
     * @return
     */
    protected int replaceTopLayout(){
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // The superclass runs first, then the call is forwarded to the callback registered
            // through setActivityResult, if there is one.
            if(activityResult!=null){
                activityResult.onActivityResult(requestCode,resultCode,data);
            }
    }

    /**
     * 设置ActivityResult
     * @param activityResult
     */
    public void setActivityResult(LActivity.ActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    /**
     * 联网状态
     */
    protected void isHttpstatus(){
        http=HttpWork.isNetworkConnected(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to AppManagerUtils.finishActivity, the counterpart of addActivity in
        // onCreate.
        AppManagerUtils.getAppManager().finishActivity(this);
    }

    protected void skip(Context context,Class activity) {
        // The same mIntent instance is reused for every launch and only its target class changes.
        // Any extras a subclass put on mIntent stay attached to later launches.
        mIntent.setClass(context,activity);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 登陆判断
     */
    protected boolean Login(Activity activity){
        boolean aBoolean=false;
        // Returns true only when a user object exists and reports itself logged in. The other two
        // cases show the same toast and return false.
        if (app.user != null) {
            if(app.user.islogin()){
                aBoolean=true;
            }else {
                ToastUtils.showToast(activity,"亲，请先登陆哦");
            }
        }else {
            ToastUtils.showToast(activity,"亲，请先登陆哦");
        }
        return aBoolean;
    }
    /**
     * Stores the callback and sets the flag that lets onResume register again after a pause. The
     * receiver listens only for CONNECTIVITY_ACTION.
     */
    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvent) {
        this.netEvent=netEvent;
        isRegisterBroadcastReceiver=true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetBroadcastReceiver();
        netBroadcastReceiver.setEvevt(this.netEvent);
        registerReceiver(netBroadcastReceiver, filter);
    }

    private NetBroadcastReceiver netBroadcastReceiver;
    private NetBroadcastReceiver.NetEvevt netEvent;
    private boolean isRegisterBroadcastReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again only when registerNetReceiver was called earlier and onPause has since
        // cleared the receiver. A receiver registered in init is still present at the first
        // onResume, so it is not registered twice.
        if (isRegisterBroadcastReceiver & netBroadcastReceiver == null & netEvent != null) {
            registerNetReceiver(netEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering and nulling on every pause ties the receiver to the resumed period, and
        // the null marks it for onResume to rebuild.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
    }

}
