// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): a chat message with its string attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    /**
     * Only text and location messages exist in this stub; the SDK's Type also has IMAGE, VIDEO,
     * VOICE, FILE and CMD.
     */
    public enum Type { TXT, LOCATION }

    public enum Direct { SEND, RECEIVE }

    /**
     * There is no ChatRoom chat type here, unlike the SDK.
     */
    public enum ChatType { Chat, GroupChat }

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;
    private final Direct direct;
    String from;
    private final String to;
    private final long msgTime;
    private ChatType chatType = ChatType.Chat;
    private volatile boolean unread;
    private final Map<String, String> attributes = new HashMap<>();
    private EMCallBack statusCallback;

    private EMMessage(String msgId, Type type, EMMessageBody body, Direct direct, String from, String to, long msgTime) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return send(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String username) {
        return send(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), username);
    }

    private static EMMessage send(Type type, EMMessageBody body, String username) {
        return new EMMessage(String.valueOf(IDS.incrementAndGet()), type, body, Direct.SEND,
                EMClient.getInstance().getCurrentUser(), username, System.currentTimeMillis());
    }

    /** The receiver's copy: same id, content and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, type, body, Direct.RECEIVE, from, to, msgTime);
        copy.chatType = chatType;
        copy.unread = true;
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    /**
     * Attributes here are strings only; the SDK also has setters for int, long, boolean and JSON
     * values, and getters for them.
     */
    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            String value = attributes.get(key);
            return value == null ? defaultValue : value;
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    void succeeded() {
        if (statusCallback != null) {
            statusCallback.onSuccess();
        }
    }

    void failed(int code, String error) {
        if (statusCallback != null) {
            statusCallback.onError(code, error);
        }
    }

    /** The other user for a single chat, the group id for a group chat. */
    public String conversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
