/*
 * Shows one exchangeable item and runs its purchase. The item id comes from `bundleData` under the
 * key "id", and the details request fills the views and stores the returned `RichData` in `data`.
 * A tap on submit acts only once `data` is loaded and marked convertible. It opens
 * `RichPayDialog`, whose confirm button first validates the entered number for the item's
 * scenario, then opens a password keypad. Once a password is entered, `convert` posts the item id,
 * the number from the pay dialog and the password. On success the result goes to
 * `StatusPriceActivity` through `bundleData` and this screen closes.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.dialog.RichPayDialog;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.StrUtil;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.Map;

public class UserTreasureDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private TextView balance;
    private ImageView head;
    RichData data;
    RichPayDialog pay;
    PswKeyBoardBottomDialog pswdialog;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_treasure_detials;
    }

    @Override
    protected void init() {
        setTitle("兑换详情");
        setOnClickListener(this,R.id.sumbit);
        // The current points come from the cached user as last committed; this screen does not
        // refresh them.
        setText(R.id.nowrich,"您当前积分"+CommonUtil.getUser().getRich()+"个");
        loadBalance();
    }

    public void loadBalance() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        // Set by the item grid in `UserTreasureActivity` before it opens this screen.
        map.put("coupon_id",bundleData.getString("id"));
        OkHttpUtils.post().
                params(map).
                url(HttpUrl.USER_RICH_DETAILS_URL).
                build().
                execute(new HttpObjectCallback<RichData>(getContext()) {
                    @Override
                    public void onSuccess(RichData object, String msg) {
                        // Stored for the click handler and `convert`; until this succeeds `data`
                        // stays null and submit taps are ignored.
                        data=object;
                        setText(R.id.name,object.getName());
                        setText(R.id.rich,StrUtil.getTwoBitRemaining(object.getPrice()));
                        setText(R.id.info,object.getNotice());
                        Glide.with(UserTreasureDetailsActivity.this).
                                load(object.getImg_url()).
                                into((ImageView) getView(R.id.image));
                        setText(R.id.charge,object.getFee());
                        // The fee rate is multiplied by 100 for display as a percentage, so a rate
                        // of 0.05 is passed to the formatter as 5.
                        setText(R.id.chargeinfo,"（"+StrUtil.getTwoBitRemaining(object.getPrice())+"*"+StrUtil.getTwoBitRemaining(object.getFormalities_fee()*100)+"%,从余额扣除。）");
                        setText(R.id.date,TimestampTransform.getYMDCN(object.getUse_end_time()));
                        // Only the button's look changes here; the click handler repeats the same
                        // convertible check, so a greyed button does nothing when tapped.
                        if(!object.getConvertible().equals("1")){
                            setBackgroundResource(R.id.sumbit,R.drawable.btn_sumbit_un);
                        }
                        dismissProgress();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void OnClickListener(View view) {
        // Requires the details to be loaded and the item to be convertible, the same "1" test used
        // to grey the button.
        if (view.getId() == R.id.sumbit && data != null && data.getConvertible().equals("1")) {
            pay = new RichPayDialog(this, data);
            pay.setSure(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `isCheck` returns true when the entry is invalid, so the password keypad
                    // opens only when it returns false.
                    if (!isCheck(data)) {
                        // The keypad dialog is given the item's total as the amount string.
                        pswdialog = new PswKeyBoardBottomDialog(UserTreasureDetailsActivity.this, data.getTotal() + "");
                        pswdialog.setTitle("使用招财汇宝余额支付");
                        pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
                            @Override
                            public void getPswResult(String mResult) {
                                convert(data, mResult);
                            }
                        });
                        pswdialog.show();
                    }
                }
            });
            pay.show();
        }
    }

    /**
     * 提交兑换请求
     *
     * @param data   要兑换的商品
     * @param result 支付密码
     */
    public void convert(final RichData data,String result) {
        Map<String, String> map = new HttpMap(this);
        map.put("coupon_id", data.getId());
        // The number is read from the pay dialog when the request is sent, so it is whatever the
        // user left there after validation.
        map.put("number", pay.getNumber());
        map.put("paypwd", result);
        OkHttpUtils.post().
                params(map).
                url(HttpUrl.USER_RICH_COMMIT_URL).build().
                execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // `pay` is dismissed before `finish`, so it is not left attached to the
                        // closing activity.
                        pswdialog.showSus();
                        bundleData.putString("title", "兑换结果");
                        bundleData.putString("status", "兑换成功");
                        bundleData.putString("info", "");
                        bundleData.putString("info2", data.getName());
                        bundleData.putString("info3", "余额(-"+data.getFee()+")");
                        bundleData.putString("price", data.getTotal()+"");
                        skipActivity(StatusPriceActivity.class);
                        pay.dismiss();
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure both dialogs stay open, so the user can re-enter the password
                        // without reopening the pay dialog.
                        pswdialog.showFail(msg);
                    }
                });
    }
    /**
     * 校验输入的号码，不合格时提示并返回true
     */
    public boolean isCheck(RichData data) {
        // Scenario "oil" requires any non-empty number, and "tariffe" requires exactly 11
        // characters, so a 10-character entry shows a toast and returns true; any other scenario
        // passes with no check.
        if(data.getScenario().equals("oil")){
            if (pay.getNumber().length() == 0) {
                ToastUtils.showToast(this, "请输入油卡号码");
                return true;
            }
        }else if(data.getScenario().equals("tariffe")){
            if (pay.getNumber().length() != 11) {
                ToastUtils.showToast(this, "请输入11位电话号码");
                return true;
            }
        }
        return false;
    }

}
