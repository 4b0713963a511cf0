/*
 * Holds the header of one loan in instalments, with amounts and counts as strings, and its
 * instalment rows in list. Each row is a UserLoansData carrying its own stage, money and status
 * codes. list stays null when the data omits it, so check it before iterating.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * A loan in instalments with its instalments (list).
 */
public class UserLoansDetailsData {
    private String order_sn;
    private String money;
    private String rete_money;
    private String sum;
    private String count_stage;
    private String note;
    private String add_time;
    private List<UserLoansData> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }

    public String getRete_money() {
        return rete_money;
    }

    public String getSum() {
        return sum;
    }

    public String getCount_stage() {
        return count_stage;
    }

    public String getNote() {
        return note;
    }

    public String getAdd_time() {
        return add_time;
    }

    public List<UserLoansData> getList() {
        return list;
    }
}
