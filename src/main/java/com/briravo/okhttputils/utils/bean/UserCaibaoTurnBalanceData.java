/*
 * Plain bean of four String amounts whose getters and setters store and return values unchanged.
 */
package com.briravo.okhttputils.utils.bean;

public class UserCaibaoTurnBalanceData {

    /**
     * amount and remain are separate fields, and nothing ties them to each other or to
     * tranUserMoney plus freezeMoney; a caller that needs a consistent total must check it itself.
     */
    private String amount;//余额
    private String tranUserMoney;//转入可用余额
    private String freezeMoney;//转入冻结金额
    private String remain;//余额

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTranUserMoney() {
        return tranUserMoney;
    }

    public void setTranUserMoney(String tranUserMoney) {
        this.tranUserMoney = tranUserMoney;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

}
