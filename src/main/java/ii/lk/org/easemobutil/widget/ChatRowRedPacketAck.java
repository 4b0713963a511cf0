/*
 * Renders a chat row for a red packet claim receipt. When the message's is_qianghongbao_msg
 * attribute equals "1", onInflateView inflates the ack layout, onFindViewById binds its text view
 * and onSetUpView writes the notice. The notice comes from comparing the logged-in user id from
 * EMClient with two string attributes on the message: the packet owner id and the claimer id.
 * Whichever of those roles the current user holds is written as 你.
 */
package ii.lk.org.easemobutil.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import ii.lk.org.easemobutil.R;

/**
 * 自定义红包被领取回执消息的UI控制，可根据自己的需求构造
 */

public class ChatRowRedPacketAck extends EaseChatRow{
    private TextView mTvMessage;

    public ChatRowRedPacketAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    @Override
    protected void onInflateView() {
        // A missing attribute falls back to the empty default, which does not match "1", so no
        // layout is inflated for such messages.
        if(message.getStringAttribute("is_qianghongbao_msg", "").
                equals("1")){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_red_packet_ack_message : R.layout.em_row_red_packet_ack_message, this);
        }

    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onFindViewById() {
        mTvMessage = (TextView) findViewById(R.id.ease_tv_money_msg);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // The hongbao_owner attributes identify who owns the packet and the msg_sender attributes
        // identify who claimed it, as the texts below use them.
        String fromUserId = message.getStringAttribute("hongbao_owner_id", "");
        String fromUserName = message.getStringAttribute("hongbao_owner_name", "");
        String toUserId = message.getStringAttribute("msg_sender_id", "");
        String toUserName = message.getStringAttribute("msg_sender_name", "");
        String currentId = EMClient.getInstance().getCurrentUser();

        // Example: the current user owns the packet and user A claimed it, giving "A领取了你的红包". If
        // the claimer is also the current user, the self-claim text is used instead.
        if(currentId.equals(fromUserId)){
            if(currentId.equals(toUserId)) {
                mTvMessage.setText(String.format("你领取了自己的红包", toUserName));
            } else {
                mTvMessage.setText(String.format("%1$s领取了你的红包", toUserName));
            }
        } else {
            // The current user is not the owner here, so only the claimer side can be 你.
            if(currentId.equals(toUserId)) {
                mTvMessage.setText(String.format("你领取了%1$s的红包", fromUserName));
            } else {
                // When the current user is neither party and the two names differ, the text view
                // names both the claimer and the owner.
                if(toUserName.equals(fromUserName)) {
                    mTvMessage.setText(String.format("%1$s领取了自己的红包", toUserName));
                } else {
                    mTvMessage.setText(String.format("%1$s领取了%2$s的红包", toUserName, fromUserName));
                }
            }
        }
    }

}
