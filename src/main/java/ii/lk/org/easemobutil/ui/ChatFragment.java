/*
 * Extends the chat kit's chat screen with red packets, location and, in groups, a QR-code button.
 * The helper set in setUpView routes the two extend-menu items to the create or location screens.
 * Their results come back to onActivityResult, which sends a red-packet or location message to
 * this chat. A bubble with a hongbaoid opens RedPacketDialog. Opening the packet claims it through
 * RedPacketNetHelper, sends a receipt message and opens RedPacketActivity. The custom row provider
 * shows receipts, marked by is_qianghongbao_msg "1", with ChatRowRedPacketAck.
 */
package ii.lk.org.easemobutil.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.model.RedPacket;
import ii.lk.org.easemobutil.util.RedPacketNetHelper;
import ii.lk.org.easemobutil.utils.RedPacketUtil;
import ii.lk.org.easemobutil.widget.ChatRowRedPacketAck;

/**
 * The chat of {@link ChatActivity}, with a red-packet and a location item under the input box. A
 * red-packet message opens {@link RedPacketDialog}; opening the packet claims it, sends the receipt
 * message (shown by {@link ChatRowRedPacketAck}) and shows who took what. In a group chat the title
 * bar's right button shows the group's QR code.
 */
public class ChatFragment extends EaseChatFragment {
    /**
     * Item ids tell the two extend-menu entries apart in onExtendMenuItemClick.
     */
    private static final int ITEM_RED_PACKET = 1;
    private static final int ITEM_LOCATION = 2;
    /**
     * Request codes route results back to the matching branch of onActivityResult.
     */
    private static final int REQUEST_CODE_RED_PACKET = 11;
    private static final int REQUEST_CODE_LOCATION = 12;

    /**
     * Built on the first red-packet click and reused for every later one.
     */
    private RedPacketDialog redPacketDialog;
    /**
     * The red-packet message the dialog shows.
     */
    private EMMessage redPacketMessage;

    @Override
    protected void setUpView() {
        // The helper is registered before the base setup runs, so menu clicks, bubble clicks and
        // custom rows go through it.
        setChatFragmentHelper(helper);
        super.setUpView();
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            titleBar.setRightImageResource(R.mipmap.more3x);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is read from the local group manager by the chat id; when it is
                    // not found, the click does nothing.
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                    if (group != null) {
                        startActivity(new Intent(getActivity(), QRActivity.class)
                                .putExtra("intent", QRActivity.INTENT_GROUP)
                                .putExtra("id", group.getGroupId())
                                .putExtra("name", group.getGroupName())
                                .putExtra("isMemberOnly", group.isMembersOnly()));
                    }
                }
            });
        }
    }

    @Override
    protected void registerExtendMenuItems() {
        // Both items are registered with icon 0.
        registerExtendMenuItem("红包", 0, ITEM_RED_PACKET);
        registerExtendMenuItem("位置", 0, ITEM_LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one that returned no data sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_RED_PACKET) {
            sendMessage(RedPacketUtil.createSendRedPacketMessage(data, toChatUsername));
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // Missing coordinates arrive as 0.0 rather than failing.
            sendLocationMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0),
                    data.getStringExtra("address"));
        }
    }

    private final RedPacketDialog.OnRedPacketClickListener onRedPacketClickListener = new RedPacketDialog.OnRedPacketClickListener() {
        @Override
        public void onOpenRedPacket(final EMMessage emMessage) {
            // Claims the packet whose id is the bubble's hongbaoid attribute, or an empty id when
            // the attribute is absent; the dialog is dismissed on success and on failure.
            new RedPacketNetHelper(getActivity(), null, null, new RedPacketNetHelper.OnGetResponseListener() {
                @Override
                public void onGetSuccess() {
                    redPacketDialog.dismiss();
                    String me = EMClient.getInstance().getCurrentUser();
                    // The receipt carries the packet sender's id and nickname and the current
                    // user's id and nickname, and goes to this chat.
                    sendMessage(RedPacketUtil.createReciverRedPacketMessage(toChatUsername,
                            emMessage.getFrom(), EaseUserUtils.getUserInfo(emMessage.getFrom()).getNickname(),
                            me, EaseUserUtils.getUserInfo(me).getNickname()));
                    // After the receipt is sent, the claimed packet's details are shown.
                    showDetail(emMessage);
                }

                @Override
                public void onGetFail() {
                    redPacketDialog.dismiss();
                }
            }).getRedPacket(emMessage.getStringAttribute("hongbaoid", ""));
        }

        @Override
        public void onCheck() {
            // Uses redPacketMessage, the message of the last bubble click, since this callback
            // gets no message.
            redPacketDialog.dismiss();
            showDetail(redPacketMessage);
        }
    };

    private void showDetail(EMMessage message) {
        // RedPacketActivity receives the packet id, the sender's username and the greeting text.
        startActivity(new Intent(getActivity(), RedPacketActivity.class)
                .putExtra("hongbaoId", message.getStringAttribute("hongbaoid", ""))
                .putExtra("sendUserId", message.getFrom())
                .putExtra("message", message.getStringAttribute("hongbaoGreeting", "")));
    }

    /**
     * Hears the extend-menu items and message clicks, and gives the receipt rows.
     */
    private final EaseChatFragmentHelper helper = new EaseChatFragmentHelper() {
        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            // A group chat opens the multi-packet screen with the group id, a one-to-one chat the
            // single-packet screen with the other user; both answer through
            // REQUEST_CODE_RED_PACKET.
            if (itemId == ITEM_RED_PACKET) {
                if (chatType == EaseConstant.CHATTYPE_GROUP) {
                    startActivityForResult(new Intent(getActivity(), RedPacketMultiCreateActivity.class)
                            .putExtra("groupId", toChatUsername), REQUEST_CODE_RED_PACKET);
                } else {
                    startActivityForResult(new Intent(getActivity(), RedPacketSingleCreateActivity.class)
                            .putExtra("toUserId", toChatUsername), REQUEST_CODE_RED_PACKET);
                }
                return true;
            }
            if (itemId == ITEM_LOCATION) {
                startActivityForResult(new Intent(getActivity(), LocationActivity.class), REQUEST_CODE_LOCATION);
                return true;
            }
            // Any other item id is left to the base fragment.
            return false;
        }

        @Override
        public void onSetMessageAttributes(EMMessage message) {
        }

        /**
         * A red-packet message (one with a hongbaoid) opens the red-packet dialog.
         */
        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            // The null default tells a message without the attribute from one whose value is
            // empty.
            if (message.getStringAttribute("hongbaoid", null) == null) {
                return false;
            }
            // The sender's display data fills the dialog's avatar and name.
            EaseUser sender = EaseUserUtils.getUserInfo(message.getFrom());
            RedPacket redPacket = new RedPacket(message);
            redPacket.setSenderUserAvatar(sender.getAvatar());
            redPacket.setSenderUserName(sender.getNickname());
            redPacket.setReciveUserName(EaseUserUtils.getUserInfo(message.getTo()).getNickname());
            redPacket.setDescript(message.getStringAttribute("hongbaoGreeting", ""));
            redPacket.setMeSended(message.direct() == EMMessage.Direct.SEND);
            redPacket.setToSingle(chatType != EaseConstant.CHATTYPE_GROUP);
            // The sender of a one-to-one packet can only look at it; anyone else may try to open it.
            redPacket.setShowOpen(!(redPacket.isToSingle() && redPacket.isMeSended()));
            // Looking at the result is offered to the sender or in groups. E.g. a one-to-one
            // packet received: open yes, check no; one sent: open no, check yes; in a group: both
            // yes.
            redPacket.setShowCheck(redPacket.isMeSended() || !redPacket.isToSingle());
            // Kept for onCheck, which has no other way to reach the message.
            redPacketMessage = message;
            if (redPacketDialog == null) {
                redPacketDialog = new RedPacketDialog(getActivity(), onRedPacketClickListener);
            }
            redPacketDialog.setRedPacketInfo(redPacket);
            redPacketDialog.show();
            return true;
        }

        /**
         * Receipts of claimed red packets get their own row.
         */
        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return new EaseCustomChatRowProvider() {
                @Override
                public int getCustomChatRowTypeCount() {
                    return 1;
                }

                @Override
                public int getCustomChatRowType(EMMessage message) {
                    // Receipt messages get custom type 1; every other message gets 0.
                    return "1".equals(message.getStringAttribute("is_qianghongbao_msg", "")) ? 1 : 0;
                }

                @Override
                public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                    // Called for messages given a custom type, so here that is the receipt rows.
                    return new ChatRowRedPacketAck(getActivity(), message, position, adapter);
                }
            };
        }
    };
}
