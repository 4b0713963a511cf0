/*
 * Five read-only strings for one list row, with no constructor or setters, so each stays null
 * unless filled reflectively; prices are kept as text.
 */
package com.example.jd.bean;

/**
 * A row of the JD goods list (JingDong/goodsList).
 */
public class ClassItemBean {
    private String wareId;
    private String wareName;
    private String jdPrice;
    private String subsidy;
    private String imageUrl;

    public String getWareId() {
        return wareId;
    }

    public String getWareName() {
        return wareName;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
