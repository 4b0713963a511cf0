/*
 * total is a string, not a number, and res stays null if never set.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 好友分红: total plus the friends list.
 */
public class HaoyouData {
    private String total;
    private List<HaoYouFenhongData> res;

    public String getTotal() {
        return total;
    }

    public List<HaoYouFenhongData> getRes() {
        return res;
    }
}
