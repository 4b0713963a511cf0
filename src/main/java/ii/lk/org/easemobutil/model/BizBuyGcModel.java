/*
 * Extends ZCHBResponse with a BizBuyGcDataModel data field; toString shows only that field, not
 * any inherited ones.
 */
package ii.lk.org.easemobutil.model;

public class BizBuyGcModel extends ZCHBResponse {
    private BizBuyGcDataModel data;

    public BizBuyGcDataModel getData() {
        return data;
    }

    public void setData(BizBuyGcDataModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BizBuyGcModel{" +
                "data=" + data +
                '}';
    }
}
