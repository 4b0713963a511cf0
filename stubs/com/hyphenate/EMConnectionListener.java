// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): told when the service connects or ends the session.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** error: an {@link EMError} code, e.g. USER_LOGIN_ANOTHER_DEVICE when the account logged in elsewhere. */
    void onDisconnected(int error);
}
