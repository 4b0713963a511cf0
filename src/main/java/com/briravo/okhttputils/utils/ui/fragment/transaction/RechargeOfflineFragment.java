/*
 * Hosts a three-step offline recharge flow: it adds three step fragments to the activity's frame,
 * shows one at a time, and colours a step header to match. The step fragments call back into this
 * one. The first stores the compressed receipt in imgFile. The second calls imgUpload, which
 * uploads that file, then posts the amount, phone and returned image path. A successful post moves
 * to step three and passes the order number to thirdFragment. init must run before runStep,
 * because runStep reads the fms list that initFramgent builds.
 */
package com.briravo.okhttputils.utils.ui.fragment.transaction;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserRechargeData;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe ：离线充值Fragment
 */
public class RechargeOfflineFragment extends BaseFragment {
    /**
     * 当前步骤
     */
    public static int nowStep;
    /**
     * Step numbers are 1-based; runStep shows the fragment at index step - 1 in fms.
     */
    public static final int STEP_FIRST = 1;
    public static final int STEP_SCONED = 2;
    public static final int STEP_THIRD = 3;
    private int choose = STEP_FIRST;
    /**
     * Step fragments in the order given to initFramgent, with null arguments kept as null entries
     * so later indexes still line up with step numbers.
     */
    private List<Fragment> fms;
    /**
     * 充值金额
     */
    public String money;
    /**
     * 充值手机号
     */
    public String phone;
    /**
     * 上传的图片
     */
    public File imgFile;
    /**
     * 第三步
     */
    public RechargeOfflineStepThirdFragment thirdFragment;

    /**
     * 初始化布局文件
     *
     * @return 布局ID
     */
    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_recharge_offline;
    }

    /**
     * 初始化
     *
     */
    @Override
    protected void init() {
        // Kept in a field so a successful submit can hand the order number straight to the third
        // step.
        thirdFragment = new RechargeOfflineStepThirdFragment();
        initFramgent(new RechargeOfflineStepFirstFragment(), new RechargeOfflineStepSecondFragment(), thirdFragment);
    }

    /**
     * 点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化Fragment
     *
     * @param fm Fragment的实例
     */
    public void initFramgent(Fragment... fm) {
        // Resets the shared static step, so the header and the animation direction start from step
        // one each time the flow is built.
        nowStep = 1;
        fms = new ArrayList<>();
        // Uses the activity's fragment manager, so the steps are added beside this fragment in the
        // same list that the step fragments search with getFragments().
        FragmentManager fmmanager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fmmanager.beginTransaction();
        // All fragments are added up front and only the first is shown, so runStep can switch
        // steps by hide/show without adding them again.
        for (int i = 0; i < fm.length; i++) {
            if (fm[i] == null) {
                fms.add(null);
            } else {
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

    /**
     * 运行指定的步骤
     *
     */
    public void runStep(int step) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fms.size(); i++) {
            ft.hide(fms.get(i));
        }
        // Direction rule: going back (for example from 3 to 2) uses right_in/left_out, going
        // forward (2 to 3) uses left_in/right_out, and re-running the current step sets no
        // animation.
        if (nowStep > step) {
            ft.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        } else if (nowStep < step) {
            ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        }
        // Updated before initBtn, because the header colours are computed from nowStep.
        nowStep = step;
        // step must be between 1 and fms.size(); step 3 shows fms.get(2).
        ft.show(fms.get((step - 1)));
        ft.commit();
        initBtn();
    }

    /**
     * 根据步骤初始化顶部的按钮颜色
     *
     */
    public void initBtn() {
        // Views are looked up by the names text1..3, icon1..3 and line1..3. Example with nowStep =
        // 2: items 1 and 2 get the active colour and icon2 becomes offline_icon11, while item 3
        // stays grey with offline_icon20. icon1 is never changed.
        for (int i = 1; i <= 3; i++) {
            int tvid = getIdFromXML("text" + i, mView);
            int iconid = getIdFromXML("icon" + i, mView);
            int lineid = getIdFromXML("line" + i, mView);
            ImageView icon = (ImageView) mView.findViewById(iconid);
            View line = mView.findViewById(lineid);
            TextView text = (TextView) mView.findViewById(tvid);
            if (nowStep < i) {
                line.setBackgroundColor(Color.parseColor("#cccccc"));
                text.setTextColor(Color.parseColor("#cccccc"));
                if (i == 2) {
                    icon.setImageResource(R.mipmap.offline_icon10);
                }
                if (i == 3) {
                    icon.setImageResource(R.mipmap.offline_icon20);
                }
            } else {
                line.setBackgroundColor(Color.parseColor("#f88465"));
                text.setTextColor(Color.parseColor("#f88465"));
                if (i == 2) {
                    icon.setImageResource(R.mipmap.offline_icon11);
                }
                if (i == 3) {
                    icon.setImageResource(R.mipmap.offline_icon21);
                }
            }
        }
    }

    /**
     * 提交请求
     *
     * @param money 充值金额
     * @param phone 充值账号
     */
    public void imgUpload(final String money, final String phone) {
        // The progress shown here is dismissed in every failure branch below, or after the
        // recharge post answers.
        showProgress();
        // Stored on the fragment so the third step can read the amount and phone when it fills its
        // summary.
        this.money = money;
        this.phone = phone;
        CommonAccess<String> common = new CommonAccess<String>(getActivity());
        common.setCallbacks(new HttpArrayCallback<String>(getActivity()) {

            @Override
            public void onSuccess(List<String> object, String msg) {
                try {
                    // The first element of the upload result is parsed as JSON, and its "urlpath"
                    // value becomes the img parameter of the recharge post.
                    JSONObject imgobject = new JSONObject(object.get(0));
                    RechargeOfflineFragment.this.rechargeOfflineSumbit(imgobject.getString("urlpath"), phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                    RechargeOfflineFragment.this.dismissProgress();
                    RechargeOfflineFragment.this.showToast("图片上传失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                RechargeOfflineFragment.this.dismissProgress();
                RechargeOfflineFragment.this.showToast(msg);
            }
        });
        // Uploads the file that the first step's compression callback stored; the callback above
        // continues the chain.
        common.uploadImg(imgFile);
    }

    /**
     * 离线充值请求
     *
     * @param imgurl 图片地址
     * @param phone  手机号
     */
    public void rechargeOfflineSumbit(String imgurl, final String phone) {

        Map<String, String> map = new HttpMap(getActivity());
        map.put("account", phone);
        // Reads the amount stored by imgUpload rather than taking it as a parameter.
        map.put("money", money);
        map.put("img", imgurl);
        OkHttpUtils.post().url(HttpUrl.USER_RECHARGE_OFFLINE_SUMBIT_URL).params(map).build().execute(new HttpObjectCallback<UserRechargeData>(getContext()) {

            @Override
            public void onSuccess(UserRechargeData object, String msg) {
                RechargeOfflineFragment.this.dismissProgress();
                // The third step is shown before initData fills its views with the order number,
                // the amount and the phone.
                RechargeOfflineFragment.this.runStep(STEP_THIRD);
                RechargeOfflineFragment.this.thirdFragment.initData(object.getOrder_sn());
                RechargeOfflineFragment.this.showToast(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                RechargeOfflineFragment.this.dismissProgress();
                RechargeOfflineFragment.this.showToast(msg);
            }
        });
    }

}
