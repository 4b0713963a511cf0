/*
 * Carries one red-packet record: who it is for, how much, and when it was added, used and expires.
 * Only type can be set from outside, so whoever loads the records tags each parsed one with its
 * tab.
 */
package com.albenia.activity.bean;

/**
 * One red-packet record; type is the tab (1-3) it was loaded for.
 */
public class Hongbao2 {
    private int type;
    private String realname;
    private String money;
    private String add_time;
    private String used_time;
    private String expiration_time;

    public void setType(int type) {
        this.type = type;
    }

    public String getRealname() {
        return realname;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUsed_time() {
        return used_time;
    }

    public String getExpiration_time() {
        return expiration_time;
    }
}
