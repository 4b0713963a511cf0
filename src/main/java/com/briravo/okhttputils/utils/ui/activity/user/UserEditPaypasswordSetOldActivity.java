/*
 * First step of changing the payment password: collects the current six-digit password in six
 * single-character boxes and passes it on. The box wiring moves focus forward as digits are typed
 * and back on delete, and getPsw joins the boxes in order. On submit, input shorter than six
 * characters shows a toast. Otherwise the plain digits are stored in bundleData as oldpwd,
 * UserEditPaypasswordSetNewActivity is started and this screen finishes, leaving that screen to
 * send the update request.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UserEditPaypasswordSetOldActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private Button sumbit;
    /**
     * Fixed at 6 in the constructor. getPsw and initCodeEdittext each declare a local 6 of their
     * own, so all three values must change together.
     */
    final int size;

    public UserEditPaypasswordSetOldActivity() {
        size = 6;
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_paypsw_set;
    }


    @Override
    protected void init() {
        setTitle("支付密码设置");
        sumbit = (Button) findViewById(R.id.sumbit);
        sumbit.setOnClickListener(this);
        TextView info = (TextView) findViewById(R.id.info);
        // Uses the same layout as the new-password screen, with the info text changed to ask for
        // the current password.
        info.setText("请输入原支付密码");
        initCodeEdittext();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            String psw = getPsw();
            // Four filled boxes give a four-character string and stop here.
            if (psw.length() < size) {
                Toast.makeText(this, "请输入完整的原支付密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored unhashed. UserEditPaypasswordSetNewActivity hashes it and sends it as
            // old_paypwd, and the presence of this key routes that screen to the update request.
            bundleData.putString("oldpwd",psw);
            skipActivity(UserEditPaypasswordSetNewActivity.class);
            finish();
        }
    }


    public String getPsw() {
        String password = "";
        final int size = 6;
        for (int i = 1; i <= size; i++) {
            int rid = getIdFromXML("code" + i);
            password += ((EditText) findViewById(rid)).getText().toString();
        }
        return password;
    }

    public void initCodeEdittext() {
        final int size = 6;
        // Read only at event time, by which point the loop has stored all six boxes.
        final Map<Integer, EditText> codeMap = new HashMap<Integer, EditText>();
        for (int i = 1; i <= size; i++) {
            int rid = getIdFromXML("code" + i);
            final EditText code = (EditText) findViewById(rid);
            final int num = i;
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

                    // One character in boxes 1 to 5 empties and focuses the next box, and text in
                    // the last box sets the active background.
                    if (code.getText().toString().length() == 1 && num != size) {
                        EditText nextBox = codeMap.get(num + 1);
                        nextBox.setText("");
                        nextBox.setFocusable(true);
                        nextBox.requestFocus();
                    } else if (num == size) {
                        if (code.getText().toString().length() != 0) {
                            sumbit.setBackgroundResource(R.drawable.btn_sumbit);
                        }
                    }
                }
            });

            code.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Unlike the new-password screen, every key event on a box sets the inactive
                    // background, so it turns active again only when the last box receives text.
                    sumbit.setBackgroundResource(R.drawable.btn_sumbit_un);
                    // Delete key-down clears this box and, from box 2 onward, moves focus back,
                    // also clearing the previous box when this one was already empty. Other keys
                    // return false and are typed normally.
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

}
