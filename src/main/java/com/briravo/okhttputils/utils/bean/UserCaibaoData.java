/*
 * Mutable holder of four String values with plain accessors; nothing parses or relates them, so a
 * value such as rate is exactly the text that was set.
 */
package com.briravo.okhttputils.utils.bean;

public class UserCaibaoData {
    /**
     * A field that was never set stays null, and its getter returns null rather than a default.
     */
    private String rich;//余额

    private String withdrawal;//可提现余额

    private String freeze;//冻结余额

    private String rate;//最新年化收益率

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
