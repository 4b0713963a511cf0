package com.briravo.okhttputils.utils.bean;

/**
 * 充值订单: trade_sn is paid as order_sn.
 */
public class RechargeOrderData {
    private String trade_sn;
    private String order_intro;

    public String getTrade_sn() {
        return trade_sn;
    }

    public String getOrder_intro() {
        return order_intro;
    }
}
