/*
 * Extends ZCHBResponse with a BablancePayDataModel data field. toString prints only that field,
 * using its own toString, or data=null when it is unset.
 */
package ii.lk.org.easemobutil.model;

public class BablancePayModel extends ZCHBResponse {
    private BablancePayDataModel data;

    public BablancePayDataModel getData() {
        return data;
    }

    public void setData(BablancePayDataModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BablancePayModel{" +
                "data=" + data +
                '}';
    }
}
