/*
 * Withdrawal form that moves balance to a bound bank card. On start it sets up click handling,
 * shows the withdrawable balance, clamps typed amounts, and sends two independent requests: one
 * for the user's first bank card and one for the withdrawal rules. Submitting runs checkPrice
 * against the card and the rules, asks for the payment password, and posts card id, mode, amount
 * and password. On success it passes the details to the result screen and closes itself. The card
 * can be changed through UserEditBankActivity, and its choice comes back through onActivityResult.
 * The methods share state through bankid, cast, max and mode.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.CastData;
import com.briravo.okhttputils.utils.bean.UserBankData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.InfoDialog;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class UserBalanceWithdrawalsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Sent as "mode". btn1 sets 2 (the default) and btn2 sets 1, and the two check images track
     * which one is chosen.
     */
    private int mode=2;
    /**
     * An empty value means no card is bound yet, and checkPrice rejects submission in that case.
     */
    private String bankid="";
    private InfoDialog info;
    EditText price;
    /**
     * Withdrawal rules from loadBankInfo. It stays null until that request succeeds.
     */
    private CastData cast;
    /**
     * Upper limit for the amount field. It starts at 20000 and is replaced by the server's max
     * when one is returned.
     */
    private double max=20000.0;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_balance_withdrawals;
    }
    @Override
    protected void init() {
        setTitle("提现");
        setOnClickListener(this,
                R.id.sumbit,
                R.id.info,
                R.id.bank,
                R.id.allin,
                R.id.btn1,
                R.id.btn2);
        price=(EditText) getView(R.id.price);
        setText(R.id.balance,"可提现余额："+CommonUtil.getUser().getUser_money()+"元");
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone "." is skipped because Float.parseFloat would throw on
                // it.
                if (!price.getText().toString().equals("") && !price.getText().toString().equals(".")){
                    float nowprice = Float.parseFloat(price.getText().toString());
                    // Example: with a balance of "350.5" and a max of 300, typing 400 first sets
                    // the field to "350.5". Since that is still above 300, it is then set to
                    // "300". Each setText fires this watcher again, and the clamped value then
                    // passes both checks.
                    if (nowprice>Float.parseFloat(CommonUtil.getUser().getUser_money())){
                        price.setText(CommonUtil.getUser().getUser_money());
                    }
                    if (Float.parseFloat(price.getText().toString())>max){
                        price.setText(""+(int) max);
                    }
                }

            }
        });
        loadBanks();
        loadBankInfo();
    }

    /**
     * Checks run in order, and the first failure shows its message and stops. The order is: amount
     * entered, card bound, at least 100, a multiple of 100, rules loaded, withdrawals open, fast
     * withdrawals open, current time inside the allowed window, and today an allowed weekday. For
     * example, 250 passes the minimum but 250 % 100 = 50, so it is rejected, while 300 goes on to
     * the rule checks.
     */
    public boolean checkPrice(){
        String money=price.getText().toString();
        if (money.equals("") || money.equals(".")){
            ToastUtils.showToast(getContext(),"请输入转入的余额");
            return false;
        }
        if (bankid.equals("")){
            ToastUtils.showToast(getContext(),"尚未绑定银行卡");
            return false;
        }

        if (Float.parseFloat(money)<100){
            ToastUtils.showToast(getContext(),"提现至少100元");
            return false;
        }
        //获取余额是否为100的倍数的整数倍
        if (Float.parseFloat(money)%100!=0){
            ToastUtils.showToast(getContext(),"提现金额必须是100的整数倍");
            return false;

        }
        // While the rules have not loaded, submission is refused without any message.
        if (cast==null){
            return false;
        }
        if (cast.getOpen().equals("0")){
            ToastUtils.showToast(getContext(),cast.getClose_msg());
            return false;
        }
        if (cast.getOpen_fast().equals("0")){
            ToastUtils.showToast(getContext(),cast.getClose_fast_msg());
            return false;
        }
        if(!TimestampTransform.isInTime(cast.getLimit_time_start(),cast.getLimit_time_end())){
            ToastUtils.showToast(getContext(),cast.getLimit_msg());
            return false;
        }
        if(!TimestampTransform.isInWeek(cast.getLimit_date())){
            ToastUtils.showToast(getContext(),cast.getLimit_msg());
            return false;
        }
        return true;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId()==R.id.sumbit){
            if (checkPrice()==true){
                sumbit();
            }
        }else if(view.getId() ==R.id.bank){
            bundleData.putString("id",bankid);
            bundleData.putInt("type",1);
            // Request code 1 is passed, but onActivityResult matches only on the result code.
            skipActivity(UserEditBankActivity.class,1);
        }else if(view.getId() ==R.id.btn1){
            mode=2;
            setImageDrawable(R.id.checkFirst,R.mipmap.check_true);
            setImageDrawable(R.id.checkSecond,R.mipmap.check_false);
        }else if(view.getId() ==R.id.btn2){
            mode=1;
            setImageDrawable(R.id.checkFirst,R.mipmap.check_false);
            setImageDrawable(R.id.checkSecond,R.mipmap.check_true);
        }else if(view.getId() ==R.id.allin){
            if ( CommonUtil.getUser().getUser_money() !=null){
                // The cast to int applies to the parsed balance before the integer division, which
                // rounds it down to whole hundreds. For example, "356.78" gives 356, then 356/100
                // = 3, then 3*100 = 300.
                price.setText(""+(int) Double.parseDouble(CommonUtil.getUser().getUser_money())/100*100);
            }
        }else if(view.getId()==R.id.info){
            if (info!=null){
                info.setTitle("提现说明");
                info.show();
            }
        }
    }
    public void sumbit() {
        // The dialog receives the amount text. The withdrawal request is only built once a
        // password is entered.
        PswKeyBoardBottomDialog pswdialog = new PswKeyBoardBottomDialog(this,price.getText().toString());
        pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                Map<String, String> map = new HttpMap(getContext());
                map.put("cardbind_id", bankid);
                map.put("mode", "" + mode);
                // The amount is read from the field again when the password is entered, not when
                // the dialog was opened.
                map.put("money",price.getText().toString());
                map.put("paypwd", mResult);
                OkHttpUtils.post().params(map).url(HttpUrl.USER_WITHDRAWALS_URL).build().execute(new HttpObjectCallback<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object, String msg) {
                        pswdialog.showSus();
                        // The result screen gets a label made from the shown card name followed by
                        // "尾号xxxx" in parentheses.
                        bundleData.putString("bank",getTextView(R.id.bankname).getText().toString()+"("+getTextView(R.id.bankaccount).getText().toString()+")");
                        bundleData.putString("price",price.getText().toString());
                        try {
                            // If "id" is missing, the exception skips putting "msg" as well. The
                            // screen still moves on to the result page.
                            bundleData.putString("id",object.getString("id"));
                            bundleData.putString("msg",object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        skipActivity(UserBalanceWithdrawalsResultActivity.class);
                        // The form closes so that going back from the result screen does not
                        // return to it.
                        finish();
                    }

                    //失败回调，这里得到代码和错误信息
                    @Override
                    public void onFail(int code, String msg) {
                        pswdialog.showFail(msg);
                    }
                });
            }
        });
        pswdialog.show();
    }
    /**
     * Only the first card in the response is used. An empty list leaves bankid empty, so
     * checkPrice later reports that no card is bound.
     */
    public void loadBanks(){
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().params(map).url(HttpUrl.USER_BANK_LOAD_URL).build().execute(new HttpArrayCallback<UserBankData>(getContext()) {
            @Override
            public void onSuccess(List<UserBankData> object, String msg) {
                if (object.size()!=0){
                    String account=object.get(0).getAccount();
                    bankid=object.get(0).getId();
                    setText(R.id.bankname,object.get(0).getAccount_tname());
                    // Only the last four characters of the account are shown, after the 尾号 prefix.
                    setText(R.id.bankaccount,"尾号"+account.substring(account.length()-4,account.length()));
                    setGlideImagView(R.id.logo,object.get(0).getBank_logo());
                }
               dismissProgress();
            }
            //失败回调，这里得到代码和错误信息
            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getContext(),msg);
                dismissProgress();

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card chosen on UserEditBankActivity comes back in the extras under id, name, account
        // and logo, and replaces the shown card.
        if (resultCode==UserEditBankActivity.TYPE_RETURN){
            bankid=data.getExtras().getString("id");
            setText(R.id.bankname,data.getExtras().getString("name"));
            setText(R.id.bankaccount,"尾号"+data.getExtras().getString("account").substring(data.getExtras().getString("account").length()-4,data.getExtras().getString("account").length()));
            setGlideImagView(R.id.logo,data.getExtras().getString("logo"));
        }
    }


    /**
     * Loads the withdrawal rules that checkPrice tests. Until this succeeds, the info button does
     * nothing because the dialog does not exist yet, and max keeps its default.
     */
    public void loadBankInfo(){
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().params(map).url(HttpUrl.USER_CAST_INFO_URL).build().execute(new HttpObjectCallback<CastData>(getContext()) {
            @Override
            public void onSuccess(CastData object, String msg) {
                cast=object;
                info= new InfoDialog(UserBalanceWithdrawalsActivity.this,object.getMsg());
                if (object.getMax()!=null){
                    max=Double.parseDouble(object.getMax());
                }

                setText(R.id.ptmsg,object.getPtmsg());
                setText(R.id.ksmsg,object.getKsmsg());
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(getContext(),msg);
                dismissProgress();
            }
        });
    }
}
