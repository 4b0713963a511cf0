/*
 * Bean of three String statistics with direct accessors; the values are never parsed or validated.
 */
package com.briravo.okhttputils.utils.bean;

public class UserStatisticsData {
    private String totalmoney;//冻结资产
    private String richget;//累计领取
    /**
     * When mapped reflectively, as with Gson, the underscore in public_gift is part of the key it
     * binds to, so renaming the field changes which JSON key fills it.
     */
    private String public_gift;//累计贡献星额

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getRichget() {
        return richget;
    }

    public void setRichget(String richget) {
        this.richget = richget;
    }

    public String getPublic_gift() {
        return public_gift;
    }

    public void setPublic_gift(String public_gift) {
        this.public_gift = public_gift;
    }
}
