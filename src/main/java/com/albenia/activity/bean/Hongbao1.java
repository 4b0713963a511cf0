package com.albenia.activity.bean;

/**
 * The red-packet summary: amount and days of validity.
 */
public class Hongbao1 {
    private String money;
    private String overtime;

    public String getMoney() {
        return money;
    }

    public String getOvertime() {
        return overtime;
    }
}
