// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the chat screen.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

import ii.lk.org.easemobutil.R;

/**
 * A chat with the user or group named by the arguments EaseConstant.EXTRA_USER_ID and
 * EXTRA_CHAT_TYPE: the conversation's messages (read once shown), an input box and a send button,
 * and a row of extend-menu items that the host registers in registerExtendMenuItems. The host's
 * EaseChatFragmentHelper hears the menu items and message clicks, adds attributes to each message
 * sent, and may give rows of its own for some messages.
 */
public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {

    /**
     * This helper has four methods; EaseUI's also has callbacks for avatar clicks and long clicks,
     * message long clicks and entering chat details, which this stub never makes.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        /** True when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        /** True when the click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** Rows of the host's own, or null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected ListView listView;
    protected EditText inputView;
    protected LinearLayout extendMenu;
    protected EaseChatFragmentHelper chatFragmentHelper;
    private EaseCustomChatRowProvider rowProvider;
    private final MessageAdapter messageAdapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        listView = (ListView) getView().findViewById(R.id.list);
        inputView = (EditText) getView().findViewById(R.id.et_sendmessage);
        extendMenu = (LinearLayout) getView().findViewById(R.id.extend_menu);
        getView().findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (!text.isEmpty()) {
                    inputView.setText("");
                    sendTextMessage(text);
                }
            }
        });
    }

    @Override
    protected void setUpView() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            titleBar.setTitle(group != null ? group.getGroupName() : toChatUsername);
        } else {
            titleBar.setTitle(EaseUserUtils.getUserInfo(toChatUsername).getNickname());
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        if (chatFragmentHelper != null) {
            rowProvider = chatFragmentHelper.onSetCustomChatRowProvider();
        }
        listView.setAdapter(messageAdapter);
        // registerExtendMenuItems adds nothing in this stub, whereas EaseUI's registers
        // take-picture, picture and location items that a host keeps by calling super.
        registerExtendMenuItems();
        refreshList();
    }

    /** The host registers its extend-menu items here. */
    protected void registerExtendMenuItems() {
    }

    /**
     * Hosts register items on the fragment itself here; in EaseUI they go through the input menu's
     * registerExtendMenuItem, which also takes a click listener.
     */
    protected void registerExtendMenuItem(String name, int drawableRes, final int itemId) {
        TextView item = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ease_chat_menu_item, extendMenu, false);
        item.setText(name);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExtendMenuItemClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }

    protected void onExtendMenuItemClick(int itemId, View view) {
        if (chatFragmentHelper != null) {
            // The helper's return value is ignored here; in EaseUI a false return lets the
            // fragment run its own handling of the built-in items, such as the camera, pictures
            // and location.
            chatFragmentHelper.onExtendMenuItemClick(itemId, view);
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String address) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, final String error) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** Shows the conversation's messages, last at the bottom, and marks them read. */
    public void refreshList() {
        if (conversation == null) {
            return;
        }
        messageAdapter.messages = conversation.getAllMessages();
        messageAdapter.notifyDataSetChanged();
        conversation.markAllMessagesAsRead();
        listView.setSelection(messageAdapter.getCount() - 1);
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (message.conversationId().equals(toChatUsername)) {
                refreshOnUiThread();
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            int type = rowProvider == null ? 0 : rowProvider.getCustomChatRowType(getItem(position));
            return Math.max(type, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
            if (row == null && getItemViewType(position) > 0) {
                row = rowProvider.getCustomChatRow(message, position, this);
            }
            // Every message without a custom row, location messages included, is shown with a text
            // row here; EaseUI has its own row kinds, such as location rows.
            if (row == null) {
                row = new EaseChatRowText(getActivity(), message, position, this);
            }
            row.setUpView(message, position, new EaseChatRow.MessageListItemClickListener() {
                @Override
                public boolean onBubbleClick(EMMessage message) {
                    return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
                }
            });
            return row;
        }
    }
}
