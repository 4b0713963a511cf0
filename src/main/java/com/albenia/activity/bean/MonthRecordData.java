/*
 * Holds a full monthly order as read from server data: the product and amounts, the bank account
 * and address entered for it, the linked loan figures, a contract link and the payment plan. Every
 * field is read-only through getters. Amounts and dates arrive as strings, so callers parse them
 * before doing arithmetic, while period and income_period are ints.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * A monthly order with its details; status is pending, deny, over or another state, note the reason of a denial.
 */
public class MonthRecordData {
    private String id;
    private String add_time;
    private String product_id;
    private String product_name;
    private String period_money;
    /**
     * These counts are primitive ints, so a value missing from the data reads as 0, never null.
     */
    private int period;
    private int income_period;
    private String first_bill_date;
    private String guarantee;
    private String total_money;
    private String status;
    private String status_note;
    private String note;
    /**
     * Bank details are kept as text, so leading zeros in bank_number survive, and no arithmetic is
     * meant on them.
     */
    private String bank_name;
    private String bank_number;
    private String bank_username;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    private String registration_number;
    private String loan_period;
    private String loan_money;
    private String contract_url;
    /**
     * plan stays null if the data carried no plan, so callers must check it before iterating.
     */
    private List<MonthPayPlanData> plan;

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPeriod_money() {
        return period_money;
    }

    public int getPeriod() {
        return period;
    }

    public int getIncome_period() {
        return income_period;
    }

    public String getFirst_bill_date() {
        return first_bill_date;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_note() {
        return status_note;
    }

    public String getNote() {
        return note;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getBank_username() {
        return bank_username;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public String getLoan_period() {
        return loan_period;
    }

    public String getLoan_money() {
        return loan_money;
    }

    public String getContract_url() {
        return contract_url;
    }

    public List<MonthPayPlanData> getPlan() {
        return plan;
    }
}
