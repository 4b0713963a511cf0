package com.briravo.okhttputils.utils.bean;

/**
 * 商家付款: the store a payment goes to. rebate is the subsidy rate applied to the amount.
 */
public class BizPaymentData {
    private String store_name;
    private String store_address;
    private String mobile;
    private float rebate;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getMobile() {
        return mobile;
    }

    public float getRebate() {
        return rebate;
    }
}
