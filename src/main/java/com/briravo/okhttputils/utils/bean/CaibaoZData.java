package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 财宝账单的一个月: month label plus its bills. GodArrayList blanks repeated month labels with setMonth("").
 */
public class CaibaoZData {
    private String month;
    private List<BillData> bill;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<BillData> getBill() {
        return bill;
    }
}
