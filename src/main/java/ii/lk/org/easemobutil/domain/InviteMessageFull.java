package ii.lk.org.easemobutil.domain;

/**
 * An invitation together with the sender's nickname and avatar, which are looked up from the server
 * after the list is shown and are not stored.
 */
public class InviteMessageFull extends InviteMessage {
    private String avatar;
    private String nickName;

    public InviteMessageFull(InviteMessage inviteMessage) {
        setId(inviteMessage.getId());
        setFrom(inviteMessage.getFrom());
        setReason(inviteMessage.getReason());
        setTime(inviteMessage.getTime());
        setStatus(inviteMessage.getStatus());
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
