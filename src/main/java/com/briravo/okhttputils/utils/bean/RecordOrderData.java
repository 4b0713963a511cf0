/*
 * Read-only bill detail covering several bill kinds in one shape. Callers read the fields the
 * current kind fills, and the others stay null. Every field except plan is a string, including
 * amounts and times, so parse before any arithmetic or date formatting.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 账单详情. Which fields are filled depends on the bill type.
 */
public class RecordOrderData {
    private String head_pic;
    private String store_logo;
    private String reciprocal;
    private String store_name;
    private String facilitator;
    private String bank_name;
    /**
     * money and totalmoney are separate amounts. Both are strings, so add or compare them only
     * after parsing.
     */
    private String money;
    private String totalmoney;
    private String account;
    private String order_status_note;
    /**
     * status is a string, so compare it with equals, not ==.
     */
    private String status;
    private String pay_code;
    private String pay_name;
    /**
     * pay_time and paytime are distinct keys; the bill kind decides which one is present.
     */
    private String pay_time;
    private String paytime;
    private String add_time;
    /**
     * Keep order_sn as a string, since parsing it as a number would drop any leading zeros.
     */
    private String order_sn;
    private String trade_type;
    private String trade_no;
    private String number;
    private String cishu;
    private String next_execution_date;
    /**
     * Instalment schedule, null when never set. Each RecordPlanData entry says whether that
     * instalment ran.
     */
    private List<RecordPlanData> plan;
    private String good_info;
    private String goods_name;
    private String richstaychange;
    private String address;
    private String mode;

    public String getHead_pic() {
        return head_pic;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getReciprocal() {
        return reciprocal;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getFacilitator() {
        return facilitator;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getMoney() {
        return money;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getAccount() {
        return account;
    }

    public String getOrder_status_note() {
        return order_status_note;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getNumber() {
        return number;
    }

    public String getCishu() {
        return cishu;
    }

    public String getNext_execution_date() {
        return next_execution_date;
    }

    public List<RecordPlanData> getPlan() {
        return plan;
    }

    public String getGood_info() {
        return good_info;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getRichstaychange() {
        return richstaychange;
    }

    public String getAddress() {
        return address;
    }

    public String getMode() {
        return mode;
    }
}
