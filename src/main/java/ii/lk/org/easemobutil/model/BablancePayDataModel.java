/*
 * Holds two string fields, scalar and renew, with plain accessors. toString quotes both, so scalar
 * "1" with renew unset prints as BablancePayDataModel{scalar='1', renew='null'}.
 */
package ii.lk.org.easemobutil.model;

public class BablancePayDataModel {
    private String scalar;
    private String renew;

    public String getScalar() {
        return scalar;
    }

    public void setScalar(String scalar) {
        this.scalar = scalar;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    @Override
    public String toString() {
        return "BablancePayDataModel{" +
                "scalar='" + scalar + '\'' +
                ", renew='" + renew + '\'' +
                '}';
    }
}
