package com.briravo.okhttputils.utils.bean;

/**
 * 充值设置: max is the online limit; name, bank, account the company account for transfers.
 */
public class UserRechargeLoadData {
    private int max;
    private String msg;
    private String name;
    private String bank;
    private String account;

    public int getMax() {
        return max;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }
}
