/*
 * Creates a red packet for one user, whose id arrives in the toUserId intent extra. The amount
 * field's watcher keeps the text in a two-decimal form, enables submit whenever the field is not
 * empty, and mirrors the formatted amount in the display. Submit hides the keyboard, shows a
 * progress dialog and asks RedPacketNetHelper to send. This activity implements the helper's
 * response listener; on success it finishes with a result intent holding the packet id, shown
 * amount, description and type.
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

import com.hyphenate.easeui.widget.EaseTitleBar;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.util.RedPacketNetHelper;
import ii.lk.org.easemobutil.utils.StringUtil;
import ii.lk.org.easemobutil.widget.LoadProgsDialog;

public class RedPacketSingleCreateActivity extends BaseActivity implements RedPacketNetHelper.OnSendResponseListener {
    private EditText editText_price;
    private EditText editText_descript;
    private TextView textView_price_display;
    private Button button_submit;

    private LoadProgsDialog loadProgsDialog;
    /**
     * Receiver id from the intent; it is null if the extra is missing and is passed unchanged to
     * sendSingleRedPacket.
     */
    private String toUserId;

    private RedPacketNetHelper redPacketNetHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_single_create);
        loadProgsDialog = new LoadProgsDialog(this);
        toUserId = getIntent().getStringExtra("toUserId");
        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        editText_price = (EditText) findViewById(R.id.editText_price);
        editText_descript = (EditText) findViewById(R.id.editText_descript);
        textView_price_display = (TextView) findViewById(R.id.textView_price_display);
        button_submit = (Button) findViewById(R.id.button_submit);

        editText_price.addTextChangedListener(priceTextWatcher);
        button_submit.setOnClickListener(onSubmitClickListener);

        // This activity is passed in and implements OnSendResponseListener, so send results arrive
        // in the callbacks below.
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
                startActivity(new Intent(RedPacketSingleCreateActivity.this, RedPacketQAActivity.class));
            }
        });
    }

    private TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断小数点后只能输入两位
            if (s.toString().contains(".")) {
                // Two decimals at most. "7.999" has the dot at index 1 and 5 - 1 - 1 = 3 > 2, so
                // it becomes "7.99" with the cursor at the end. s is reassigned so the later
                // checks see the cut text.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    editText_price.setText(s);
                    editText_price.setSelection(s.length());
                }
            }
            //判断第一个字符是小数点
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                // A lone "." becomes "0." and the cursor goes after the dot.
                editText_price.setText(s);
                editText_price.setSelection(2);
            }

            //判断首位是跟随第二位确保整型体验
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                // A zero followed by a digit, such as "08", is cut to "0". setText fires this
                // watcher again with the shorter text.
                editText_price.setText(s.subSequence(0, 1));
                editText_price.setSelection(1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String priceStr = editText_price.getText().toString();
            //切换按钮状态，重置第一个字符是小数点
            if (priceStr.length() > 0) {
                // Unlike the group screen, any non-empty text enables submit here; no numeric
                // check is made.
                button_submit.setEnabled(true);

                int index = priceStr.indexOf(".");
                //判断第一个字符是小数点
                if (index > -1 && index == 0) {
                    // Text starting with "." gets a leading "0", so ".5" becomes "0.5".
                    editText_price.setText("0" + priceStr);
                    // For ".5" the new text "0.5" has length 3, which is priceStr.length() + 1,
                    // putting the cursor at the end.
                    editText_price.setSelection(priceStr.length() + 1);
                }
            } else {
                button_submit.setEnabled(false);
            }
            // Shows the amount through StringUtil.formatString_0_00. This display text becomes the
            // price extra on success.
            textView_price_display.setText(StringUtil.formatString_0_00(priceStr));
        }
    };

    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before the progress dialog appears. The amount is sent in the
            // same formatted form as the display.
            hideSoftKeyboard();
            loadProgsDialog.showProgesDialog();
            //请求发普通红包
            redPacketNetHelper.sendSingleRedPacket(StringUtil.formatString_0_00(editText_price.getText().toString()), toUserId);
        }
    };

    private String getDescript() {
        String descript = editText_descript.getText().toString();
        if (descript.length() == 0) {
            // An empty description falls back to a fixed greeting, which is used only in the
            // result intent.
            descript = "恭喜发财，大吉大利！";
        }
        return descript;
    }

    @Override
    public void onMakeOrderSuccess() {
        // A placed order and a failed send both just hide the progress dialog, leaving the form
        // open for another try.
        loadProgsDialog.hidProgesDialog();
    }

    @Override
    public void onSendSuccess(String hongbaoId) {
        loadProgsDialog.hidProgesDialog();
        Intent intent = new Intent();
        intent.putExtra("id", hongbaoId);
        intent.putExtra("price", textView_price_display.getText().toString());
        intent.putExtra("descript", getDescript());
        // The type "2001" differs from the "2002" set by the group screen.
        intent.putExtra("type", "2001");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSendFail() {
        loadProgsDialog.hidProgesDialog();
    }
}
