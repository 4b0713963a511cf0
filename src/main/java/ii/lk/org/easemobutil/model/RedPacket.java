/*
 * Wraps one chat EMMessage together with values for showing it: sender avatar and name, receiver
 * name, a description and four flags. The message is required at construction and on replacement.
 * Every other field starts as null or false and is set through its own setter.
 */
package ii.lk.org.easemobutil.model;

import android.support.annotation.NonNull;

import com.hyphenate.chat.EMMessage;

public class RedPacket {
    private EMMessage emMessage;
    private String senderUserAvatar;
    private String senderUserName;
    private String reciveUserName;
    private String descript;
    /**
     * Defaults to false, so a packet counts as sent by someone else until setMeSended(true) is
     * called.
     */
    private boolean isMeSended;//自己是否发送该红包
    private boolean toSingle;//是否发送给单个
    private boolean showOpen;
    private boolean showCheck;//是否显示查看红包详情

    public RedPacket(@NonNull EMMessage emMessage) {
        this.emMessage = emMessage;
    }


    public void setEmMessage(@NonNull EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public void setSenderUserAvatar(String senderUserAvatar) {
        this.senderUserAvatar = senderUserAvatar;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getReciveUserName() {
        return reciveUserName;
    }

    public void setReciveUserName(String reciveUserName) {
        this.reciveUserName = reciveUserName;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public boolean isMeSended() {
        return isMeSended;
    }

    public void setMeSended(boolean meSended) {
        isMeSended = meSended;
    }

    public boolean isToSingle() {
        return toSingle;
    }

    public void setToSingle(boolean toSingle) {
        this.toSingle = toSingle;
    }

    public boolean isShowOpen() {
        return showOpen;
    }

    public void setShowOpen(boolean showOpen) {
        this.showOpen = showOpen;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
