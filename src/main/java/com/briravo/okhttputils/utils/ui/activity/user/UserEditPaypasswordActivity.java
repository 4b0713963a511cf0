/*
 * Pay-password settings menu with two buttons: update opens UserEditPaypasswordSetOldActivity and
 * forget opens UserEditPaypasswordForgetActivity. finish always sets result code 666 before
 * closing.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;

public class UserEditPaypasswordActivity extends GodLeftHandBaseActivity implements View.OnClickListener {
    private ImageView clear;
    private EditText nick;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_paypsw;
    }

    @Override
    protected void init() {
        setTitle("支付密码设置");
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                skipActivity(UserEditPaypasswordSetOldActivity.class);
                break;
            case R.id.forget:
                skipActivity(UserEditPaypasswordForgetActivity.class);
                break;
        }
    }

    @Override
    public void finish() {
        // Result 666 is set on every exit, whichever button was used, if any.
        setResult(666);
        super.finish();
    }
}
