/*
 * Lists stored friend-invitation messages and then fills in sender names and avatars fetched from
 * the server. onCreate wraps each InviteMessage from InviteMessgeDao in an InviteMessageFull and
 * binds that list to NewFriendsMsgAdapter. It then sets the stored unread count to zero and calls
 * getUserInfo. getUserInfo sends all sender usernames in one POST, and its callback writes avatar
 * and nickname into the matching list entries before refreshing the adapter in place.
 */
package ii.lk.org.easemobutil.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.hyphenate.easeui.constant.MyURL;
import com.hyphenate.easeui.widget.EaseTitleBar;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.adapter.NewFriendsMsgAdapter;
import ii.lk.org.easemobutil.db.InviteMessgeDao;
import ii.lk.org.easemobutil.domain.InviteMessage;
import ii.lk.org.easemobutil.domain.InviteMessageFull;
import ii.lk.org.easemobutil.model.HuanXinUserInfo;
import ii.lk.org.easemobutil.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFriendsMsgActivity extends BaseActivity {

    private NewFriendsMsgAdapter adapter;
    /**
     * The adapter holds this same list; the network callback changes its entries in place and
     * relies on notifyDataSetChanged instead of replacing the list.
     */
    private List<InviteMessageFull> msgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        ListView listView = (ListView) findViewById(R.id.list);
        InviteMessgeDao messgeDao = new InviteMessgeDao(this);
        for (InviteMessage inviteMessage : messgeDao.getMessagesList()) {
            msgs.add(new InviteMessageFull(inviteMessage));
        }
        adapter = new NewFriendsMsgAdapter(this, 1, msgs);
        listView.setAdapter(adapter);
        // Opening this screen counts as reading every stored invitation.
        messgeDao.saveUnreadMessageCount(0);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getUserInfo();
    }

    /**
     * 根据邀请消息的发送者向服务器查询昵称和头像，并刷新列表。
     */
    private void getUserInfo() {
        Log.e("OkHttpUtils", "getUserInfo");
        Map<String, String> map = new HashMap<>();
        String usernames = "";// 环信用户名
        for (InviteMessage inviteMessage : msgs) {
            // Builds a comma-separated sender list; senders a and b give "a,b," and the trailing
            // comma is cut below.
            usernames = usernames + inviteMessage.getFrom() + ",";
        }
        // With no messages the string stays empty and no request is sent.
        if (usernames.length() > 0) {
            usernames = usernames.substring(0, usernames.length() - 1);
            Log.e("usernames", usernames + "");
            // The usernames are sent under the key "mobile", and the reply is matched back on its
            // mobile field.
            map.put("mobile", usernames);
            OkHttpUtils.post()
                    .url(MyURL.NICKNAME)
                    .params(map)
                    .build()
                    .execute(NewFriendsMsgActivity.this, new StringCallback() {
                        // Network errors are ignored, so the list keeps showing the stored data.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(JSONObject object, int id, int status, String msg) {
                            // Status 1 means success; any other status shows the server's message
                            // as a toast.
                            if (status == 1) {
                                ArrayList<HuanXinUserInfo> list = new ArrayList<>();
                                JSONArray array = object.optJSONArray("result");
                                for (int i = 0; i < array.length(); i++) {
                                    HuanXinUserInfo info = new HuanXinUserInfo();
                                    JSONObject user = array.optJSONObject(i);
                                    info.setUsername(user.optString("mobile"));
                                    // Falls back to the mobile value when realname is an empty
                                    // string.
                                    if ("".equals(user.optString("realname"))) {
                                        info.setNickname(user.optString("mobile"));
                                    } else {
                                        info.setNickname(user.optString("realname"));
                                    }
                                    info.setHeadimg(user.optString("head_pic"));
                                    list.add(info);
                                }
                                // Each message takes the first returned user whose mobile equals
                                // its sender; messages with a null sender or no match keep their
                                // current nickname and avatar.
                                for (InviteMessageFull full : msgs) {
                                    for (HuanXinUserInfo userInfo : list) {
                                        if (full.getFrom() != null && full.getFrom().equals(userInfo.getUsername())) {
                                            full.setAvatar(userInfo.getHeadimg());
                                            full.setNickName(userInfo.getNickname());
                                            break;
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(NewFriendsMsgActivity.this, msg);
                            }
                        }
                    });
        }
    }
}
