/*
 * Base activity that builds a shared screen shell. It tints the status bar, inflates a top bar,
 * and wires the back button and title from the launching intent. Subclasses customize it through
 * hooks that onCreate calls in this order: getAppTheme, replaceTopLayout, settingTitle and
 * installSimpleFragment. It also provides optional hooks for network broadcasts, activity results
 * and key presses. Once registerNetReceiver has been called, the receiver is unregistered in
 * onPause and registered again in onResume.
 */
package xxx.android.example.com.mainlibrary;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.autolayout.AutoLayoutActivity;

import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;
import xxx.android.example.com.mainlibrary.Unity.SystemBarTintManager;

public class LActivity extends AutoLayoutActivity{
    /**
     * Intent extras: the index selects both the top layout and the fragment to install, and the
     * title fills the top bar text.
     */
    public final static  String  INTENT_FRAGMENT_INDEX_KEY="fragment_index";
    public final static  String  INTENT_FRAGMENT_TITLE_KEY="title";
    private ViewGroup root;
    private NetBroadcastReceiver.NetEvevt netEvent;
    private NetBroadcastReceiver netBroadcastReceiver;
    private boolean isRegisterBroadcastReceiver;
    /**
     * Holds the timestamp of a pending first back press, or 0 when none is pending. During the
     * second press it briefly holds the elapsed milliseconds.
     */
    private long timeDValue=0;

    public enum FunctionType{
        single,multilevel
    }
    /**
     * Starts as single, which selects the plain key-dispatch path in onKeyDown.
     */
    private FunctionType mFunctionType=FunctionType.single;
    public interface KeyDownListener{
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
    private KeyDownListener listener;


    /**
     * Sets the translucent-status bit with OR, or clears it with AND-NOT, so the other window
     * flags are kept.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {

            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Returns a color resource id, not an ARGB value. Subclasses override it to change the status
     * bar color.
     */
    public  int getAppTheme(){
        return R.color.appTheme;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_top_bar);

        // This call must follow setContentView, because on API 19 and 20 it pads R.id.baseroot,
        // which must already exist.
        settingStatusBar(getAppTheme());
        root = (ViewGroup) findViewById(R.id.top_lay);

        // The index is -1 when the intent carries no index extra.
        int index=getIntent().getIntExtra(INTENT_FRAGMENT_INDEX_KEY,-1);
        int res_id= replaceTopLayout(index);//子类可替换顶部布局
            // A return of 0 means the subclass chose no custom layout, so the default top bar is
            // used.
            if (res_id==0) {
                res_id=R.layout.top;
            }

        // Attaching to root places the top bar inside the top_lay container.
        getLayoutInflater().inflate(res_id, root, true);

        //返回键
        final View v=findViewById(R.id.back);
        // The back view is optional because a replaced top layout may leave it out.
        if (v!=null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LActivity.this.finish();
                }
            });
        }


        //顶部标题
        Intent intent=getIntent();
        if (intent!=null) {
            String title = intent.getStringExtra(INTENT_FRAGMENT_TITLE_KEY);
            // Whichever top layout is inflated must contain R.id.top_title, because setText is
            // called on the result without a null check.
            TextView tiTextView = (TextView) findViewById(R.id.top_title);
            Log.e("title", "" + title);
            tiTextView.setText(title);
            //子类重写   默认什么都不做
            settingTitle(tiTextView);
        }

        //根据类型   判断现实那一个碎片 进入
        installSimpleFragment(index);//让子类重写
    }


    public void settingStatusBar(int color){
        // On API 19 and 20 the status bar can only be made translucent, so a tint view is drawn
        // beneath it. The content is padded down by the status bar height to keep it from sliding
        // under the bar. On API 21 and later the color is set directly.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <21) {
            setTranslucentStatus(true);
            SystemBarTintManager  tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);//通知栏所需颜色
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            // 为透明状态栏留出高度
            findViewById(R.id.baseroot).setPadding(0, config.getStatusBarHeight(), 0, 0);
        }

        if (Build.VERSION.SDK_INT >=21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // getColor resolves a resource id, so the argument must be a color resource such as
            // getAppTheme returns.
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    //进入界面需要现实的碎片,子类继承我在此方法中,把要现实的类写入
    protected  void installSimpleFragment(int index){}
    public ViewGroup getRoot() {
        return root;
    }
    //替换其他碎片的方法
    protected void replaceFragment(Fragment fragment){
        // The fragment is added on top of anything already in R.id.content, tagged with its
        // toString value. commitAllowingStateLoss lets this run after state has been saved, but
        // such a commit is not kept if the activity is restored.
        String tag=fragment.toString();
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.add(R.id.content,fragment,tag);
        ft.commitAllowingStateLoss();
        // Running pending transactions makes the fragment attached before this method returns.
        fm.executePendingTransactions();
    }

    /**
     * 参数： 根据   自己的业务逻  切换不同的布局    参数值   当前碎片的标记值
     * @return   resid布局文件 默认使用本类中top
     */
    protected int replaceTopLayout(int index){
        return 0;
    }
    


    //========================================界面生命周期=============================================================
    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvent){
        // The event and the flag are kept so that onResume can register the receiver again after
        // onPause has released it.
        this.netEvent=netEvent;

        isRegisterBroadcastReceiver=true;

        IntentFilter filter=new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);


        netBroadcastReceiver=new NetBroadcastReceiver();
        netBroadcastReceiver.setEvevt(this.netEvent);
        registerReceiver(netBroadcastReceiver,filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered again only if registerNetReceiver was called earlier and
        // onPause has since cleared the receiver.
        if (isRegisterBroadcastReceiver){
            if (netBroadcastReceiver==null&&netEvent!=null){
                registerNetReceiver(netEvent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null!=netBroadcastReceiver){
            unregisterReceiver(netBroadcastReceiver);
            // Nulling the field is how onResume detects that the receiver needs registering again.
            netBroadcastReceiver=null;
        }
    }


    protected void settingTitle(TextView textView){
    }
    //====================================================================给出 回调【子类重用】========================
    public interface ActivityResult{
        public void onActivityResult(int requestCode, int resultCode, Intent data);

    }
    private ActivityResult activityResult;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResult!=null){
            // The result is forwarded after super, so fragments receive it through the normal path
            // as well.
            activityResult.onActivityResult(requestCode,resultCode,data);

        }
    }
    public void setActivityResult(ActivityResult activityResult) {
        this.activityResult = activityResult;
    }
    //=================================================================================================================
    //                          键盘  监听
    //=======================================================================================================================
    /**
     * 键盘KeyDown事件代理接口
     *
     */
    public interface KeyDownProxy {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    protected KeyDownProxy keyDownProxy;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns true when keyDownProxy consumes the key, and otherwise returns
        // whatever super returns.
        boolean flag=true ;
        if(mFunctionType.equals(FunctionType.single)){
            // keyDownProxy is asked first. If it returns true, the key counts as consumed and
            // neither listener nor super sees it.
            if (keyDownProxy != null && keyDownProxy.onKeyDown(keyCode, event)) {
            } else {
                boolean consumed = false;
                if (listener != null) {
                    consumed = listener.onKeyDown(keyCode, event);
                }

                if (!consumed) {
                    flag = super.onKeyDown(keyCode, event);
                }
            }
        }else if(mFunctionType.equals(FunctionType.multilevel)){
            if (keyDownProxy != null && keyDownProxy.onKeyDown(keyCode, event)) {

            }else{
                //如果按下的是返回按钮
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    // Worked example: a first back press at t=10000 shows the hint and stores
                    // 10000. A second press at t=11000 gives 1000, which is under 1500, so the
                    // process is killed. A second press at t=12000 gives 2000, which resets the
                    // timer to 0 without a hint, so the next press starts over.
                    if(timeDValue==0){
                        Toast.makeText(LActivity.this,
                                getResources().getString(R.string.exit_hint),
                                Toast.LENGTH_LONG).show();
                        timeDValue=System.currentTimeMillis();
                    }else{
                        timeDValue=System.currentTimeMillis()-timeDValue;
                        //判断，按一次后，记录下的时间如果已经大于了1.5秒，那么重置了当前的计时
                        if(timeDValue>=1500L){
                            timeDValue=0;
                        }else{
                            //如果按钮按下的间隔小于了1.5秒，那么退出应用
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }
                }else{
                    // In this mode, keys other than back go straight to super once keyDownProxy
                    // declines them, and listener is not consulted.
                    flag = super.onKeyDown(keyCode, event);
                }
            }
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


}
