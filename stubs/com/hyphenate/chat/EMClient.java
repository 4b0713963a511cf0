// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): the client and, behind it, the service's state.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One client for the whole run. Every account that the app logs in as, or that a contact request,
 * a group or a message names, keeps its contacts, requests, conversations and unheard events here
 * until the process ends, so logging in as another account sees what was sent to it. Nothing goes
 * over the network: any non-empty user name and password log in. Calls answer on the caller's
 * thread.
 */
public class EMClient {
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_NOT_FOUND = 204;
    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_NOT_JOINED = 602;
    static final int GROUP_PERMISSION_DENIED = 603;
    static final int GROUP_MEMBERS_FULL = 604;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private volatile Account current;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(INVALID_PASSWORD, "invalid password");
            return;
        }
        current = account(username);
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        // What reached the account while it was away is told now, as the service does after a login.
        contactManager.deliver();
        chatManager.deliver();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        current = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * What the service does when it ends the logged-in account's session (it logged in on another
     * device, was removed or forbidden): the client is logged out and its connection listeners hear
     * the EMError code.
     */
    public void endSession(int error) {
        current = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public boolean isConnected() {
        return current != null;
    }

    public String getCurrentUser() {
        Account me = current;
        return me == null ? null : me.name;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    Account current() {
        return current;
    }

    Account me() throws HyphenateException {
        Account me = current;
        if (me == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    Account account(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            accounts.putIfAbsent(name, new Account(name));
            account = accounts.get(name);
        }
        return account;
    }

    static <T> List<T> drain(List<T> list) {
        List<T> taken = new ArrayList<>(list);
        list.removeAll(taken);
        return taken;
    }

    /** What the service keeps for one user name. */
    static final class Account {
        final String name;
        final Set<String> contacts = new CopyOnWriteArraySet<>();
        /** Friend requests received and not yet answered: from whom, with what reason. */
        final Map<String, String> requests = new LinkedHashMap<>();
        final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
        /** Contact events not yet told to a listener: {kind, user name, reason}. */
        final List<String[]> contactEvents = new CopyOnWriteArrayList<>();
        /** Messages received and not yet told to a listener. */
        final List<EMMessage> unheard = new CopyOnWriteArrayList<>();

        Account(String name) {
            this.name = name;
        }

        EMConversation conversation(String id, EMConversation.EMConversationType type) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }
}
