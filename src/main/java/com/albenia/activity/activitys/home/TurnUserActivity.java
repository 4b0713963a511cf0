/*
 * Identifies the payee of a transfer by an 11-digit phone number, either typed in or chosen from
 * the friend list, then moves on to the amount page or the merchant payment page. The 'type' extra
 * from the launching page picks the mode: 1 looks up a user account through loadDataForPhone, and
 * any other value looks up a merchant through loadBizForPhone. Each lookup writes the payee's
 * details into bundleData and sets isUser. The submit button proceeds only while isUser is true
 * and the number is not the signed-in user's own.
 */
package com.albenia.activity.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.TurnRecordData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.TurnPriceActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.albenia.activity.R;
import com.albenia.activity.activitys.FriendActivity;

import java.util.List;
import java.util.Map;

public class TurnUserActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private EditText phone;
    private final int status= 1;
     /**
      * True only after the latest lookup succeeded with a result. The TextWatcher, an empty result
      * and a failed request all set it back to false.
      */
     private boolean isUser=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The title comes from bundleData as set by the launching page. getIntent().getExtras() is
        // also read below, so the page must be launched with extras that hold 'type'.
        setTitle(bundleData.getString("title"));
        setOnClickListener(this, R.id.sumbit, R.id.maillist);
        phone = (EditText) findViewById(R.id.phone);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup starts only when the text is exactly 11 characters long. Any other
                // length clears isUser and hides the result line, so deleting one digit of a found
                // number blocks submit until the number is complete again.
                if (phone.getText().toString().length() == 11) {
                    if(getIntent().getExtras().getInt("type")==1){
                        loadDataForPhone();
                    }else {
                        loadBizForPhone();
                    }

                } else {
                    isUser=false;
                    setVisibility(R.id.info, View.GONE);
                }
            }
        });
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_turn_user;
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.sumbit:
                // Comparing against CommonUtil.getUser().getPhone() stops a transfer to one's own
                // number before isUser is even checked.
                if (phone.getText().toString().equals(CommonUtil.getUser().getPhone())) {
                    ToastUtils.showToast(getContext(), "不能给自己转账");
                }else{
                if(isUser){
                    if(getIntent().getExtras().getInt("type")==1){
                        skipActivity(TurnPriceActivity.class);
                    }else {
                        skipActivity(BizPaymentActivity.class);
                    }
                    // finish() after skipActivity closes this page, so going back from the next
                    // page skips the lookup step.
                    finish();
                }else{
                    ToastUtils.showToast(getContext(), "未查找到该账户信息");
                }}
                break;
            case R.id.maillist:
                bundleData.putInt("status", 1);
                // Request code 1 is the one onActivityResult checks for the friend picker's
                // result.
                skipActivity(FriendActivity.class, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing. Otherwise the chosen 'phone' fills the field and
        // is looked up for the current type.
        if (requestCode == 1 && data != null) {
            phone.setText(data.getStringExtra("phone"));
            if(getIntent().getExtras().getInt("type")==1){
                loadDataForPhone();
            }else {
                loadBizForPhone();
            }
        }
    }

    public void loadDataForPhone() {
        showProgress();
        // HttpMap is built from the context and then given the number as 'mobile'. The request
        // posts that form to USER_FIND_DATA_URL, and the callback receives a list of
        // TurnRecordData.
        Map<String, String> params = new HttpMap(getContext());
        params.put("mobile", phone.getText().toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpUrl.USER_FIND_DATA_URL);
        postFormBuilder.params(params)
                .build()
                .execute(new HttpArrayCallback<TurnRecordData>(getContext()) {
                    @Override
                    public void onSuccess(List<TurnRecordData> object, String msg) {
                        // Only the first record is used. When it has a nickname, its real name is
                        // shown and saved as 'nickname'. Otherwise the mobile stands in as
                        // 'nickname' and the info line shows the alternative message.
                        if(object.size()!=0){
                            isUser=true;
                            if(object.get(0).getNickname()!=null){
                                setText(R.id.info,"用户信息："+object.get(0).getMobile()+"("+object.get(0).getRealname()+")" );
                                bundleData.putString("nickname", object.get(0).getRealname());
                            }else {
                                bundleData.putString("nickname", object.get(0).getMobile());
                                setText(R.id.info,"用户信息："+object.get(0).getMobile()+"（该用户尚未实名认证）" );
                            }
                            // phone and head are stored for TurnPriceActivity, the page that
                            // submit opens in this mode.
                            bundleData.putString("phone", object.get(0).getMobile());
                            bundleData.putString("head", object.get(0).getHead_pic());
                            setTextColor(R.id.info,getContext().getResources().getColor(R.color.texthigh));

                        }else{
                            // An empty result drops the earlier payee, so submit can't go on to them.
                            isUser=false;
                            bundleData.remove("nickname");
                            bundleData.remove("phone");
                            bundleData.remove("head");
                            setText(R.id.info, "未查找到该用户信息");
                            setTextColor(R.id.info,getContext().getResources().getColor(R.color.rad));

                        }
                        dismissProgress();
                        setVisibility(R.id.info,View.VISIBLE);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed request only clears isUser and shows the server message. The
                        // info line keeps whatever it showed before.
                        isUser=false;
                        dismissProgress();
                        ToastUtils.showToast(getContext(),msg);
                    }
                });
    }

    public void loadBizForPhone() {
        showProgress();
        Map<String, String> params = new HttpMap(getContext());
        params.put("mobile", phone.getText().toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpUrl.USER_FIND_BIZ_URL);
        postFormBuilder.params(params)
                .build()
                .execute(new HttpObjectCallback<TurnRecordData>(getContext()) {
                    @Override
                    public void onSuccess(TurnRecordData object, String msg) {
                        // Any success counts as a found merchant. The store name is shown, and
                        // seller_id, rebate, store_id and the typed mobile are saved for
                        // BizPaymentActivity, the page that submit opens in this mode.
                        isUser=true;
                        setText(R.id.info,"商家名称："+object.getStore_name() );
                        bundleData.putString("seller_id",object.getSeller_id());
                        bundleData.putString("rebate",object.getRebate());
                        bundleData.putString("store_id", object.getStore_id());
                        bundleData.putString("mobile", phone.getText().toString());
                            setTextColor(R.id.info,getContext().getResources().getColor(R.color.texthigh));
                        dismissProgress();
                        setVisibility(R.id.info,View.VISIBLE);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        isUser=false;
                        dismissProgress();
                        ToastUtils.showToast(getContext(),msg);
                    }
                });
    }
}
