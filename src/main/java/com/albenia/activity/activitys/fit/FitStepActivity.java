/*
 * Runs a three-step loan application in which each step is a fragment in one frame layout and only
 * one is visible at a time. runStep hides every fragment, shows the one for the requested step
 * with a slide whose direction depends on moving forward or back, and refreshes the step header.
 * The fragments write form fields into the shared FitData and call imgUpload. imgUpload stores
 * each server reply in the FitData field for its document type, then advances when every field the
 * current step needs is non-null. After the third step it passes the data to FitPactActivity and
 * closes; the back view steps back or closes.
 */
package com.albenia.activity.activitys.fit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装修金借款申请流程
 */
public class FitStepActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Steps are 1-based; runStep shows fms.get(step - 1), so these values must follow the order
     * the fragments are passed to initFramgent.
     */
    public final static int STEP_FIRST = 1;
    public final static int STEP_SCONED = 2;
    public final static int STEP_THIRD = 3;
    /**
     * Static, so fragments and upload callbacks read it as FitStepActivity.nowStep; initFramgent
     * resets it to 1 for each new activity instance.
     */
    public static int nowStep;

    private List<Fragment> fms;
    /**
     * Holds the form fields written by the fragments and the upload results; the completeness
     * checks in imgUpload read only this object.
     */
    public FitData data;
    public File imgFile;
    private int choose = 1;

    public static final int IMG_UPLOAD_TYPE1 = 1;//装修合同
    public static final int IMG_UPLOAD_TYPE2 = 2;//身份证
    public static final int IMG_UPLOAD_TYPE3 = 3;//家人紧急联系人信息
    public static final int IMG_UPLOAD_TYPE4 = 4;//征信证明
    public static final int IMG_UPLOAD_TYPE5 = 5;//银行流水
    public static final int IMG_UPLOAD_TYPE6 = 6;//贷款合同

    @Override
    protected void init() {
        setTitle("申请装修金贷款");
        data = new FitData();
        // The argument order fixes the step numbers: first fragment is step 1, third is step 3.
        initFramgent(new FitStepFirstFragment(), new FitStepSecondFragment(), new FitStepThirdFragment());
        setOnClickListener(this, R.id.back_view);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_step;
    }

    @Override
    public void OnClickListener(View v) {
        if (v.getId() == R.id.back_view) {
            back();
        }
    }

    /***********************************************************
     * 多个Fragment的添加和逻辑
     */

    public void initFramgent(Fragment... fm) {
        //现在是1
        nowStep = 1;
        // fms keeps index i for step i + 1; a null argument still takes a slot so later steps keep
        // their index.
        fms = new ArrayList<>();
        FragmentManager fmmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmmanager.beginTransaction();
        for (int i = 0; i < fm.length; i++) {
            if (fm[i] == null) {
                fms.add(null);
            } else {
                // Every fragment is added once and only the first is shown, so switching steps
                // only hides and shows them and never rebuilds their views or loses typed input.
                ft.add(R.id.main_framelayout, fm[i]);
                if (i == 0) {
                    ft.show(fm[i]);
                } else {
                    ft.hide(fm[i]);
                }
                fms.add(fm[i]);
            }
        }
        ft.commit();
    }

    public void runStep(int step) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fms.size(); i++) {
            ft.hide(fms.get(i));
        }
        // Forward moves such as 1 to 2 slide the new page in from the right; backward moves such
        // as 3 to 2 use the mirror pair; the same step sets no custom animation.
        if (nowStep < step) {
            ft.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        } else if (nowStep > step) {
            ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        }
        // Must be updated before initBtn, which reads nowStep to colour the header.
        nowStep = step;
        ft.show(fms.get(step - 1));
        ft.commit();
        initBtn();
    }

    public void initBtn() {
        // Views are looked up by name, text1 to text3 and icon1 to icon3; every indicator up to
        // nowStep shows as in progress and the rest as pending, e.g. nowStep 2 marks 1 and 2
        // active and 3 pending. Only icons 2 and 3 change image.
        for (int i = 1; i <= 3; i++) {
            int tvid = getIdFromXML("text" + i);
            int iconid = getIdFromXML("icon" + i);
            getIdFromXML("line" + i);
            ImageView icon = (ImageView) findViewById(iconid);
            TextView text = (TextView) findViewById(tvid);
            if (nowStep < i) {
                text.setTextColor(getResources().getColor(R.color.textmiddle));
                text.setText("待进行");
                if (i == 2) {
                    icon.setImageResource(R.mipmap.fit_step_false);
                }
                if (i == 3) {
                    icon.setImageResource(R.mipmap.fit_step_false);
                }
            } else {
                text.setTextColor(getResources().getColor(R.color.style));
                text.setText("进行中");
                if (i == 2) {
                    icon.setImageResource(R.mipmap.fit_step_true);
                }
                if (i == 3) {
                    icon.setImageResource(R.mipmap.fit_step_true);
                }
            }
        }
    }

    public void back() {
        // Step 1 closes the activity, steps 2 and 3 go back one step; any other value does
        // nothing.
        int nowstep = nowStep;
        if (nowstep == STEP_FIRST) {
            finish();
        } else if (nowstep == STEP_SCONED) {
            runStep(STEP_FIRST);
        } else if (nowstep == STEP_THIRD) {
            runStep(STEP_SCONED);
        }
    }

    /***********************************************************
     * 合同等资料上传
     */

    public void imgUpload(ArrayList<File> files, int type) {
        // The progress shown here is dismissed in both the success and failure callbacks.
        showProgress();
        Map<String, String> map = new HttpMap(this);
        map.put("type", type + "");
        // Keyed by file name; a repeated name gets its index as a prefix so every file is sent.
        Map<String, File> imgmap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            String name = files.get(i).getName();
            // For example two files both named a.jpg at indexes 0 and 1 become keys a.jpg and
            // 1_a.jpg.
            imgmap.put(imgmap.containsKey(name) ? i + "_" + name : name, files.get(i));
        }
        Log.d("ZCHB", files.size() + "数量");
        // All files go as multipart parts under one field, name[], with the type and the HttpMap
        // parameters as form fields.
        OkHttpUtils.post()
                .files("name[]", imgmap)
                .url(HttpUrl.FIT_UPLOAD_IMG_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // The reply string is stored in the FitData field that matches the upload
                        // type; unknown types store nothing but still run the step check.
                        if (type == IMG_UPLOAD_TYPE1) {
                            data.setDecoration_contract(object);
                        } else if (type == IMG_UPLOAD_TYPE2) {
                            data.setId_card(object);
                        } else if (type == IMG_UPLOAD_TYPE3) {
                            data.setReference(object);
                        } else if (type == IMG_UPLOAD_TYPE4) {
                            data.setCredit(object);
                        } else if (type == IMG_UPLOAD_TYPE5) {
                            data.setBank_statement(object);
                        } else if (type == IMG_UPLOAD_TYPE6) {
                            data.setLoan_contract(object);
                        }

                        // Each step needs all fields of earlier steps too; the first fragment
                        // starts two uploads, and whichever reply arrives second finds both fields
                        // set and moves to step 2.
                        if (FitStepActivity.nowStep == STEP_FIRST) {//第一板块要提交两个文件
                            if (data.getDecoration_contract() != null && data.getId_card() != null) {
                                runStep(STEP_SCONED);
                            }
                        } else if (FitStepActivity.nowStep == STEP_SCONED) {//第二板块要提交4个文件
                            if (data.getDecoration_contract() != null && data.getId_card() != null && data.getReference() != null && data.getCredit() != null) {
                                runStep(STEP_THIRD);
                            }
                        } else if (FitStepActivity.nowStep == STEP_THIRD) {//第三板块要提交2个文件
                            if (data.getDecoration_contract() != null && data.getId_card() != null && data.getReference() != null && data.getCredit() != null && data.getBank_statement() != null && data.getLoan_contract() != null) {
                                //当所有提交都成功以后
                                bundleData.putSerializable("data", data);
                                skipActivity(FitPactActivity.class);
                                finish();
                            }
                        }
                        // Runs after any step change, so the progress closes whether or not the
                        // step advanced.
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed upload leaves the step and the stored fields unchanged, so the
                        // user can resubmit.
                        ToastUtils.showToast(FitStepActivity.this.getContext(), msg);
                        dismissProgress();
                    }
                });
    }
}
