/*
 * Carries the order number of an offline recharge, read through getOrder_sn.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 线下充值单.
 */
public class UserRechargeData {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
