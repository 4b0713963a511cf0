/*
 * Read-only brand record with the same three string fields as BrandCar2ZData, but a separate type.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 热门品牌.
 */
public class BrandCarData {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
