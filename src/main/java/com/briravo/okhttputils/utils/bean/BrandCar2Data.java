package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 品牌分组: one initial-letter group of car brands. index is not sent by the server; the caller sets it from title for the side bar.
 */
public class BrandCar2Data {
    private String title;
    private List<BrandCar2ZData> items;
    private String index;

    public String getTitle() {
        return title;
    }

    public List<BrandCar2ZData> getItems() {
        return items;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
