// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): told of the current user's contact events.
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
