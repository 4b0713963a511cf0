/*
 * Builds the two chat text messages used for red packets; the packet data rides in message
 * attributes, and the visible text is fixed.
 */
package ii.lk.org.easemobutil.utils;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * Utils for RedPacket
 */
public class RedPacketUtil {
    /**
     * Reads the descript, type and id extras from the Intent and copies them into the hongbao
     * attributes, with a fixed title.
     */
    public static EMMessage createSendRedPacketMessage(Intent data, String toChatUsername) {
        // 创建一条文本消息,红包信息放在消息属性中发送
        EMMessage message = EMMessage.createTxtSendMessage("[红包]恭喜发财,大吉大利!", toChatUsername);
        message.setAttribute("hongbaoGreeting", data.getStringExtra("descript"));
        message.setAttribute("hongbaoTitle", "红包");
        message.setAttribute("hongbaoType", data.getStringExtra("type"));
        message.setAttribute("hongbaoid", data.getStringExtra("id"));//红包id
        return message;
    }

    /**
     * 创建领取接收到的红包的回执消息
     * @param toChatUsername 定点发送给的对象(即环信ID)
     * @return
     */
    public static EMMessage createReciverRedPacketMessage(String toChatUsername,String ownerId, String ownerName, String senderId, String sendName){
        //创建发送消息实例
        EMMessage message = EMMessage.createTxtSendMessage("领取红包消息", toChatUsername);
        // The claim notice names both the packet owner and the claimer, so both sides can render
        // who took whose packet.
        message.setAttribute("hongbao_owner_id", ownerId);
        message.setAttribute("hongbao_owner_name", ownerName);
        // The string "1" marks this text message as a claim notice rather than ordinary chat.
        message.setAttribute("is_qianghongbao_msg", "1");
        message.setAttribute("msg_sender_id", senderId);
        message.setAttribute("msg_sender_name", sendName);
        return message;
    }
}
