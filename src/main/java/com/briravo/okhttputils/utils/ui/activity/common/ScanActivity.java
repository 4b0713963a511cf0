/*
 * Screen that scans QR codes from the live camera or from a picked image, then routes the decoded
 * text by keyword. Both the camera fragment's callback and the gallery result feed handleCode.
 * handleCode stores the text under "url" in the shared bundleData. Then, based on login state and
 * substrings such as "Reg", "group", "seller_id" or "transfer", it calls an abstract hook, returns
 * the parsed phone to the caller, or looks up a transfer recipient. That lookup, loadDataForPhone,
 * fills bundleData for TurnPriceActivity and opens it.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.TurnRecordData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.ImageUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;
import java.util.Map;

/**
 * Subclasses supply scanRegisterUser, scanQun, scanUser and scanStore, which handleCode calls for
 * register, group, referral and store codes.
 */
public abstract class ScanActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private CaptureFragment captureFragment;
    /**
     * Request code for the image picker; onActivityResult only decodes results that carry this
     * code.
     */
    private static final int REQUEST_IMAGE = 3;
    private ProgressDialog progressDialog;
    private LinearLayout backLinearLayout;
    /**
     * Result code set when the caller's bundle holds a "type" key; the parsed phone is returned in
     * the result intent instead of running the scan hooks.
     */
    public static final int REQUEST_CAIBAO = 9;
    /**
     * Tracks the torch state so the flash button alternates; it starts false, so the first tap
     * turns the light on.
     */
    boolean isopen = false;
    /**
     * Used for both the camera request in init and the storage request from the album button.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void init() {
        setHideTopView();
        // The permission request is asynchronous, and the scanner fragment is set up right after
        // it whatever the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.scan_camera);

        // The callback is set before the fragment is committed, because decoded camera results
        // arrive only through it.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // Puts the scanner into fl_my_container of activity_scan, replacing whatever fragment is
        // already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        setTitle("扫一扫");
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.flash).setOnClickListener(this);
        findViewById(R.id.backscan).setOnClickListener(this);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Camera decodes go through the same routing as gallery decodes.
            handleCode(result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a long toast; the scanner stays open.
            Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album:
                // Without storage permission the first tap only asks for it; the user must tap
                // again after granting to open the picker.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                } else {
                    // ACTION_GET_CONTENT with an image MIME type lets the user pick from any image
                    // provider; the answer returns to onActivityResult under REQUEST_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
                break;
            case R.id.flash:
                if (isopen) {
                    CodeUtils.isLightEnable(false);
                    isopen = false;
                } else {
                    CodeUtils.isLightEnable(true);
                    isopen = true;
                }
                break;
            case R.id.backscan:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // Only picker results that come with a data intent are decoded.
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // The content Uri is turned into a file path for CodeUtils; a decoded string
                    // then goes to handleCode, as a camera scan does.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            Log.e("解析结果-----=", result);
                            handleCode(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(getContext(), "解析图片二维码失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    // An exception from path resolution or decoding is only printed; the user sees
                    // no toast in that case.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理二维码
     *
     * @param result
     */
    public void handleCode(String result) {
        Log.e("扫码的handleCode", result);
        // The raw text is kept under "url", and the branches below read it back from the bundle
        // rather than from result.
        bundleData.putString("url", result);
        // An empty user id is taken as not logged in; then only register, cart5 or cart7 codes are
        // accepted.
        if (CommonUtil.getUser().getUser_id().equals("")) {
            if (result.indexOf("Reg") > -1 || result.indexOf("cart5") > -1 || result.indexOf("cart7") > -1) {
                scanRegisterUser(bundleData.getString("url"));
            } else {
                ToastUtils.showToast(getContext(), "请先登录");
            }

        } else {
            // This check is not chained to the ones below, so a code containing both "group" and,
            // say, "Reg" runs both handlers.
            if (result.indexOf("group") > -1) {
                //code用于扫码加入群聊
                String[] groupParts = result.split("#");
                // Needs at least four "#" parts: part 2 is the group id and part 3 its name. For
                // example "a#group#12#xyz" gives scanQun("12", "xyz"). Shorter codes are ignored.
                if (groupParts.length > 3) {
                    Log.e("ZCHB", groupParts[2]);
                    scanQun(groupParts[2], groupParts[3]);
                }
            }
            if (result.indexOf("Reg") > -1) {
                //扫码关联上下级
                String phone = "";
                // The phone is the path segment right after "parentid", e.g. ".../parentid/123/x"
                // yields "123". If "parentid" is absent or last, phone stays empty; if it repeats,
                // the last match wins.
                String[] urls = bundleData.getString("url").split("/");
                if (urls.length > 0) {
                    for (int i = 0; i < urls.length; i++) {
                        if (urls[i].equals("parentid") && i + 1 < urls.length) {
                            phone = urls[i + 1];
                        }
                    }
                }
                //如果Bundle中包含有type字段则当做是扫码彩金的
                if (bundleData.containsKey("type")) {
                    // bundleData, now holding "phone" and "url", goes back in mIntent with result
                    // code 9, and finish closes the scanner.
                    bundleData.putString("phone", phone);
                    mIntent.putExtras(bundleData);
                    setResult(REQUEST_CAIBAO, mIntent);
                    finish();
                } else {
                    scanUser(phone);
                }

            } else if (result.indexOf("seller_id") > -1) {
                //扫码开通推广店二级分销
                scanStore();
            } else if (result.indexOf("transfer") > -1) {
                //code用于获取被转账用户信息
                String phone = "";
                String price = "";
                // Both values come from the segment after an exact match. For example,
                // ".../transfer/123/transferMoney/5" gives phone "123" and price "5".
                // "transferMoney" does not match "transfer" because equals is exact, and missing
                // segments leave empty strings.
                String[] urls = bundleData.getString("url").split("/");
                if (urls.length > 0) {
                    for (int i = 0; i < urls.length; i++) {
                        if (urls[i].equals("transfer") && i + 1 < urls.length) {
                            phone = urls[i + 1];
                        }
                        if (urls[i].equals("transferMoney") && i + 1 < urls.length) {
                            price = urls[i + 1];
                        }
                    }
                }
                // As in the Reg branch, a "type" key sends only the phone back to the caller;
                // price is not put into the bundle here.
                if (bundleData.containsKey("type")) {
                    bundleData.putString("phone", phone);
                    mIntent.putExtras(bundleData);
                    setResult(REQUEST_CAIBAO, mIntent);
                    finish();
                } else {
                    // Otherwise the recipient is looked up on the server before the transfer
                    // screen opens.
                    loadDataForPhone(phone, price);
                }
            }
        }
    }

    /**
     * 注册用户
     */
    public abstract void scanRegisterUser(String result);

    /**
     * 入群
     *
     * @param groupId
     */
    public abstract void scanQun(String groupId, String groupName);

    /**
     * 用户关联上下级
     *
     * @param phone
     */
    public abstract void scanUser(String phone);

    /**
     * 二级分销
     */
    public abstract void scanStore();


    public void loadDataForPhone(String phone, String price) {
        // The phone is compared with the logged-in user's phone, so a self-transfer stops here
        // without any request.
        if (phone.equals(CommonUtil.getUser().getPhone())) {
            ToastUtils.showToast(getContext(), "不能给自己转账");
            return;
        }
        // The progress indicator is cleared in both onSuccess and onFail.
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("mobile", phone);
        // Posts the phone as "mobile" to USER_FIND_DATA_URL; the reply is a list of user records,
        // and only the first is used.
        OkHttpUtils.post()
                .url(HttpUrl.USER_FIND_DATA_URL)
                .params(map).build()
                .execute(new HttpArrayCallback<TurnRecordData>(getContext()) {
                    @Override
                    public void onSuccess(List<TurnRecordData> object, String msg) {
                        if (object.size() != 0) {
                            // These are the keys TurnPriceActivity reads; the phone comes from the
                            // server record, not the scanned text.
                            bundleData.putString("phone", object.get(0).getMobile());
                            bundleData.putString("nickname", object.get(0).getNickname());
                            bundleData.putString("head", object.get(0).getHead_pic());
                            bundleData.putString("price", price);
                            // finish runs before skipActivity, so back from the transfer screen
                            // does not return to the scanner.
                            finish();
                            skipActivity(TurnPriceActivity.class);
                        } else {
                            // An empty list means no account for that phone; the scanner stays
                            // open.
                            ToastUtils.showToast(getContext(), "未查找到该用户");

                        }
                        dismissProgress();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                        ToastUtils.showToast(getContext(), msg);

                    }
                });

    }
}
