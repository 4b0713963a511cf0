// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): contacts and friend requests.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A request waits on the other account until it accepts or declines it; both sides are told what
 * happened when they are logged in and have a listener. A deleted contact is gone on both sides.
 */
public class EMContactManager {
    private static final String ADDED = "added", DELETED = "deleted", INVITED = "invited",
            ACCEPTED = "accepted", DECLINED = "declined";

    private final EMClient client;
    /** Each setContactListener adds one, as the SDK does. */
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        listeners.add(listener);
        deliver();
    }

    public void addContact(String username, String reason) throws HyphenateException {
        EMClient.Account me = client.me();
        if (username == null || username.isEmpty() || username.equals(me.name)) {
            throw new HyphenateException(EMClient.USER_NOT_FOUND, "cannot add this user");
        }
        if (me.contacts.contains(username)) {
            return;
        }
        EMClient.Account them = client.account(username);
        synchronized (them.requests) {
            them.requests.put(me.name, reason);
        }
        tell(them, INVITED, me.name, reason);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        EMClient.Account me = client.me();
        answer(me, username);
        EMClient.Account them = client.account(username);
        me.contacts.add(username);
        them.contacts.add(me.name);
        tell(them, ACCEPTED, me.name, null);
        tell(them, ADDED, me.name, null);
        tell(me, ADDED, username, null);
    }

    public void declineInvitation(String username) throws HyphenateException {
        EMClient.Account me = client.me();
        answer(me, username);
        tell(client.account(username), DECLINED, me.name, null);
    }

    public void deleteContact(String username) throws HyphenateException {
        EMClient.Account me = client.me();
        if (!me.contacts.remove(username)) {
            throw new HyphenateException(EMClient.USER_NOT_FOUND, username + " is not a contact");
        }
        EMClient.Account them = client.account(username);
        them.contacts.remove(me.name);
        tell(them, DELETED, me.name, null);
        tell(me, DELETED, username, null);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(client.me().contacts);
    }

    private void answer(EMClient.Account me, String username) throws HyphenateException {
        synchronized (me.requests) {
            if (!me.requests.containsKey(username)) {
                throw new HyphenateException(EMClient.USER_NOT_FOUND, "no request from " + username);
            }
            me.requests.remove(username);
        }
    }

    private void tell(EMClient.Account account, String kind, String username, String reason) {
        account.contactEvents.add(new String[]{kind, username, reason});
        deliver();
    }

    /** Tells the listeners what happened to the logged-in account since it was last told. */
    void deliver() {
        EMClient.Account me = client.current();
        if (me == null || listeners.isEmpty()) {
            return;
        }
        for (String[] event : EMClient.drain(me.contactEvents)) {
            // In the order they were set; one listener failing does not keep the others from hearing.
            for (EMContactListener l : listeners) {
                try {
                    switch (event[0]) {
                        case ADDED: l.onContactAdded(event[1]); break;
                        case DELETED: l.onContactDeleted(event[1]); break;
                        case INVITED: l.onContactInvited(event[1], event[2]); break;
                        case ACCEPTED: l.onFriendRequestAccepted(event[1]); break;
                        default: l.onFriendRequestDeclined(event[1]); break;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
