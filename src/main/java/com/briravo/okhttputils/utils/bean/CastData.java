/*
 * Holds the recharge switch settings: flags, a maximum, a time window, a date limit and several
 * messages. Every field is a String whose getter and setter copy it unchanged. Field names with
 * underscores keep that form in their accessors, for example getLimit_time_start.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 普通充值快速充值切换展示
 */

public class CastData {
    /**
     * open and open_fast are strings, not booleans; what value means on or off is decided by the
     * code that reads them.
     */
    private String open;
    private String open_fast;
    /**
     * max is kept as a string, so any comparison against an amount needs parsing first.
     */
    private String max;
    private String limit_msg;
    private String close_msg;
    private String close_fast_msg;

    private String putong;
    private String kuaisu;
    private String ptmsg;
    private String ksmsg;
    private String msg;

    public String getPutong() {
        return putong;
    }

    public void setPutong(String putong) {
        this.putong = putong;
    }

    public String getKuaisu() {
        return kuaisu;
    }

    public void setKuaisu(String kuaisu) {
        this.kuaisu = kuaisu;
    }

    public String getPtmsg() {
        return ptmsg;
    }

    public void setPtmsg(String ptmsg) {
        this.ptmsg = ptmsg;
    }

    public String getKsmsg() {
        return ksmsg;
    }

    public void setKsmsg(String ksmsg) {
        this.ksmsg = ksmsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMax() {
        return max;
    }

    /**
     * The parameter is named msx, but it is stored into max.
     */
    public void setMax(String msx) {
        this.max = msx;
    }

    /**
     * Time window and date limit fields, declared in the middle of the class; their accessors
     * follow directly below.
     */
    private String limit_time_start;
    private String limit_time_end;
    private String limit_date;
    public String getLimit_time_start() {
        return limit_time_start;
    }

    public void setLimit_time_start(String limit_time_start) {
        this.limit_time_start = limit_time_start;
    }

    public String getLimit_time_end() {
        return limit_time_end;
    }

    public void setLimit_time_end(String limit_time_end) {
        this.limit_time_end = limit_time_end;
    }

    public String getLimit_date() {
        return limit_date;
    }

    public void setLimit_date(String limit_date) {
        this.limit_date = limit_date;
    }
    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getOpen_fast() {
        return open_fast;
    }

    public void setOpen_fast(String open_fast) {
        this.open_fast = open_fast;
    }

    public String getLimit_msg() {
        return limit_msg;
    }

    public void setLimit_msg(String limit_msg) {
        this.limit_msg = limit_msg;
    }

    public String getClose_msg() {
        return close_msg;
    }

    public void setClose_msg(String close_msg) {
        this.close_msg = close_msg;
    }

    public String getClose_fast_msg() {
        return close_fast_msg;
    }

    public void setClose_fast_msg(String close_fast_msg) {
        this.close_fast_msg = close_fast_msg;
    }
}
