package com.albenia.activity.activitys;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.briravo.okhttputils.utils.OkHttp.Listener.NetworkRequest;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.EarningsFragment;
import com.briravo.okhttputils.utils.ui.dialog.InformDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.UpdateManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.exceptions.HyphenateException;
import com.mabeijianxi.stickydotslib.view.StickyViewHelper;
import com.albenia.activity.R;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.base.BaseActivity;
import com.albenia.activity.bean.VersionData;
import com.albenia.activity.fragment.HomeFragment;
import com.albenia.activity.fragment.NearbyFragment;
import com.albenia.activity.fragment.NewMsgFragment;
import com.albenia.activity.fragment.UserFragment;
import com.albenia.activity.jpush.ExampleUtil;
import com.albenia.activity.utils.ActivityApplication;

import ii.lk.org.easemobutil.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主里Activity
 */
public class MainActivity extends BaseActivity  implements NetworkRequest {

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver broadcastReceiver2;
    private long clickTime = 0;
    long time;
    /**
     * 未读消息记录
     */
    StickyViewHelper stickyViewHelper;
    /**
     * 选择Fm
     */
    private int choose = 1;
    private String name="";
    /**
     * 当前选中的页
     */
    public int page = 1;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        registerMessageReceiver();
        initJpush();
        update();
        initView();
        loadAddrData();
        stickyViewHelper = new StickyViewHelper(this, findViewById(R.id.ids), R.layout.includeview);
         stickyViewHelper.setViewOutRangeUpRun(new Runnable() {
             @Override
             public void run() {
                 EMClient.getInstance().chatManager().markAllConversationsAsRead();
                 newMsgFragment.getConversationList().clear();
                 newMsgFragment.getConversationList().addAll(newMsgFragment.loadConversationList());
                 ((EaseConversationAdapter) ((HeaderViewListAdapter) newMsgFragment.getConversationListView().getAdapter())
                                 .getWrappedAdapter()).notifyDataSetChanged();
             }
         });
        stickyViewHelper.setViewInRangeUpRun(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ids).setVisibility(View.VISIBLE);
            }
        });
         stickyViewHelper.setViewOut2InRangeUpRun(new Runnable() {
             @Override
             public void run() {
                 findViewById(R.id.ids).setVisibility(View.VISIBLE);
             }
         });
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction("action_new_message");
        broadcastReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                if (MainActivity.this != null) {
                    TextView unreadView = (TextView) MainActivity.this.findViewById(R.id.ids);
                    unreadView.setVisibility(View.VISIBLE);
                    unreadView.setText(""+ (intent.getIntExtra("mesNumber", 0) + Integer.valueOf(unreadView.getText().toString())));

                }
            }

        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1 .addAction("msg_count");

        broadcastReceiver2 = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                if (MainActivity.this != null) {
                    int count=intent.getIntExtra("count",0);
                    TextView unreadView = (TextView) MainActivity.this.findViewById(R.id.ids);
                    if(count!=0){
                        unreadView.setVisibility(View.VISIBLE);
                        unreadView.setText(""+count);
                    }else{
                        unreadView.setVisibility(View.GONE);
                    }


                }
            }

        };
        broadcastManager.registerReceiver(broadcastReceiver2, intentFilter1);



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    update();
                } else {
                    Toast.makeText(this, "检测到新版本,需要文件读写权限,请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void update() {
        OkHttpUtils.post().url(HttpUrl.VERSION_URL).
                addParams("client", "android").
                addParams("app_type","2").
                build().
                execute(new HttpObjectCallback<VersionData>(getAct()) {
                    @Override
                    public void onSuccess(final VersionData object, String msg) {
                        final UpdateManager uManager = new UpdateManager(MainActivity.this, object.getUrl(), "版本号："+object.getMusetversion()+" \n" + object.getContent());
                        uManager.setUpdate(object.getUpdata().equals("1"));
                        try {
                            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                            if (object.getNotice().equals("1")) {
                                uManager.setNotice(object.getArticlelist().get(0).getTitle(), object.getArticlelist().get(0).getContent(), object.getArticlelist().get(0).getUrl());
                            }

                            if (uManager.compareVersion(object.getVersion(), info.versionCode+"")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    int permission = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (permission != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                    } else {
                                        uManager.checkUpdateInfo();
                                    }
                                } else {
                                    uManager.checkUpdateInfo();
                                }
                            } else {

                                if (object.getNotice().equals("1")) {
                                    InformDialog inform=new InformDialog(getAct(), object.getArticlelist().get(0).getTitle(),object.getArticlelist().get(0).getContent());
                                    inform.show();
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    public void initView() {
        if (CommonUtil.getUser() == null)
            CommonUtil.commitUser(app.getUser_2());
        mEarningsFragment = new EarningsFragment(1);
        newMsgFragment = new NewMsgFragment();
        initFoot(new HomeFragment(), new NearbyFragment(), null, newMsgFragment, new UserFragment());
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("创建中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    String[] members = data.getStringArrayExtra("newmembers");
                    try {
                        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                        option.maxUsers = 2000;
                        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
                        String reason = MainActivity.this.getString(R.string.invite_join_group);
                        reason = EMClient.getInstance().getCurrentUser() + reason + "未命名的群";
                        emGroup = EMClient.getInstance().groupManager().createGroup("未命名的群", "", members, reason, option);
                    } catch (final HyphenateException e) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(MainActivity.this, "创建群组失败:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    if (emGroup != null)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                                // 群聊
                                intent.putExtra("chatType", 2);
                                intent.putExtra("userId", emGroup.getGroupId());
                                startActivity(intent);
                            }
                        });
                }
            }).start();

        }
    }

    public void doWork() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                handled = true;
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    private void exit() {
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            ActivityApplication.getInstance().exit();
            System.exit(0);
        }
    }

    private List<Fragment> fms;
    EMGroup emGroup;
    NewMsgFragment newMsgFragment;
    EarningsFragment mEarningsFragment;

    public void initFoot(Fragment... fm) {
        fms = new ArrayList<>();
        FragmentManager fmmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmmanager.beginTransaction();
        for (int i = 0; i < fm.length; i++) {
            if (fm[i] == null)
                fms.add(null);
            else {
                ft.add(R.id.main_framelayout, fm[i]);
                if (i == 0)
                    ft.show(fm[i]);
                else
                    ft.hide(fm[i]);
                fms.add(fm[i]);
            }
        }
        ft.commit();
        choose();
    }

    private final String footbtn = "footbtn";
    private final String footicon = "footicon";
    private final String foottext = "foottext";

    public void choose() {
        for (int i = 1; i <= fms.size(); i++) {
            if (fms.get(i - 1) != null) {


                int rid = getIdFromXML(footbtn + i);
                int tvid = getIdFromXML(foottext + i);
                int vid = getIdFromXML(footicon + i);
                int footivid = getDrawFromXML(footicon + i + "0");
                int foottvid =getStringFromXML(foottext + i);
                if(i==page){
                    footivid = getDrawFromXML(footicon + i + "1");
                    ((TextView) findViewById(tvid)).setTextColor(getResources().getColor(R.color.style));
                }
                ((ImageView) findViewById(vid)).setImageResource(footivid);
                ((TextView) findViewById(tvid)).setText(foottvid);
                findViewById(rid).setOnClickListener(this);
                findViewById(rid).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 翻页监听, 判断是否需要登入
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int num = 0;
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int i;
        for (i = 1; i <= fms.size(); i++) {
            if (fms.get(i - 1) != null) {
                int rid = getIdFromXML(footbtn + i);
                if(v.getId() == rid&&(i==3||i==4)&&app.getUser_2().getUser_id().isEmpty()){
                    skipPage(LoginActivity.class);
                    return;
                }
                int tvid = getIdFromXML(foottext + i);
                int vid = getIdFromXML(footicon + i);
                int footivid = getDrawFromXML(footicon + i + "0");
                int color = Color.parseColor("#999999");
                if (v.getId() == rid) {
                    num = i;
                    footivid = getDrawFromXML(footicon + i + "1");
                    color = getResources().getColor(R.color.style);
                }
                ((ImageView) findViewById(vid)).setImageResource(footivid);
                ((TextView) findViewById(tvid)).setTextColor(color);
            }
        }
        for (i = 0; i < fms.size(); i++) {
            if (fms.get(i) != null) {
                ft.hide(fms.get(i));
            }
        }
        ft.show(fms.get(num - 1));
        choose = num;
        ft.commit();

    }

    @Override
    public void RequestOk(String response) {

    }

    @Override
    public void RequestError(Exception e) {

    }

    /**
     * 翻页
     */
    public void showPage(int page){
        int num = 0;
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int i;
        for (i = 1; i <= fms.size(); i++) {
            if (fms.get(i - 1) != null) {
                int rid = getIdFromXML(footbtn + i);
                if(i==page&&(i==3||i==4)&&app.getUser_2().getUser_id().isEmpty()){
                    skipPage(LoginActivity.class);
                    return ;
                }
                int tvid = getIdFromXML(foottext + i);
                int vid = getIdFromXML(footicon + i);
                int footivid = getDrawFromXML(footicon + i + "0");
                int color = Color.parseColor("#999999");
                if (i==page) {
                    num = i;
                    footivid = getDrawFromXML(footicon + i + "1");
                    color = getResources().getColor(R.color.style);
                }
                ((ImageView) findViewById(vid)).setImageResource(footivid);
                ((TextView) findViewById(tvid)).setTextColor(color);
            }
        }
        for (i = 0; i < fms.size(); i++) {
            if (fms.get(i) != null) {
                ft.hide(fms.get(i));
            }
        }
        ft.show(fms.get(num - 1));
        choose = num;
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constant.PAGENUM>1) {
            showPage(Constant.PAGENUM);
            Constant.PAGENUM=-1;
        }
    }

    public void loadAddrData() {
        Map<String,String> map=new HttpMap(this);
        OkHttpUtils.post().url(HttpUrl.USER_ADDR_URL).params(map).build().execute(new HttpObjectCallback<String>(this) {
            @Override
            public void onSuccess(String response, String msg) {
                if(!response.equals("")){
                    User user= CommonUtil.getUser();
                    user.setAddr(response);
                    CommonUtil.commitUser(user);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }
        });
    }
    /**
     * 极光推送
     */
    private void initJpush() {
        JPushInterface.init(getApplicationContext());
        String rxid=JPushInterface.getRegistrationID(getApplicationContext());
        User user= CommonUtil.getUser();
        user.setRegistration_id(rxid);
        CommonUtil.commitUser(user);
    }
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e){
            }
        }
    }
    private void setCostomMsg(String msg){
         showToast(msg);
    }

}
