/*
 * Extends ZCHBResponse with a HuanXinUserInfoData data field, which stays null until setData is
 * called.
 */
package ii.lk.org.easemobutil.model;

public class HuanXinUserInfoResponse extends ZCHBResponse {
    private HuanXinUserInfoData data;

    public HuanXinUserInfoData getData() {
        return data;
    }

    public void setData(HuanXinUserInfoData data) {
        this.data = data;
    }
}
