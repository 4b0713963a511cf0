/*
 * Read-only bill line. Every value stays the string received, so coinchange and coinnew need
 * parsing before any sum or comparison.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 财宝子账单: one bill line of a CaibaoZData month.
 */
public class BillData {
    private String msg;
    private String coinnew;
    private String coinchange;
    private String createtime;

    public String getMsg() {
        return msg;
    }

    public String getCoinnew() {
        return coinnew;
    }

    public String getCoinchange() {
        return coinchange;
    }

    public String getCreatetime() {
        return createtime;
    }
}
