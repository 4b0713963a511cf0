/*
 * User statistics record extending BaseBean with three String fields: totalmoney, richget and
 * public_gift. Each has a plain getter and setter with no parsing, so amounts stay text and read
 * null until set.
 */
package com.albenia.activity.bean;

/**
 * 用户信息统计
 */
public class UserStatisticsData extends BaseBean {
    private String totalmoney;
    private String richget;
    private String public_gift;

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getRichget() {
        return richget;
    }

    public void setRichget(String richget) {
        this.richget = richget;
    }

    public String getPublic_gift() {
        return public_gift;
    }

    public void setPublic_gift(String public_gift) {
        this.public_gift = public_gift;
    }
}
