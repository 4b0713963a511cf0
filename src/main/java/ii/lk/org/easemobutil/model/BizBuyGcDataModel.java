/*
 * Pairs a BizBuyGcOrder with a renew string. toString prints the order through its own toString
 * and quotes renew, so renew "x" with no order gives BizBuyGcDataModel{order=null, renew='x'}.
 */
package ii.lk.org.easemobutil.model;

public class BizBuyGcDataModel {
    private BizBuyGcOrder order;
    private String renew;

    public BizBuyGcOrder getOrder() {
        return order;
    }

    public void setOrder(BizBuyGcOrder order) {
        this.order = order;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    @Override
    public String toString() {
        return "BizBuyGcDataModel{" +
                "order=" + order +
                ", renew='" + renew + '\'' +
                '}';
    }
}
