/*
 * Extends ZCHBResponse with a GetRedPacketResult data field, which stays null until setData is
 * called.
 */
package ii.lk.org.easemobutil.model;

public class GetRedPacketResponse extends ZCHBResponse {
    private GetRedPacketResult data;

    public GetRedPacketResult getData() {
        return data;
    }

    public void setData(GetRedPacketResult data) {
        this.data = data;
    }
}
