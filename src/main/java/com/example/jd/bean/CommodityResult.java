/*
 * Ten read-only fields of one product, with no constructor or setters, so each is null unless set
 * reflectively. Prices and ids stay strings, and imgs is a plain list of picture strings.
 */
package com.example.jd.bean;

import java.util.List;

/**
 * A JD product as JingDong/goodsInfo sends it.
 */
public class CommodityResult {
    private String sku;
    private String name;
    private String jdPrice;
    private String subsidy;
    private String store_id;
    private String imagePath;
    private String wareQD;
    private String introduction;
    private String param;
    private List<String> imgs;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getWareQD() {
        return wareQD;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getParam() {
        return param;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this product's list; it
     * is null when no pictures were set.
     */
    public List<String> getImgs() {
        return imgs;
    }
}
