package com.albenia.activity.bean;

import java.util.List;

/**
 * One province of the region list (USER_ADDR_URL) with its cities; a wheel item of the address picker.
 */
public class AddrProvinceData implements LinkageItem {
    private String id;
    private String name;
    private List<AddrCityData> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AddrCityData> getCity() {
        return city;
    }
}
