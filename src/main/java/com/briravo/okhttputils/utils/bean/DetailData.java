/*
 * Pairs a month label with its DetailZData lines; list stays null unless set.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 补贴明细的一个月.
 */
public class DetailData {
    private String month;
    private List<DetailZData> list;

    public String getMonth() {
        return month;
    }

    public List<DetailZData> getList() {
        return list;
    }
}
