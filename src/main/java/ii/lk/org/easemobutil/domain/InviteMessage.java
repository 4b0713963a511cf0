package ii.lk.org.easemobutil.domain;

/**
 * A contact invitation received through the chat service: who sent it, the note that came with
 * it, when it arrived and what the user has done with it.
 */
public class InviteMessage {
    private int id;
    private String from;
    private String reason;
    private long time;
    private InviteMessageStatus status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The chat username (phone number) of the sender.
     */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    /**
     * Stored by ordinal, so new values go at the end.
     */
    public enum InviteMessageStatus {
        /** waiting for the user to accept or decline */
        BEINVITEED,
        AGREED,
        REFUSED
    }
}
