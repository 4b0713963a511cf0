/*
 * Extends ZCHBResponse with a RedPacketDetail data field, which stays null until setData is
 * called.
 */
package ii.lk.org.easemobutil.model;

public class GetRedPacketDetailResponse extends ZCHBResponse {
    private RedPacketDetail data;

    public RedPacketDetail getData() {
        return data;
    }

    public void setData(RedPacketDetail data) {
        this.data = data;
    }
}
