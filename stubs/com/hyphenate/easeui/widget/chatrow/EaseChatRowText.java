// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the row of a text (or location) message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import ii.lk.org.easemobutil.R;

/** The sender's nickname over the text; sent messages on the right, received ones on the left. */
public class EaseChatRowText extends EaseChatRow {
    private TextView nickView;
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_text_message, this);
    }

    @Override
    protected void onFindViewById() {
        nickView = (TextView) findViewById(R.id.tv_userid);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        setGravity(sent ? Gravity.END : Gravity.START);
        contentView.setBackgroundResource(sent ? R.color.ease_bubble_sent : R.color.ease_bubble_received);
        EaseUserUtils.setUserNick(message.getFrom(), nickView);
        contentView.setText(EaseCommonUtils.getMessageDigest(message));
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
