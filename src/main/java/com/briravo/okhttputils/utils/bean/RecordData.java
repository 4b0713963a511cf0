package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 账单的一个月: bill for balance records, list for 财币 records.
 */
public class RecordData {
    private List<RecordListData> bill;
    private List<TreasureListData> list;

    public List<RecordListData> getBill() {
        return bill;
    }

    public List<TreasureListData> getList() {
        return list;
    }
}
