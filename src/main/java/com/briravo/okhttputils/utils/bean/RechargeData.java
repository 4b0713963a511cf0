/*
 * Holds a recharge option as two ints, proid and money, plus an amount string.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 充值金额
 */

public class RechargeData {
    private int proid;
    private int money;
    private String amount;

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Appends 元 on every read, so a stored "50" reads as "50元" and a null amount reads as "null元".
     */
    public String getAmount() {
        return amount+"元";
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
