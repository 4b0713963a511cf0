/*
 * Holds eight strings in two groups. The first is love, loveacTive, rebate and business; the
 * second is the sum fields rebateSum, businessSum, userSum and sellerSum. Each value is read and
 * written unchanged.
 */
package com.briravo.okhttputils.utils.bean;

public class HomeData {
    private String love;
    /**
     * The capital T in loveacTive carries over to its accessors, so callers must use getLoveacTive
     * and setLoveacTive.
     */
    private String loveacTive;
    private String rebate;
    private String business;

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getLoveacTive() {
        return loveacTive;
    }

    public void setLoveacTive(String loveacTive) {
        this.loveacTive = loveacTive;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * 总返点
     */
    private String rebateSum;
    /**
     * 总商家
     */
    private String businessSum;
    /**
     * 总用户
     */
    private String userSum;
    /**
     *陈列商家
     */
    private String sellerSum ;
    /**
     * None of the sum accessors compute a total; each only returns or stores the string it was
     * given.
     */
    public String getBusinessSum() {
        return businessSum;
    }

    public void setBusinessSum(String businessSum) {
        this.businessSum = businessSum;
    }

    public String getRebateSum() {
        return rebateSum;
    }

    public void setRebateSum(String rebateSum) {
        this.rebateSum = rebateSum;
    }

    public String getUserSum() {
        return userSum;
    }

    public void setUserSum(String userSum) {
        this.userSum = userSum;
    }

    public String getSellerSum() {
        return sellerSum;
    }

    public void setSellerSum(String sellerSum) {
        this.sellerSum = sellerSum;
    }
}
