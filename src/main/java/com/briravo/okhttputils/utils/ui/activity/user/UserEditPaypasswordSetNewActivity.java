/*
 * Takes a six-digit payment password typed into six single-character boxes and submits it to one
 * of three endpoints, chosen by what earlier screens left in bundleData. initCodeEdittext moves
 * focus forward as digits are typed and back on delete, and getPsw joins the boxes in order.
 * onClick rejects input shorter than six characters. It then sends an update when an oldpwd key is
 * present, a reset when a code key is present, and otherwise a first-time set. Success opens
 * StatusActivity, sets result code 666 and finishes; failure only shows the server message.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusActivity;

import java.util.HashMap;
import java.util.Map;

public class UserEditPaypasswordSetNewActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private Button button;
    /**
     * Box count, used by the length check and by the box wiring. getPsw declares its own local 6,
     * so both values must change together.
     */
    final int size;

    public UserEditPaypasswordSetNewActivity() {
        size = 6;
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_paypsw_set;
    }


    @Override
    protected void init() {
        setTitle("支付密码设置");
        button = (Button) findViewById(R.id.sumbit);
        button.setText("完成");
        button.setOnClickListener(this);
        initCodeEdittext();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            // With five boxes filled, getPsw returns five characters and the toast stops the
            // request.
            if (getPsw().length() < size) {
                ToastUtils.showToast(getContext(), "请输入6位支付密码");
                return;
            }
            // Keys are tested in this order, so oldpwd wins if several are present.
            // UserEditPaypasswordSetOldActivity puts oldpwd, and the forget screen puts name and
            // card.
            if (bundleData.containsKey("oldpwd")) {//修改支付密码,输入旧密码后设置新密码
                updatePayPassword();
            } else if (bundleData.containsKey("code")) {//忘记支付密码，身份验证后设置新密码
                forgetPassword();
            } else {//创建支付密码
                createPayPassword();
            }
        }
    }


    public String getPsw() {
        String password = "";
        final int size = 6;
        // Boxes are read from code1 to code6 by resource name, so an empty box shortens the result
        // rather than failing.
        for (int i = 1; i <= size; i++) {
            int rid = getIdFromXML("code" + i);
            password += ((EditText) findViewById(rid)).getText().toString();
        }
        return password;
    }

    public void initCodeEdittext() {
        // Filled during the loop, but read only inside the listeners at event time. By then all
        // six boxes are stored, so the lookups of num+1 and num-1 find their box.
        final Map<Integer, EditText> codeMap = new HashMap<Integer, EditText>();
        for (int i = 1; i <= size; i++) {
            int rid = getIdFromXML("code" + i);
            final EditText code = (EditText) findViewById(rid);
            final int num = i;
            // Only the first box takes focus, and the keyboard is forced open so typing starts
            // there.
            if (num == 1) {
                code.clearFocus();
                code.setFocusable(true);
                code.setFocusableInTouchMode(true);
                code.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            codeMap.put(i, code);
            code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    code.clearFocus();

                    // A single character in boxes 1 to 5 empties the next box and focuses it, so
                    // typing 1, 2, 3 fills code1, code2 and code3 in turn. Emptying the next box
                    // re-runs that box's watcher, which then takes neither branch because its text
                    // is empty.
                    if (code.getText().toString().length() == 1 && num != size) {
                        EditText nextBox = codeMap.get(num + 1);
                        nextBox.setText("");
                        nextBox.setFocusable(true);
                        nextBox.requestFocus();
                    } else if (num == size) {
                        if (code.getText().toString().length() != 0) {
                            button.setBackgroundResource(R.drawable.btn_sumbit);
                        }
                    }
                }
            });

            code.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Any key event on any box, deletes included, sets the active background.
                    button.setBackgroundResource(R.drawable.btn_sumbit);
                    // Only the key-down of delete is handled. If box 4 holds a digit, delete
                    // clears box 4 and focuses box 3; if box 4 is already empty, delete also
                    // clears box 3. In box 1, delete only clears that box. Returning true consumes
                    // the delete, while other keys return false so normal input proceeds.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (num != 1) {
                            EditText previousBox = codeMap.get(num - 1);
                            code.clearFocus();
                            if (code.getText().toString().length() == 0) {
                                previousBox.setText("");
                            }
                            previousBox.setFocusable(true);
                            previousBox.requestFocus();
                        }
                        code.setText("");
                        return true;
                    }
                    return false;
                }
            });
        }
    }


    /**
     * 设置支付密码
     */
    public void createPayPassword() {
        Map<String, String> map = new HttpMap(getContext());
        // Only the MD5 of the joined digits is added, under the paypwd key.
        map.put("paypwd", Md5Utils.getMd5Value(getPsw()));
        OkHttpUtils.post()
                .url(HttpUrl.USER_PAY_PWD_SET_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // The status texts are put into bundleData before skipActivity is called.
                        // setResult(666) comes before finish so the result code is set when this
                        // screen closes.
                        bundleData.putString("title", "设置成功");
                        bundleData.putString("info", "您已成功设置支付密码");
                        skipActivity(StatusActivity.class);
                        setResult(666);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    /**
     * 更新支付密码
     */
    public void updatePayPassword() {
        Map<String, String> map = new HttpMap(getContext());
        // The previous screen stores oldpwd as plain digits, and it is hashed here, so both
        // passwords are sent as MD5 values.
        map.put("old_paypwd", Md5Utils.getMd5Value(bundleData.getString("oldpwd")));
        map.put("paypwd", Md5Utils.getMd5Value(getPsw()));
        OkHttpUtils.post()
                .url(HttpUrl.USER_PAY_PWD_UPDATE_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        bundleData.putString("title", "修改成功");
                        bundleData.putString("info", "您已成功修改支付密码");
                        skipActivity(StatusActivity.class);
                        setResult(666);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    /**
     * 重置支付密码
     */
    public void forgetPassword() {
        Map<String, String> map = new HttpMap(getContext());
        // These values come from bundleData; Bundle.getString returns null for any key that is
        // absent.
        map.put("realname", bundleData.getString("name"));
        map.put("idcard", bundleData.getString("card"));
        map.put("code", bundleData.getString("code"));
        map.put("paypwd", Md5Utils.getMd5Value(getPsw()));
        OkHttpUtils.post()
                .url(HttpUrl.USER_PAY_PWD_FORGET_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        bundleData.putString("title", "重置成功");
                        bundleData.putString("info", "您已成功重置支付密码");
                        skipActivity(StatusActivity.class);
                        setResult(666);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the screen stays open with the entered digits, so the user
                        // can submit again.
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }
}
