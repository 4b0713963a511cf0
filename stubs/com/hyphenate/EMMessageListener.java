// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): told of messages that reach the current user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
