/*
 * Bean of four Strings, name, bg, bg2 and kucun, whose getters and setters store and return values
 * unchanged.
 */
package com.briravo.okhttputils.utils.bean;

public class WaiColor {
    private String name;
    /**
     * bg and bg2 are independent Strings with no format check, so any parsing of them happens
     * wherever they are read.
     */
    private String bg;
    private String bg2;
    private String kucun;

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

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }
}
