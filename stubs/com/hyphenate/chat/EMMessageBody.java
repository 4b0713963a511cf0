// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
