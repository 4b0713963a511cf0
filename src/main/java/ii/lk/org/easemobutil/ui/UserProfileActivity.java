/*
 * Shows the profile for the "username" extra. It first uses locally known user info, then redraws
 * after the app's server returns realname and head_pic, which are saved through EaseMobHelper. The
 * add-contact button appears only when a background check of the server's contact list finds the
 * user missing. The send-message button appears only with showSendMessage. Adding a contact sends
 * an invitation on a background thread and reports the outcome with a toast.
 */
package ii.lk.org.easemobutil.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.constant.MyURL;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.AvatarLoader;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A chat user's profile. Extras: username (the chat username, i.e. the phone) and showSendMessage.
 * The nickname and avatar come from the app's server (MyURL.NICKNAME). Someone who is not yet a
 * contact can be invited; with showSendMessage a chat with them can be opened.
 */
public class UserProfileActivity extends BaseActivity {
    private String username;
    private ImageView avatar;
    private TextView nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_user_profile);
        username = getIntent().getStringExtra("username");
        boolean showSendMessage = getIntent().getBooleanExtra("showSendMessage", false);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        avatar = (ImageView) findViewById(R.id.user_head_avatar);
        nickname = (TextView) findViewById(R.id.user_nickname);
        ((TextView) findViewById(R.id.user_username)).setText(username);
        final View addContact = findViewById(R.id.btn_add_contact);
        View sendMessage = findViewById(R.id.btn_send_message);

        // On your own profile, neither the add button nor the send button is shown.
        boolean isMe = username.equals(EMClient.getInstance().getCurrentUser());
        // Hidden until the server says the user is not a contact, so also when it can't be asked.
        addContact.setVisibility(View.GONE);
        if (!isMe) {
            // Fetching the contact list blocks, so it runs off the UI thread. Only the visibility
            // change is posted back.
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (!isContact()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addContact.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (HyphenateException e) {
                    }
                }
            }.start();
        }
        // The send button needs both the caller's flag and a user other than yourself.
        sendMessage.setVisibility(showSendMessage && !isMe ? View.VISIBLE : View.GONE);
        // Shows the locally known name and avatar at once. loadUser below redraws once the server
        // answers.
        showUser();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        String shown;
                        try {
                            // Sends an invitation that waits on the other user, as the toast says.
                            // The add button is left visible afterwards.
                            EMClient.getInstance().contactManager().addContact(username, "加个好友吧");
                            shown = "发送请求成功，等待对方验证";
                        } catch (HyphenateException e) {
                            shown = "请求添加好友失败:" + e.getLocalizedMessage();
                        }
                        // Both outcomes end in one message, copied to a final local so the UI
                        // Runnable can capture it.
                        final String toast = shown;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(UserProfileActivity.this, toast);
                            }
                        });
                    }
                }.start();
            }
        });
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserProfileActivity.this, ChatActivity.class)
                        .putExtra(EaseConstant.EXTRA_USER_ID, username)
                        .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE));
                // Finishing means going back from the chat skips this profile.
                finish();
            }
        });
        loadUser();
    }

    private boolean isContact() throws HyphenateException {
        // Fetches the whole contact list from the server on every call. It throws when the call
        // fails, and onCreate then leaves the add button hidden.
        return EMClient.getInstance().contactManager().getAllContactsFromServer().contains(username);
    }

    private void showUser() {
        EaseUser user = EaseUserUtils.getUserInfo(username);
        nickname.setText(user.getNickname());
        // Runs twice: once from onCreate with local data, and once after saveUser has stored the
        // server's values.
        AvatarLoader.loadAvatar(user.getAvatar(), avatar);
    }

    private void loadUser() {
        Map<String, String> map = new HashMap<>();
        // The chat username is sent as the mobile field, because usernames here are phone numbers.
        map.put("mobile", username);
        OkHttpUtils.post()
                .url(MyURL.NICKNAME)
                .params(map)
                .build()
                .execute(this, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JSONObject object, int id, int status, String msg) {
                        JSONArray array = object.optJSONArray("result");
                        // A status other than 1 shows the server's message. A success with no rows
                        // shows "该用户不存在". In both cases nothing is saved.
                        if (status != 1 || array == null || array.length() == 0) {
                            ToastUtils.show(UserProfileActivity.this, status != 1 ? msg : "该用户不存在");
                            return;
                        }
                        JSONObject user = array.optJSONObject(0);
                        String name = user.optString("realname");
                        // An empty realname falls back to the username. For example, realname ""
                        // for user alice saves the nickname "alice".
                        EaseMobHelper.getInstance().saveUser(username, name.length() == 0 ? username : name,
                                user.optString("head_pic"));
                        showUser();
                    }
                });
    }
}
