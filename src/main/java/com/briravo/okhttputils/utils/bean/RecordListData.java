/*
 * Read-only bill line in which every field is a string.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 账单 line. add_time is epoch seconds; money is signed.
 */
public class RecordListData {
    private String id;
    private String ordertypeid;
    private String add_date;
    /**
     * Epoch seconds. Multiply by 1000 before new Date(long); for example "1500000000" becomes
     * 1500000000000 ms.
     */
    private String add_time;
    /**
     * The sign of money separates income from spending, and user_money_after is the balance after
     * this line.
     */
    private String money;
    private String profile;
    private String user_money_after;
    private String icon;

    public String getId() {
        return id;
    }

    public String getOrdertypeid() {
        return ordertypeid;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getProfile() {
        return profile;
    }

    public String getUser_money_after() {
        return user_money_after;
    }

    public String getIcon() {
        return icon;
    }
}
