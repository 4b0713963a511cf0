package com.example.jd.bean;

/**
 * Stock of a JD sku in an area: desc is the text shown ("有货", "无货", ...).
 */
public class KucunData {
    private String desc;
    private String jd_area;

    public String getDesc() {
        return desc;
    }

    public String getJd_area() {
        return jd_area;
    }
}
