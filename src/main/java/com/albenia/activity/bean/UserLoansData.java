/*
 * Holds one loan or instalment row as read from server data. Every field is a string, including
 * counts, amounts and status codes, so callers compare codes with equals and parse numbers
 * themselves. The same type serves standalone rows and the elements of UserLoansDetailsData's
 * list.
 */
package com.albenia.activity.bean;

/**
 * One loan in instalments (or one instalment of it). ifcheck: 0 checking, 1 approved, 2 cancelled; audit -1/0/1; status "0" repaid.
 */
public class UserLoansData {
    private String order_id;
    private String order_sn;
    /**
     * ifcheck, audit and status are independent codes. Compare them as strings, for example
     * "0".equals(getStatus()) for repaid; audit can be "-1", so a check such as "1".equals(...) is
     * clearer than testing for empty.
     */
    private String ifcheck;
    private String audit;
    private String status;
    private String current_stage;
    private String count_stage;
    private String current_money;
    private String count_money;
    private String overdue_insterest;
    private String overdue_days;
    private String date;
    private String expire_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getIfcheck() {
        return ifcheck;
    }

    public String getAudit() {
        return audit;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrent_stage() {
        return current_stage;
    }

    public String getCount_stage() {
        return count_stage;
    }

    public String getCurrent_money() {
        return current_money;
    }

    public String getCount_money() {
        return count_money;
    }

    public String getOverdue_insterest() {
        return overdue_insterest;
    }

    public String getOverdue_days() {
        return overdue_days;
    }

    public String getDate() {
        return date;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
