/*
 * Serializable holder of seventeen earnings and count values, all kept as strings with no parsing
 * or checks. It offers two constructors. The empty one leaves every field null for setters to
 * fill. The long one sets fourteen fields at once and leaves allsubsidy, users and sellers null.
 */
package com.briravo.okhttputils.utils.bean;

import java.io.Serializable;

/**
 * 我的--收益
 */

public class EarningsData implements Serializable {
    private String richget;/*本期钱*/
    private String allsubsidy;/*本期补贴*/
    private String green;
    private String red;
    private String blue;
    private String bluesleep;
    private String love;
    private String power;
    private String allpower;
    private String yesterday_rich;
    private String allloveactive;
    private String basics;
    private String allcost;
    private String alllove;
    private String richstay;/*停滞*/
    private String users;/*报备数量*/
    private String sellers;/*商家数量*/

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

    /**
     * Leaves every field null; values are then filled through the setters.
     */
    public EarningsData(){}
    /**
     * The parameter order differs from the declaration order: basics comes last here, though it is
     * declared before allcost. Positional arguments must follow this list; for example, the 14th
     * argument lands in basics. allsubsidy, users and sellers are not parameters and stay null
     * until their setters are called.
     */
    public EarningsData(String richget, String green, String red, String blue, String bluesleep, String love, String power, String allpower, String yesterday_rich, String allloveactive, String allcost, String alllove, String richstay, String basics) {
        this.richget = richget;
        this.green = green;
        this.red = red;
        this.blue = blue;
        this.bluesleep = bluesleep;
        this.love = love;
        this.power = power;
        this.allpower = allpower;
        this.yesterday_rich = yesterday_rich;
        this.allloveactive = allloveactive;
        this.allcost = allcost;
        this.alllove = alllove;
        this.richstay = richstay;
        this.basics = basics;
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

    public String getBluesleep() {
        return bluesleep;
    }

    public void setBluesleep(String bluesleep) {
        this.bluesleep = bluesleep;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getAllpower() {
        return allpower;
    }

    public void setAllpower(String allpower) {
        this.allpower = allpower;
    }

    public String getYesterday_rich() {
        return yesterday_rich;
    }

    public void setYesterday_rich(String yesterday_rich) {
        this.yesterday_rich = yesterday_rich;
    }

    public String getAllloveactive() {
        return allloveactive;
    }

    public void setAllloveactive(String allloveactive) {
        this.allloveactive = allloveactive;
    }

    public String getBasics() {
        return basics;
    }

    public void setBasics(String basics) {
        this.basics = basics;
    }

    public String getAllcost() {
        return allcost;
    }

    public void setAllcost(String allcost) {
        this.allcost = allcost;
    }

    public String getAlllove() {
        return alllove;
    }

    public void setAlllove(String alllove) {
        this.alllove = alllove;
    }

    public String getRichstay() {
        return richstay;
    }

    public void setRichstay(String richstay) {
        this.richstay = richstay;
    }

    public String getAllsubsidy() {
        return allsubsidy;
    }

    public void setAllsubsidy(String allsubsidy) {
        this.allsubsidy = allsubsidy;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getSellers() {
        return sellers;
    }

    public void setSellers(String sellers) {
        this.sellers = sellers;
    }
}
