// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the one-line text of a message.
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

    public static String getMessageDigest(EMMessage message) {
        if (message.getType() == EMMessage.Type.LOCATION) {
            return "[位置]" + ((EMLocationMessageBody) message.getBody()).getAddress();
        }
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }
}
