/*
 * Plain holder of four strings, bg, bg2, kucun and name, each read and written through its own
 * getter and setter with no conversion.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 颜色数据
 */

public class CarColor {
    private String bg;
    private String bg2;
    private String kucun;
    private String name;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getBg2() {
        return bg2;
    }

    public void setBg2(String bg2) {
        this.bg2 = bg2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * kucun stays a String like the other fields; any numeric use needs parsing by the caller.
     */
    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }
}
