// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): conversations and messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sent message joins the sender's conversation and a copy joins each receiver's (the other user,
 * or every other member of the group), unread; the sender's status callback hears the result and
 * the receivers' message listeners hear of it whenever they are logged in.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
        deliver();
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        EMClient.Account me = client.current();
        if (me == null) {
            message.failed(EMClient.USER_NOT_LOGIN, "not logged in");
            return;
        }
        message.from = me.name;
        List<String> receivers = new ArrayList<>();
        EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
            EMGroup group = client.groupManager().group(message.getTo());
            if (group == null || !group.members.contains(me.name)) {
                message.failed(EMClient.GROUP_NOT_JOINED, "not a member of group " + message.getTo());
                return;
            }
            receivers.addAll(group.members);
            receivers.remove(me.name);
        } else {
            receivers.add(message.getTo());
        }
        me.conversation(message.conversationId(), type).add(message);
        for (String name : receivers) {
            EMClient.Account account = client.account(name);
            EMMessage copy = message.receivedCopy();
            account.conversation(copy.conversationId(), type).add(copy);
            account.unheard.add(copy);
        }
        message.succeeded();
        deliver();
    }

    public EMConversation getConversation(String id) {
        EMClient.Account me = client.current();
        return me == null ? null : me.conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMClient.Account me = client.current();
        if (me == null) {
            return null;
        }
        return createIfNotExists ? me.conversation(id, type) : me.conversations.get(id);
    }

    public Map<String, EMConversation> getAllConversations() {
        EMClient.Account me = client.current();
        return me == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(me.conversations);
    }

    /** The conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMClient.Account me = client.current();
        return me != null && me.conversations.remove(id) != null;
    }

    /** Tells the listeners of the messages the logged-in account received since they were last told. */
    void deliver() {
        EMClient.Account me = client.current();
        if (me == null || listeners.isEmpty()) {
            return;
        }
        List<EMMessage> messages = EMClient.drain(me.unheard);
        if (!messages.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(messages);
            }
        }
    }
}
