/*
 * Builds a group red packet from a count, an amount and an optional description, in one of two
 * modes switched by the type button: a random split of a total, or a fixed amount per person. Both
 * text watchers lead into onInputUpdate, which sets the submit state, normalises the amount and
 * refreshes the shown total. The amount typed in each mode is kept in its own field, so switching
 * back restores it. Submit shows a progress dialog and passes the amount and count to
 * RedPacketNetHelper; the callbacks on this activity hide the dialog and, on success, finish with
 * a result intent.
 */
package ii.lk.org.easemobutil.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.util.RedPacketNetHelper;
import ii.lk.org.easemobutil.utils.StringUtil;
import ii.lk.org.easemobutil.utils.ToastUtils;
import ii.lk.org.easemobutil.widget.LoadProgsDialog;

public class RedPacketMultiCreateActivity extends BaseActivity implements RedPacketNetHelper.OnSendResponseListener {
    private TextView textView_memberCount;
    private TextView textView_typeHint;
    private TextView textView_price_display;
    private EditText editText_count;
    private EditText editText_price;
    private EditText editText_descript;
    private TextView textView_priceTitle;
    private View view_randomMark;
    private TextView btn_typeChange;
    private Button button_submit;

    private LoadProgsDialog loadProgsDialog;
    private String groupId;
    /**
     * Written on the loader thread and read in its UI runnable; it is used only for the member
     * count label.
     */
    private int memberCount;
    /**
     * True for a random split of a total, false for a fixed amount each; starts as true.
     */
    private boolean isRandom = true;
    /**
     * Last amount typed in fixed mode (this field) and in random mode (the next one), restored by
     * changeType when that mode is switched back on.
     */
    private double multiPrice;
    private double multiRandomPrice;

    private RedPacketNetHelper redPacketNetHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_multi_create);
        loadProgsDialog = new LoadProgsDialog(this);
        groupId = getIntent().getStringExtra("groupId");
        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        editText_count = (EditText) findViewById(R.id.editText_count);
        textView_memberCount = (TextView) findViewById(R.id.textView_memberCount);
        textView_priceTitle = (TextView) findViewById(R.id.textView_priceTitle);
        view_randomMark = findViewById(R.id.view_randomMark);
        editText_price = (EditText) findViewById(R.id.editText_price);
        textView_typeHint = (TextView) findViewById(R.id.textView_typeHint);
        btn_typeChange = (TextView) findViewById(R.id.btn_typeChange);
        editText_descript = (EditText) findViewById(R.id.editText_descript);
        textView_price_display = (TextView) findViewById(R.id.textView_price_display);
        button_submit = (Button) findViewById(R.id.button_submit);


        editText_count.addTextChangedListener(countTextWatcher);
        editText_price.addTextChangedListener(priceTextWatcher);
        btn_typeChange.setOnClickListener(onChangeTypeClickListener);
        button_submit.setOnClickListener(onSubmitClickListener);

        loadMemberCount();//加载群人数

        // This activity is passed in and implements OnSendResponseListener, so send results arrive
        // in the three callbacks at the end of the class.
        redPacketNetHelper = new RedPacketNetHelper(this, this, null, null);

        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        easeTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPacketMultiCreateActivity.this, RedPacketQAActivity.class));
            }
        });
    }


    private TextWatcher countTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //检测0，强行清空
            if (s.length() > 0) {
                // A count whose value is zero, such as "0" or "00", is cleared, so the count can
                // never start at zero. setText fires this watcher again with empty text.
                if (Integer.parseInt(s.toString()) == 0) {
                    editText_count.setText(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputUpdate();
        }
    };

    private TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断小数点后只能输入两位
            if (s.toString().contains(".")) {
                // Caps the decimals at two. For "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 >
                // 2, so the text is cut to "12.34" and the cursor moves to its end. s is
                // reassigned so the checks below see the cut text.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    editText_price.setText(s);
                    editText_price.setSelection(s.length());
                }
            }
            //判断第一个字符是小数点
            if (s.toString().trim().substring(0).equals(".")) {
                // A lone "." becomes "0." with the cursor placed after the dot.
                s = "0" + s;
                editText_price.setText(s);
                editText_price.setSelection(2);
            }
            //判断首位是跟随第二位确保整型体验
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                // A leading zero followed by anything but a dot, such as "05", is cut back to "0",
                // so whole amounts cannot start with zero.
                editText_price.setText(s.subSequence(0, 1));
                editText_price.setSelection(1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputUpdate();
        }
    };
    private View.OnClickListener onChangeTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeType();
        }
    };
    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Amount and count are read at click time. Submit is only enabled when both parse to
            // more than zero, which onInputUpdate checks.
            loadProgsDialog.showProgesDialog();
            if (isRandom) {//提交拼手气红包
                redPacketNetHelper.sendMultiRandomRedPacket(StringUtil.formatString_0_00(editText_price.getText().toString()), getCount());
            } else {//提交普通红包
                redPacketNetHelper.sendMultiRedPacket(StringUtil.formatString_0_00(editText_price.getText().toString()), getCount());
            }
        }
    };

    /**
     * The group is fetched from the server on a plain thread, off the UI thread, and the label is
     * set back on the UI thread. On a HyphenateException the count stays 0, the trace is printed
     * and ToastUtils.show is called.
     */
    private void loadMemberCount() {
        //获取群成员
        new Thread() {
            @Override
            public void run() {
                try {
                    EMGroup emGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    memberCount = emGroup.getMembers().size();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView_memberCount.setText("本群共 " + String.valueOf(memberCount) + " 人");
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    ToastUtils.show(RedPacketMultiCreateActivity.this, "获取群成员失败");
                }
            }
        }.start();
    }


    private void changeType() {
        // The flag flips before the price text is replaced. The watcher fired by setText then runs
        // onInputUpdate in the new mode and stores the restored amount into that mode's field.
        isRandom = !isRandom;
        if (!isRandom) {
            textView_priceTitle.setText("单个金额");
            view_randomMark.setVisibility(View.GONE);
            textView_typeHint.setText("群里每个人收到固定金额，");
            btn_typeChange.setText("改为拼手气红包");
            // A stored 0 clears the field instead of showing "0.0". Otherwise String.valueOf gives
            // text such as "5.0" for 5.
            editText_price.setText(multiPrice == 0 ? null : String.valueOf(multiPrice));
        } else {
            textView_priceTitle.setText("总金额");
            view_randomMark.setVisibility(View.VISIBLE);
            textView_typeHint.setText("每人抽到的金额随机，");
            btn_typeChange.setText("改为普通红包");
            editText_price.setText(multiRandomPrice == 0 ? null : String.valueOf(multiRandomPrice));
        }
    }

    //每次用户操作重新按规则处理金额
    private void onInputUpdate() {
        //切换按钮状态
        if (editText_count.getText().length() > 0 && editText_price.getText().length() > 0) {
            // Both fields must be non-empty and parse to more than zero. For example, count "3"
            // with amount "0.5" enables submit, while amount "0." does not.
            if (Integer.parseInt(editText_count.getText().toString()) > 0 && Double.parseDouble(editText_price.getText().toString()) > 0) {
                button_submit.setEnabled(true);
            } else {
                button_submit.setEnabled(false);
            }
        } else {
            button_submit.setEnabled(false);
        }

        //重置第一个字符是小数点
        String priceStr = editText_price.getText().toString();
        if (priceStr.length() > 0) {
            int index = priceStr.indexOf(".");
            //判断第一个字符是小数点
            if (index > -1 && index == 0) {
                // Text starting with "." gets a leading "0", e.g. ".5" becomes "0.5".
                editText_price.setText("0" + priceStr);
                // Moves the cursor past the added zero. For ".5" the new text "0.5" has length 3,
                // which is priceStr.length() + 1.
                editText_price.setSelection(priceStr.length() + 1);
            }
        }

        // The stored amount and the display both use the StringUtil.formatString_0_00 form of the
        // typed text. If that form does not parse, price stays 0.
        priceStr = StringUtil.formatString_0_00(priceStr);

        double price = 0;
        try {
            price = Double.parseDouble(priceStr);
        } catch (Exception e) {

        }

        // In random mode the formatted total is shown as typed.
        if (isRandom) {//拼手气
            multiRandomPrice = price;
            textView_price_display.setText(priceStr);
        } else {//普通红包
            multiPrice = price;
            // In fixed mode the shown total is the per-person amount times the count. For example,
            // 1.5 × 4 gives "6.00".
            textView_price_display.setText(String.format("%#.2f", multiPrice * getCount()));
        }
    }

    private int getCount() {
        String countStr = editText_count.getText().toString();
        // An empty count reads as 0, so the fixed-mode total and the submitted count stay 0 until
        // a count is typed.
        return countStr.length() > 0 ? Integer.parseInt(countStr) : 0;
    }

    private String getDescript() {
        String descript = editText_descript.getText().toString();
        if (descript.length() == 0) {
            // An empty description falls back to a fixed greeting. The result is used only in the
            // result intent.
            descript = "恭喜发财，大吉大利！";
        }
        return descript;
    }

    @Override
    public void onMakeOrderSuccess() {
        // This callback and onSendFail only hide the progress dialog, leaving the form open for
        // another submit.
        loadProgsDialog.hidProgesDialog();
    }

    @Override
    public void onSendSuccess(String hongbaoId) {
        loadProgsDialog.hidProgesDialog();
        Intent intent = new Intent();
        intent.putExtra("id", hongbaoId);
        // The result carries the new packet id, the amount shown on screen (the total in both
        // modes), the description and the type string "2002", which differs from the "2001" used
        // by RedPacketSingleCreateActivity.
        intent.putExtra("price", textView_price_display.getText().toString());
        intent.putExtra("descript", getDescript());
        intent.putExtra("type", "2002");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSendFail() {
        loadProgsDialog.hidProgesDialog();
    }
}
