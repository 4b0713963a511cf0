/*
 * Collects the name and card values for a forgotten payment password, then hands them on to code
 * verification. The phone field is filled from the current user, and the submit button starts
 * dimmed with no click handler. Two text watchers re-check both fields after every edit and attach
 * or detach this activity as the button's listener, so onClick only receives the submit id once
 * both fields hold text. On submit the values go into the shared bundleData,
 * CodeCheckCommonActivity is started and this screen finishes.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.ui.activity.common.CodeCheckCommonActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;

public class UserEditPaypasswordForgetActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private TextView phone, card, name;
    private Button button;

    View clearCard, clearName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_realname;
    }


    @Override
    protected void init() {
        setTitle("忘记支付密码");

        // Hides the layout's info view, which this flow leaves unused.
        findViewById(R.id.info).setVisibility(View.GONE);

        phone = (TextView) findViewById(R.id.phone);
        card = (TextView) findViewById(R.id.card);
        name = (TextView) findViewById(R.id.name);

        button = (Button) findViewById(R.id.sumbit);
        button.setText("下一步");
        // No listener is attached here, so tapping the button does nothing until a watcher below
        // attaches one.
        button.setBackgroundResource(R.drawable.btn_sumbit_un);
        phone.setText(CommonUtil.getUser().getPhone());


        clearCard = findViewById(R.id.clearCard);
        clearName = findViewById(R.id.clearName);
        clearName.setOnClickListener(this);
        clearCard.setOnClickListener(this);

        card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked, not just the one that changed, so typing a card while
                // the name is empty keeps the button disabled. The cast requires getContext() to
                // return an object implementing View.OnClickListener, as this activity does.
                if (card.getText().length() == 0 || name.getText().length() == 0) {
                    button.setBackgroundResource(R.drawable.btn_sumbit_un);
                    button.setOnClickListener(null);
                } else {
                    button.setBackgroundResource(R.drawable.btn_sumbit);
                    button.setOnClickListener((View.OnClickListener) getContext());
                }

            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the card watcher, so an edit to either field re-evaluates both.
                if (card.getText().length() == 0 || name.getText().length() == 0) {
                    button.setBackgroundResource(R.drawable.btn_sumbit_un);
                    button.setOnClickListener(null);
                } else {
                    button.setBackgroundResource(R.drawable.btn_sumbit);
                    button.setOnClickListener((View.OnClickListener) getContext());
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The clear buttons are wired in init, while the submit id only arrives here once both
        // fields are non-empty.
        int id = v.getId();
        if (id == R.id.sumbit) {
            // The values travel on through bundleData, and UserEditPaypasswordSetNewActivity later
            // reads name and card back from it in its reset request. The type value 3 is passed
            // along for the next screen to read.
            bundleData.putString("phone", phone.getText().toString());
            bundleData.putString("name", name.getText().toString());
            bundleData.putString("card", card.getText().toString());
            bundleData.putInt("type",3);
            skipActivity(CodeCheckCommonActivity.class);
            finish();
        } else if (id == R.id.clearName) {
            // Emptying a field fires its watcher, which dims the button and removes its listener
            // again.
            name.setText("");
        } else if (id == R.id.clearCard) {
            card.setText("");
        }
    }
}
