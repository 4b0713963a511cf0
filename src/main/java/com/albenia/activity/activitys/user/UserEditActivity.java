/*
 * Shows and edits the signed-in user's profile. Each numbered edit row is routed through onClick
 * to a dialog, another screen or a network call, and screens opened for result report success with
 * code 666, which onActivityResult turns into loadUser. loadUser merges the fresh server record
 * with locally kept fields, commits it to app, and then initUser redraws the views and sets
 * isbingwx. An avatar change runs gallery crop, then Luban compression, then onSuccess, then
 * updateUser, and the shared file field carries the image between those steps.
 */
package com.albenia.activity.activitys.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.IdcardData;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.user.UserEditBankActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserEditPaypasswordActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserEditPaypasswordSetNewActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserEditRealnameActivity;
import com.briravo.okhttputils.utils.ui.dialog.ChooseDialog;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;
import com.albenia.activity.dialog.SexDialog;
import com.albenia.activity.utils.DataCleanManager;

import java.io.File;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 用户个人资料
 */

public class UserEditActivity extends BaseToolbarActivity implements OnCompressListener {

    private ImageView head;
    private TextView sex, bankcard, infomation, wxauth, nickname, cache;
    private ChooseDialog exit;
    /**
     * Set by initUser from whether the stored openid is non-empty; onClick uses it to choose
     * between unbinding and binding WeChat.
     */
    private boolean isbingwx = false;
    /**
     * Holds the cropped, then compressed avatar between the gallery callback, the compression
     * callbacks and updateUser; while non-null, the next updateUser is an avatar upload.
     */
    private File file;
    /**
     * Last verification record fetched by loadData; while it is null, the verification row does
     * nothing for users whose stored status is "0".
     */
    private IdcardData idcard;
    /**
     * Sex picked in the sex dialog, read by updateUser when no avatar file is pending.
     */
    private String headurl, sexName;
    /**
     * Request code passed with the camera permission prompt in openPictrue.
     */
    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_user_edit);
        setTitleText("个人资料");
    }

    @Override
    public void initView() {
        cache = ((TextView) findViewById(R.id.cache));
        head = ((ImageView) findViewById(R.id.head));
        sex = ((TextView) findViewById(R.id.sex));
        nickname = (TextView) findViewById(R.id.nickname);
        infomation = ((TextView) findViewById(R.id.infomation));
        bankcard = ((TextView) findViewById(R.id.bankcard));
        wxauth = ((TextView) findViewById(R.id.wxauth));
        exit = new ChooseDialog(getAct(), "退出后将不再收到新的信息确定退出？");
        // Wires the rows whose ids are named editBtn1 through editBtn10, looked up by name;
        // onClick has a case for each of those ten ids, so the loop bound must match them.
        for (int i = 1; i <= 10; i++) {
            int editBtn = getIdFromXML("editBtn" + i);
            findViewById(editBtn).setOnClickListener(this);
        }
        findViewById(R.id.exit).setOnClickListener(this);
        // Reading the cache size can throw; a failure only leaves the cache label as the layout
        // set it.
        try {
            cache.setText(DataCleanManager.getTotalCacheSize(getAct()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doWork() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Built on every click but shown only by the pay-password row when the user has no
        // verification on record; its button opens the real-name screen.
        final ChooseDialog namedialog = new ChooseDialog(getAct(), "此操作需要实名认证，您还未进行实名认证");
        namedialog.setSure("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPage(UserEditRealnameActivity.class);
            }
        });
        switch (v.getId()) {
            case R.id.editBtn1://头像
                openPictrue();
                break;
            case R.id.editBtn2://修改呢称
                skipPageResult(UserEditNickActivity.class, 666);
                break;
            case R.id.editBtn3://实名认证
                // A stored verification status other than "0" means it is already on record, so no
                // fetched record is needed.
                if (!app.getUser_2().getIdcard_status().equals("0")) {
                    showToast("您已经实名认证");
                    break;
                }
                // Otherwise the fetched record decides: statuses "4" and "1" only show a toast,
                // "2" and "3" reopen the real-name form for result, and "0" does nothing.
                if (idcard != null) {
                    if (idcard.getStatus().equals("4")) {
                        showToast("您已经实名认证");
                    } else if (idcard.getStatus().equals("1")) {
                        showToast("审核通过");
                    } else if (idcard.getStatus().equals("2")) {
                        skipPageResult(UserEditRealnameActivity.class, 666);
                    } else if (idcard.getStatus().equals("3")) {
                        skipPageResult(UserEditRealnameActivity.class, 666);
                    } else if (idcard.getStatus().equals("0")) {
                    }
                }
                break;
            case R.id.editBtn4://修改性别
                    // The dialog starts at the current sex; the choice is kept in sexName, where
                    // updateUser reads it.
                    SexDialog dialog = new SexDialog(getAct(), app.getUser_2().getSex()) {
                        @Override
                        public void choose(String s) {
                            sexName = s;
                            updateUser();
                        }
                    };
                    dialog.show();
                break;
            case R.id.editBtn5://银行卡管理
                skipPage(UserEditBankActivity.class);
                break;
            case R.id.editBtn6://绑定微信
                // When bound, unbinding takes two steps: the yes/no dialog, then a pay-password
                // keypad whose entry goes to userWxUnBind. When not bound, authWX starts a
                // binding.
                if (isbingwx) {
                    final ChooseDialog infoDialog = new ChooseDialog(this, "是否解绑");
                    infoDialog.setSure("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final PswKeyBoardBottomDialog pswdialog = new PswKeyBoardBottomDialog(getAct(), "");
                            pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
                                @Override
                                public void getPswResult(String mResult) {
                                    userWxUnBind(mResult);
                                    infoDialog.dismiss();
                                    pswdialog.dismissDialog();
                                }
                            });

                            pswdialog.setTitle("解绑微信");
                            pswdialog.show();
                        }
                    });
                    infoDialog.show();
                    break;
                }
                authWX();
                break;
            case R.id.editBtn7://支付密码设置
                // Pay-password setup needs verification first; after that, an empty stored paypwd
                // opens the set-new screen and a present one opens the change screen, both for
                // result.
                if (app.getUser_2().getIdcard_status().equals("0")) {
                    namedialog.show();
                }else  if (app.getUser_2().getPaypwd().isEmpty()) {
                    skipPageResult(UserEditPaypasswordSetNewActivity.class,666);

                } else {
                    skipPageResult(UserEditPaypasswordActivity.class,666);
                }
                break;
            case R.id.editBtn8://修改登录密码
                final ChooseDialog update = new ChooseDialog(getAct(), "是否需要修改登录密码？");
                update.setSure("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bundleData is filled before skipPage is called, so the code-check screen
                        // can get type 4 and the user's phone.
                        bundleData.putInt("type", 4);
                        bundleData.putString("phone", app.getUser_2().getPhone());
                        skipPage(CodeCheckAppActivity.class);
                        update.dismiss();
                    }
                });
                update.show();
                break;
            case R.id.editBtn9://关于我们
                skipPage(AboutActivity.class);
                break;
            case R.id.editBtn10://清除缓存
                final ChooseDialog clearCache = new ChooseDialog(getAct(), "是否清除当前所有缓存？");
                clearCache.setSure("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is recomputed after clearing so the label shows what remains.
                        DataCleanManager.clearAllCache(getAct());
                        clearCache.dismiss();
                        try {
                            cache.setText(DataCleanManager.getTotalCacheSize(getAct()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                clearCache.show();
                break;
            case R.id.exit://退出
                // The one dialog made in initView gets its sure handler set again on every press
                // of the exit row.
                exit.setSure("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit.dismiss();
                        exitAuth();
                    }
                });
                exit.show();
                break;
            default:
                break;
        }
    }

    /**
     * 打开本地相册
     */
    public void openPictrue() {
        // The gallery opens only when camera permission is already held; otherwise this call only
        // asks for it, and the user must tap the avatar row again.
        if (ContextCompat.checkSelfPermission(getAct(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getAct(), new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(getAct());
            instance.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    Logger.i("只要选择图片就会触发");
                }
            }).onCropImageResult(new IRadioImageCheckedListener() {
                @Override
                public void cropAfter(Object t) {
                    // The crop result is cast to File and handed to Luban; this activity is the
                    // compression listener, so onSuccess or onError below continues the flow.
                    file = (File) t;
                    Luban.with(getAct())
                            .load(file)
                            .setCompressListener(UserEditActivity.this)
                            .launch();
                    Logger.i("裁剪完成");
                }

                @Override
                public boolean isActivityFinish() {
                    Logger.i("返回false不关闭，返回true则为关闭");
                    // As the log text states, returning true closes the gallery after the crop.
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 666 reloads the user, whatever the request code. The share API is given
        // every result so that a WeChat authorization started in authWX can complete.
        if (resultCode == 666) {
            loadUser();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取用户信息
     */
    public void loadUser() {
        CommonAccess<User> userAccess = new CommonAccess<>(getAct());
        userAccess.setCallback(new HttpObjectCallback<User>(getAct()) {
            @Override
            public void onSuccess(User object, String msg) {
                // These five fields are copied from the stored user onto the fresh record before
                // commit, so the committed user keeps the local registration id, token, address
                // and debug settings whatever the server sent.
                object.setRegistration_id(app.getUser_2().getRegistration_id());
                object.setToken(app.getUser_2().getToken());
                object.setAddr(app.getUser_2().getAddr());
                object.setDebugcode(app.getUser_2().getDebugcode());
                object.setDEBUG(app.getUser_2().isDEBUG());
                app.commit(object);
                initUser();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        userAccess.userLoadData();
    }

    /**
     * 更新用户信息
     */
    public void updateUser() {
        // Progress is shown here and dismissed in both callbacks.
        showProgress();
        CommonAccess<String> userAccess = new CommonAccess<>(getAct());
        userAccess.setCallback(new HttpObjectCallback<String>(getAct()) {
            @Override
            public void onSuccess(String object, String msg) {
                showToast(msg);
                // Refetching lets initUser show the new avatar or sex.
                loadUser();
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                dismissProgress();
            }
        });
        // An avatar upload sends only the file, once. A sex change sends sexName plus the current
        // head URL.
        if (file != null) {
            userAccess.setHeadFile(file);
            file = null;
        } else {
            userAccess.setSex(sexName);
            userAccess.setHeadurl(app.getUser_2().getHead_pic());
        }
        userAccess.userUpdateData();
    }

    /**
     * 退出登录
     */
    public void exitAuth() {
        // The map gets the token before the stored user is cleared, so the logout request still
        // carries it.
        Map<String, String> map = new HttpMap(getAct());
        map.put("token", app.getUser_2().getToken());
        User user = CommonUtil.getUser();
        // Only the id, token and verification status are blanked; other stored fields stay.
        user.setUser_id("");
        user.setToken("");
        user.setIdcard_status("");
        CommonUtil.commitUser(user);
        // Local logout, finish and the toast happen before the server replies, so the user is
        // signed out locally even when the request fails.
        // The chat SDK logout runs together with the local logout, whatever the server replies.
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
            }
        });
        finish();
        showToast("退出登录成功");
        OkHttpUtils.post().url(HttpUrl.USER_EXIT_URL).params(map).build().execute(new HttpObjectCallback<String>(getAct()) {
            @Override
            public void onSuccess(String object, String msg) {
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure code -101 calls finish; other failures do nothing.
                if (code == -101) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens opened with skipPage, which
        // return no result code.
        loadUser();
    }

    /**
     * 初始化信息
     */
    public void initUser() {
        // Everything here comes from the stored user; Glide shows head_icon when the avatar fails
        // to load.
        nickname.setText(app.getUser_2().getNickname());
        sex.setText(app.getUser_2().getSex());
        Glide.with(this).load(app.getUser_2().getHead_pic()).error(R.drawable.head_icon).into(head);
        // A status other than "0" shows the verified label at once; "0" calls loadData, which sets
        // the label and idcard when it replies.
        if (!app.getUser_2().getIdcard_status().equals("0")) {
            infomation.setText("已认证");
            infomation.setTextColor(getResources().getColor(R.color.textmiddle));
        } else {
            loadData();
        }
        // An empty openid means WeChat is unbound.
        if (!app.getUser_2().getOpenid().equals("")) {
            wxauth.setText("已绑定");
            isbingwx = true;
        } else {
            wxauth.setText("未绑定");
            isbingwx = false;
        }
    }

    /**
     * 授权
     */
    public void authWX() {
        UMShareAPI.get(this).getPlatformInfo(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The openid and unionid from the authorization result are passed straight to the
                // bind request.
                userWxBind(map.get("openid").toString(), map.get("unionid").toString());
            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("登录失败");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i) {
                showToast("取消登录");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share API keep its state across activity recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * 微信绑定
     */
    public void userWxBind(String openid, String unionid) {
        Map<String, String> map = new HttpMap(getAct());
        map.put("openid", openid);
        map.put("unionid", unionid);
        // oauth is fixed to weixin, the only platform authWX requests.
        map.put("oauth", "weixin");
        OkHttpUtils.post().url(HttpUrl.USER_SAN_BIND_URL).params(map).build().execute(new HttpObjectCallback<String>(getAct()) {

            @Override
            public void onSuccess(String object, String msg) {
                showToast(msg);
                loadUser();
                // After a successful bind the screen closes while loadUser is still in flight.
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 微信解绑
     */
    public void userWxUnBind(String psw) {
        Map<String, String> map = new HttpMap(getAct());
        // The pay password typed on the keypad is the only parameter sent for unbinding.
        map.put("paypwd", psw);
        OkHttpUtils.post().url(HttpUrl.USER_SAN_UNBIND_URL).params(map).build().execute(new HttpObjectCallback<String>(getAct()) {

            @Override
            public void onSuccess(String object, String msg) {
                showToast(msg);
                loadUser();
                // The flag is cleared at once; loadUser's initUser sets it again from the
                // refreshed openid.
                isbingwx = false;
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(File file) {
        // The compressed file replaces the cropped one and is uploaded at once; updateUser clears
        // the field after attaching it.
        this.file = file;
        updateUser();
    }

    @Override
    public void onError(Throwable e) {
        // Clearing file stops a later sex change from being sent as an avatar upload.
        file = null;
        showToast("图片压缩失败");
    }

    /**
     * Fetches the verification record, stores it in idcard for the verification row, and sets the
     * label text and colour by status. An unknown status leaves the label unchanged, and a failure
     * leaves idcard as it was.
     */
    public void loadData() {
        Map<String, String> map = new HttpMap(getAct());
        OkHttpUtils.post().url(HttpUrl.USER_IDCARD_STATUS_URL).params(map).build()
                .execute(new HttpObjectCallback<IdcardData>(getAct()) {
                    @Override
                    public void onSuccess(IdcardData object, String msg) {
                        idcard = object;
                        if (object.getStatus().equals("4")) {
                            infomation.setText("已认证");
                            infomation.setTextColor(getResources().getColor(R.color.textmiddle));
                        } else if (object.getStatus().equals("1")) {
                            infomation.setText("审核通过");
                            infomation.setTextColor(getResources().getColor(R.color.textmiddle));
                        } else if (object.getStatus().equals("2")) {
                            infomation.setText("审核被拒绝");
                            infomation.setTextColor(getResources().getColor(R.color.style));
                        } else if (object.getStatus().equals("3")) {
                            infomation.setText("无资料待提交");
                            infomation.setTextColor(getResources().getColor(R.color.style));
                        } else if (object.getStatus().equals("0")) {
                            infomation.setText("待审核");
                            infomation.setTextColor(getResources().getColor(R.color.info));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }
}
