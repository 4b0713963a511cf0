/*
 * Edits the nickname. The field starts with the stored nickname and keeps the soft keyboard shown,
 * the clear icon empties it, and the toolbar save text sends it. After a successful update the
 * screen sets result 666 and finishes, and the profile screen takes that code as its signal to
 * reload the user.
 */
package com.albenia.activity.activitys.user;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseToolbarActivity;

/**
 * 修改昵称
 */

public class UserEditNickActivity extends BaseToolbarActivity {
    private EditText nick;
    private ImageView clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMainUI(R.layout.activity_user_edit_nick);
        setTitleText("修改昵称");
        setRightText("保存");
    }

    @Override
    public void initView() {
        nick = (EditText) findViewById(R.id.nick);
        clear = (ImageView) findViewById(R.id.clear);
    }

    @Override
    public void doWork() {
        nick.setText(app.getUser_2().getNickname());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear:
                nick.setText("");
                break;
            // The save action is the toolbar's right text, set in onCreate.
            case R.id.righttext:
                updateUser();
                break;
            default:
                break;
        }

    }

    /**
     * 更新用户信息
     */
    public void updateUser() {
        // Only an empty field is rejected here; text of spaces alone is sent.
        if (nick.getText().length() == 0) {
            showToast("请输入您的昵称");
        } else {
            CommonAccess<String> userAccess = new CommonAccess<>(getAct());
            userAccess.setCallback(new HttpObjectCallback<String>(getAct()) {
                @Override
                public void onSuccess(String object, String msg) {
                    showToast(msg);
                    // 666 is the result code the profile screen checks in onActivityResult before
                    // reloading.
                    setResult(666);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
            userAccess.setNickname(nick.getText().toString());
            // The current head URL is sent with the new nickname, as the profile screen also does
            // for a sex change.
            userAccess.setHeadurl(app.getUser_2().getHead_pic());
            userAccess.userUpdateData();
        }
    }
}
