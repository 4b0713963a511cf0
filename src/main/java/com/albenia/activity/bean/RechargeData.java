/*
 * Recharge option extending BaseBean: two int fields, money and proid, plus an amount string that
 * gets a unit suffix whenever it is read.
 */
package com.albenia.activity.bean;

public class RechargeData extends BaseBean {
    private int money, proid;

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    private String amount;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Appends 元 to the stored text on every read, e.g. a stored "50" returns "50元". The setter
     * stores the raw text, so passing a getter result back in would double the suffix.
     */
    public String getAmount() {
        return amount + "元";
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
