package com.albenia.activity.bean;

import java.io.Serializable;

/**
 * One line of a monthly payment plan. plan_type "income" is money paid to the user; status is pending, overdue or paid.
 */
public class MonthPayPlanData implements Serializable {
    private String period;
    private String plan_type;
    private String withholding;
    private String bill_date;
    private String period_money;
    private String status;

    public String getPeriod() {
        return period;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public String getWithholding() {
        return withholding;
    }

    public String getBill_date() {
        return bill_date;
    }

    public String getPeriod_money() {
        return period_money;
    }

    public String getStatus() {
        return status;
    }
}
