package com.albenia.activity.bean;

import java.util.List;

/**
 * One group of the monthly-order list with its orders (bill).
 */
public class MonthData {
    private List<MonthRecordData> bill;

    public List<MonthRecordData> getBill() {
        return bill;
    }
}
