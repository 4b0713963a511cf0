/*
 * Screen for entering a four-character SMS verification code sent to a phone number passed in the
 * bundle. init wires four single-character boxes that move focus forward on input and back on
 * delete. It then either resumes a running resend countdown or sends a new code. Filling the last
 * box joins the characters and posts them for checking; on success the subclass's checkCode picks
 * the next step and this screen finishes. The countdown is shared state: mhandler decrements
 * secand on the main thread while a background thread posts one tick per second until it reaches
 * zero.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class CodeCheckActivity extends GodLeftHandBaseActivity {
    /**
     * Seconds left before a resend is allowed. checkCodeSecand or saveNowSecand sets it, and
     * mhandler counts it down.
     */
    private long secand = 60;
    /**
     * Length of the resend lockout in seconds.
     */
    private final long time = 60;
    private TextView phone, info;
    private Button sumbit;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_code_check;
    }

    @Override
    protected void init() {
        setTitle("输入验证码");
        initCodeEdittext();
        phone = (TextView) findViewById(R.id.phone);
        info = (TextView) findViewById(R.id.info);
        // The phone view must be filled before checkCodeSecand, because sendcode reads the number
        // from this view.
        phone.setText(bundleData.getString("phone"));
        checkCodeSecand();
    }

    public void initCodeEdittext() {
        // Maps box number 1 to 4 to its EditText so the listeners can reach neighbouring boxes. It
        // is complete once this loop ends, before any input arrives.
        Map<Integer, EditText> codeMap = new HashMap();
        for (int i = 1; i <=4; i++) {
            // Looks up the view ids by name, code1 to code4.
            int rid = getIdFromXML("code" + i);
            EditText code = (EditText) findViewById(rid);
            // Effectively final copy of i, so the anonymous listeners can capture this box's
            // number.
            int num = i;
            // Only the first box takes focus at start, and the window is asked to keep the soft
            // keyboard shown.
            if (num == 1) {
                code.clearFocus();
                code.setFocusable(true);
                code.setFocusableInTouchMode(true);
                code.requestFocus();
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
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
                    // A box other than the last that holds one character hands focus to the next
                    // box, which is emptied first so it takes a fresh character; e.g. typing 7 in
                    // box 2 moves focus to box 3. A non-empty last box triggers checkcode instead.
                    if (code.getText().toString().length() == 1 && num !=4) {
                        code.clearFocus();
                        code.setBackgroundResource(R.drawable.code_radius_false);

                        EditText nextBox = codeMap.get(num + 1);
                        nextBox.setText("");
                        nextBox.setFocusable(true);
                        nextBox.requestFocus();
                        nextBox.setBackgroundResource(R.drawable.code_radius_true);
                    } else if (num == 4 && code.getText().toString().length() != 0) {
                        checkcode();
                    }
                }
            });
            code.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete on key-down is consumed here. The current box is always emptied, and
                    // unless it is box 1, focus moves back. If the current box was already empty,
                    // the previous box is emptied too, so one press erases the last typed
                    // character.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (num != 1) {
                            EditText previousBox = codeMap.get(num - 1);
                            code.clearFocus();
                            code.setBackgroundResource(R.drawable.code_radius_false);
                            if (code.getText().toString().length() == 0) {
                                previousBox.setText("");
                            }
                            previousBox.setFocusable(true);
                            previousBox.requestFocus();
                            previousBox.setBackgroundResource(R.drawable.code_radius_true);
                        }
                        code.setText("");
                        return true;
                    }
                    return false;
                }
            });
            code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Highlights the focused box and resets the other three, so exactly one
                        // box looks active.
                        for (int j = 1; j <= 4; j++) {
                            if (j != num) {
                                codeMap.get(j).setBackgroundResource(R.drawable.code_radius_false);
                            } else {
                                code.setBackgroundResource(R.drawable.code_radius_true);
                            }
                        }
                    }

                }
            });
        }
    }

    public void checkcode() {
        // Joins the boxes in order 1 to 4, e.g. 3, 0, 9, 1 becomes "3091". Empty boxes add
        // nothing, so the result can be shorter than four characters.
        String code = "";
        for (int i = 1; i <= 4; i++) {
            int rid = getIdFromXML("code" + i);
            EditText etcode = (EditText) findViewById(rid);
            code += etcode.getText().toString();
        }
        checkcodeData(code);
    }

    public void clearcode() {
        // Empties all four boxes and returns focus and highlight to box 1 for a fresh entry.
        for (int i = 1; i <= 4; i++) {
            int rid = getIdFromXML("code" + i);
            EditText etcode = (EditText) findViewById(rid);
            etcode.setText("");
            etcode.clearFocus();
            etcode.setBackgroundResource(R.drawable.code_radius_false);
            if (i == 1) {
                etcode.setFocusable(true);
                etcode.requestFocus();
                etcode.setBackgroundResource(R.drawable.code_radius_true);
            }
        }
    }

    public void sendcode() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("mobile", phone.getText().toString());
        // The scene is the bundle's type as a string. Type 1 also sends the bundle's code as
        // verify_code.
        map.put("scene", bundleData.getInt("type") + "");
        map.put("type", "mobile");
        if (bundleData.getInt("type") == 1) {
            map.put("verify_code", bundleData.getString("code"));
        }
        OkHttpUtils
                .post()
                .addHeader("cookie", bundleData.getString("sessons", ""))
                .url(HttpUrl.SEND_CODE)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        // Success starts a new 60-second lockout. The send time is stored on the
                        // user so that a reopened screen can resume the countdown, and then the
                        // ticker starts.
                        saveNowSecand();
                        reSendSecend();
                    }


                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        // A failed send shows the message and closes the screen.
                        finish();
                    }
                });
    }

    public void checkcodeData(final String code) {
        Map<String, String> map = new HttpMap(getContext());
        map.put("mobile", phone.getText().toString());
        map.put("code", code);
        OkHttpUtils
                .post()
                .url(HttpUrl.SEND_CODE_CHECK)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // The bundle's type goes to the subclass with the accepted code, so it can
                        // pick the next step before this screen finishes.
                        int type = bundleData.getInt("type");
                        checkCode(type, code);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        // A rejected code clears the boxes so the user can type it again.
                        clearcode();
                    }
                });
    }

    public void checkCodeSecand() {
        // Whole seconds since the last stored send time. E.g. a code sent 20 s ago gives now = 20,
        // so secand = 40 and the countdown resumes from 40. At 60 s or more a new code is sent at
        // once.
        long nowtime = new Date().getTime();
        long now = (nowtime - CommonUtil.getUser().getCodesecand()) / 1000;
        if (now < time) {
            secand = time - now;
            Log.e("ZCHB", now + " " + secand);
            reSendSecend();
        } else {
            sendcode();
        }
    }

    public void reSendSecend() {
        // Background ticker that posts one message per second to mhandler, which does the
        // decrement on the main thread. The loop ends once secand reaches zero.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (secand > 0) {
                    try {
                        Message msg = new Message();
                        msg.what = 1;
                        mhandler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }).start();
    }

    public void saveNowSecand() {
        // Resets the lockout and records the send time in milliseconds on the stored user.
        secand = 60;
        User user = CommonUtil.getUser();
        user.setCodesecand(new Date().getTime());
        CommonUtil.commitUser(user);
    }

    /**
     * Each tick decrements secand and shows the remaining seconds with the resend click turned
     * off, so the first tick from 60 shows 59. At zero the label turns to the style colour and
     * becomes clickable, and a click resends a code and clears the boxes.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            secand--;
            info.setTextColor(getResources().getColor(R.color.textmiddle));
            info.setText("重新发送验证码(" + secand + ")");
            info.setOnClickListener(null);
            if (secand == 0) {
                info.setText("重新发送验证码");
                info.setTextColor(getResources().getColor(R.color.style));
                info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendcode();
                        clearcode();
                    }
                });
            }
            return false;
        }
    });

    /**
     * Called after the server accepts the code, with the bundle's type and the code. The screen
     * finishes right after it returns.
     */
    public abstract void checkCode(int type,String pass);
}
