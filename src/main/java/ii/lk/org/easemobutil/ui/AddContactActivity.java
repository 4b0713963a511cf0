/*
 * Searches an account by phone number through the server's MyURL.NICKNAME call and sends it a
 * contact invitation through the chat service. searchContact posts the typed phone and scans the
 * reply for an entry with exactly that mobile. On a match it passes the name and avatar to
 * EaseMobHelper, shows them, and keeps the phone in foundUsername. addContact reads foundUsername,
 * which only a successful search sets. It refuses the own account, then checks the server contact
 * list and sends the invitation on a new thread, reporting every outcome as a toast on the UI
 * thread.
 */
package ii.lk.org.easemobutil.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.constant.MyURL;
import com.hyphenate.easeui.utils.AvatarLoader;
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
 * Finds an account by phone number through the app's server (MyURL.NICKNAME) and sends it a
 * contact invitation through the chat service. The chat username of an account is its phone.
 */
public class AddContactActivity extends BaseActivity {
    private EditText editText;
    private View userLayout;
    private ImageView avatar;
    private TextView nameText;
    /**
     * The phone of the last matching account; a later search hides the panel but does not clear
     * it.
     */
    private String foundUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        editText = (EditText) findViewById(R.id.edit_note);
        userLayout = findViewById(R.id.ll_user);
        avatar = (ImageView) findViewById(R.id.avatar);
        nameText = (TextView) findViewById(R.id.name);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContact();
            }
        });
        findViewById(R.id.indicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact();
            }
        });
    }

    private void searchContact() {
        final String phone = editText.getText().toString().trim();
        // The old result is hidden first, so an empty input, an error or a miss leaves no stale
        // user on screen.
        userLayout.setVisibility(View.GONE);
        if (phone.length() == 0) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        hideSoftKeyboard();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        OkHttpUtils.post()
                .url(MyURL.NICKNAME)
                .params(map)
                .build()
                .execute(this, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(AddContactActivity.this, "查找失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(JSONObject object, int id, int status, String msg) {
                        // A status other than 1 means the server refused the lookup; its msg is
                        // shown as is.
                        if (status != 1) {
                            ToastUtils.show(AddContactActivity.this, msg);
                            return;
                        }
                        JSONArray array = object.optJSONArray("result");
                        // The null check lets a reply without a result array fall through to the
                        // not-found toast.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject user = array.optJSONObject(i);
                            // Only an exact match of the trimmed input counts, and the first one
                            // wins; e.g. a reply listing two other mobiles ends in the not-found
                            // toast.
                            if (phone.equals(user.optString("mobile"))) {
                                String name = user.optString("realname");
                                // An empty realname falls back to the phone, so the row never
                                // shows a blank name.
                                if (name.length() == 0) {
                                    name = phone;
                                }
                                // The same phone, name and avatar are handed to EaseMobHelper
                                // before the panel shows them.
                                EaseMobHelper.getInstance().saveUser(phone, name, user.optString("head_pic"));
                                foundUsername = phone;
                                nameText.setText(name);
                                AvatarLoader.loadAvatar(user.optString("head_pic"), avatar);
                                userLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        ToastUtils.show(AddContactActivity.this, "该用户不存在");
                    }
                });
    }

    private void addContact() {
        // The found phone is the chat username, so it is compared with the logged-in chat user.
        if (foundUsername.equals(EMClient.getInstance().getCurrentUser())) {
            ToastUtils.show(this, "不能添加自己");
            return;
        }
        // Copied to a final local so the thread sends to the account found when the button was
        // pressed.
        final String username = foundUsername;
        new Thread() {
            @Override
            public void run() {
                String shown;
                try {
                    // A fresh contact list from the server decides; when the account is already a
                    // contact, no invitation is sent.
                    if (EMClient.getInstance().contactManager().getAllContactsFromServer().contains(username)) {
                        shown = "此用户已是你的好友";
                    } else {
                        EMClient.getInstance().contactManager().addContact(username, "加个好友吧");
                        shown = "发送请求成功，等待对方验证";
                    }
                } catch (HyphenateException e) {
                    // A failure of either the list fetch or the invitation ends here, with the
                    // service's message appended.
                    shown = "请求添加好友失败:" + e.getLocalizedMessage();
                }
                final String toast = shown;
                // The toast must be shown on the UI thread, so the text is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(AddContactActivity.this, toast);
                    }
                });
            }
        }.start();
    }
}
