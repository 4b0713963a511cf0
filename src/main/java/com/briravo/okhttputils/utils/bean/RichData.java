/*
 * Read-only exchange item or voucher. price and formalities_fee are floats, while the rest are
 * strings, including money, fee and total.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 财币兑换项 / 代金券. price and formalities_fee are numbers; the times are epoch seconds.
 */
public class RichData {
    private String id;
    private String name;
    /**
     * A float holds about seven significant digits, so 19.99 is stored slightly below 19.99.
     * Format to two decimals before showing it.
     */
    private float price;
    private String money;
    private String notice;
    private String img_url;
    private String fee;
    /**
     * A primitive that is never set stays 0, so an absent fee and a zero fee look the same.
     */
    private float formalities_fee;
    private String total;
    private String convertible;
    private String scenario;
    private String usable;
    /**
     * Epoch seconds, as are use_end_time and use_time. Multiply by 1000 for Java date APIs.
     */
    private String use_start_time;
    private String use_end_time;
    private String use_time;
    private String order_sn;
    private String order_type_msg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public String getMoney() {
        return money;
    }

    public String getNotice() {
        return notice;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getFee() {
        return fee;
    }

    public float getFormalities_fee() {
        return formalities_fee;
    }

    public String getTotal() {
        return total;
    }

    public String getConvertible() {
        return convertible;
    }

    public String getScenario() {
        return scenario;
    }

    public String getUsable() {
        return usable;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_type_msg() {
        return order_type_msg;
    }
}
