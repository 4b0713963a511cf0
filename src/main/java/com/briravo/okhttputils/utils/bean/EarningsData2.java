/*
 * Serializable holder of twelve earnings values, all strings, read and written unchanged through
 * getters and setters.
 */
package com.briravo.okhttputils.utils.bean;

import java.io.Serializable;

/**
 * 我的--收益
 */

public class EarningsData2 implements Serializable {
    private String richget;/*本期钱*/
    private String green;
    private String red;
    private String blue;
    private String basics;
    private String richstay;/*停滞*/
    private String bluesleep;
    private String yesterday_rich;
    /**
     * dynamicLove, yesterdayDynamicLove, staticLove and staticLoveValue have no counterpart in
     * EarningsData; the other eight fields share its names.
     */
    private String dynamicLove;
    private String yesterdayDynamicLove;
    private String staticLove;
    private String staticLoveValue;

    public String getRichget() {
        return richget;
    }

    public void setRichget(String richget) {
        this.richget = richget;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getRichstay() {
        return richstay;
    }

    public void setRichstay(String richstay) {
        this.richstay = richstay;
    }

    public String getBluesleep() {
        return bluesleep;
    }

    public void setBluesleep(String bluesleep) {
        this.bluesleep = bluesleep;
    }

    public String getYesterday_rich() {
        return yesterday_rich;
    }

    public void setYesterday_rich(String yesterday_rich) {
        this.yesterday_rich = yesterday_rich;
    }

    public String getDynamicLove() {
        return dynamicLove;
    }

    public void setDynamicLove(String dynamicLove) {
        this.dynamicLove = dynamicLove;
    }

    public String getYesterdayDynamicLove() {
        return yesterdayDynamicLove;
    }

    public void setYesterdayDynamicLove(String yesterdayDynamicLove) {
        this.yesterdayDynamicLove = yesterdayDynamicLove;
    }

    public String getStaticLove() {
        return staticLove;
    }

    public void setStaticLove(String staticLove) {
        this.staticLove = staticLove;
    }

    public String getStaticLoveValue() {
        return staticLoveValue;
    }

    public void setStaticLoveValue(String staticLoveValue) {
        this.staticLoveValue = staticLoveValue;
    }

    public String getBasics() {
        return basics;
    }

    public void setBasics(String basics) {
        this.basics = basics;
    }
}
