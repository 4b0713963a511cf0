package com.briravo.okhttputils.utils.bean;

/**
 * 流量套餐: p is the package label, v its size, inprice the price text.
 */
public class RechargeFlowItemData {
    private String id;
    private String p;
    private String v;
    private String inprice;

    public String getId() {
        return id;
    }

    public String getP() {
        return p;
    }

    public String getV() {
        return v;
    }

    public String getInprice() {
        return inprice;
    }
}
