// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the app's own kinds of chat rows.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    /** How many kinds of row the app adds. */
    int getCustomChatRowTypeCount();

    /** The kind (1 to the count) of the row for this message, or 0 for the kit's own row. */
    int getCustomChatRowType(EMMessage message);

    /** A new row of the app's kind for this message. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
