/*
 * Shows a group given by the "grouid" extra. It starts with the "grouname" text and a disabled
 * button, then fills in details fetched from the chat server on a background thread. showGroup
 * decides isMember, and that flag chooses what the single button does: open the group chat, or
 * join. Joining sends an application for a members-only group and joins directly otherwise. A
 * direct join broadcasts a group change and opens the chat.
 */
package ii.lk.org.easemobutil.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.utils.ToastUtils;

/**
 * A group found by its QR code. Extras: grouid and grouname. It shows the group from the chat
 * service and lets the user join it (an open group), ask to join (one the owner controls), or, when
 * already a member, open its chat.
 */
public class GroupSimpleDetailActivity extends BaseActivity {
    private String groupId;
    /**
     * Null until loadGroup succeeds. showGroup and join both read it, which is why the button
     * stays disabled until then.
     */
    private EMGroup group;
    /**
     * Set in showGroup from the fetched member list. It picks both the button's label and what a
     * tap does.
     */
    private boolean isMember;

    private TextView nameText;
    private TextView ownerText;
    private TextView memberCountText;
    private TextView introductionText;
    private Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_simle_details);
        groupId = getIntent().getStringExtra("grouid");
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        nameText = (TextView) findViewById(R.id.tv_name);
        ownerText = (TextView) findViewById(R.id.tv_admin);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        introductionText = (TextView) findViewById(R.id.tv_introduction);
        addButton = (Button) findViewById(R.id.btn_add_to_group);
        nameText.setText(getIntent().getStringExtra("grouname"));
        // Keeps taps away from join until group is loaded. If the load fails, the button stays
        // disabled.
        addButton.setEnabled(false);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMember) {
                    openChat();
                } else {
                    join();
                }
            }
        });
        loadGroup();
    }

    private void loadGroup() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A blocking server call, hence the thread. group is written here and then
                    // read on the UI thread in showGroup.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGroup();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(GroupSimpleDetailActivity.this, "获取群信息失败:" + e.getLocalizedMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void showGroup() {
        // Membership means the logged-in username appears in the server's member list.
        isMember = group.getMembers().contains(EMClient.getInstance().getCurrentUser());
        nameText.setText(group.getGroupName());
        ownerText.setText(EaseUserUtils.getUserInfo(group.getOwner()).getNickname());
        // Example: a group with three members shows "3人".
        memberCountText.setText(group.getMembers().size() + "人");
        introductionText.setText(group.getDescription());
        // The label matches the tap's action: a member enters the chat, a members-only group needs
        // an application, and any other group is joined directly.
        addButton.setText(isMember ? "进入群聊" : group.isMembersOnly() ? "申请加入群聊" : "加入群聊");
        addButton.setEnabled(true);
    }

    private void join() {
        // Disabled during the request so a second tap can't send it twice. It is re-enabled only
        // on failure, so after a sent application it stays off.
        addButton.setEnabled(false);
        // Read once on the UI thread and made final, so the request and the result toast use the
        // same choice.
        final boolean ask = group.isMembersOnly();
        new Thread() {
            @Override
            public void run() {
                try {
                    if (ask) {
                        EMClient.getInstance().groupManager().applyJoinToGroup(groupId, "请求加入群聊");
                    } else {
                        EMClient.getInstance().groupManager().joinGroup(groupId);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ask) {
                                ToastUtils.show(GroupSimpleDetailActivity.this, "发送请求成功，等待群主同意");
                            } else {
                                ToastUtils.show(GroupSimpleDetailActivity.this, "加入群聊成功");
                                // Tells listeners of ACTION_GROUP_CHANGED that membership changed.
                                // This is sent only after a direct join, because an application
                                // changes no membership yet.
                                EaseMobHelper.getInstance().broadcast(EaseMobHelper.ACTION_GROUP_CHANGED);
                                openChat();
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addButton.setEnabled(true);
                            ToastUtils.show(GroupSimpleDetailActivity.this, "加入群聊失败:" + e.getLocalizedMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void openChat() {
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra(EaseConstant.EXTRA_USER_ID, groupId)
                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP));
        // Finishing removes this screen, so going back from the chat skips it.
        finish();
    }
}
