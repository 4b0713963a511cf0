/*
 * Pairs a total string with its donation lines; list may be null.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 累计直捐: total plus the donations.
 */
public class TreasureCountData {
    private String total;
    private List<TreasureListData> list;

    public String getTotal() {
        return total;
    }

    public List<TreasureListData> getList() {
        return list;
    }
}
