/*
 * Holds a coin value and a yesterday value as strings, together with a list of CaibaoZData
 * entries. Each is read and written through a plain getter and setter.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

public class CaibaoData {
    private String coin;
    private String yesterday;
    private List<CaibaoZData> list;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public List<CaibaoZData> getList() {
        return list;
    }

    public void setList(List<CaibaoZData> list) {
        this.list = list;
    }

}
