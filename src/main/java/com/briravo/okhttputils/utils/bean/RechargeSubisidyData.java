/*
 * Plain holder of a subsidy plan. planid, cishu, fuwu, butie and title are strings, num is an int,
 * and frate and brate are floats, each with a getter and setter that pass the value unchanged.
 */
package com.briravo.okhttputils.utils.bean;

public class RechargeSubisidyData {
    private String planid;
    private String cishu;
    /**
     * num, frate and brate are primitives, so an unset value reads as 0 or 0.0f rather than null.
     */
    private int num;
    private String fuwu;
    private float frate;
    /**
     * butie is a string even though brate beside it is a float; any arithmetic on it needs parsing
     * first.
     */
    private String butie;
    private float brate;
    private String title;

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public String getCishu() {
        return cishu;
    }

    public void setCishu(String cishu) {
        this.cishu = cishu;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getFuwu() {
        return fuwu;
    }

    public void setFuwu(String fuwu) {
        this.fuwu = fuwu;
    }

    public float getFrate() {
        return frate;
    }

    public void setFrate(float frate) {
        this.frate = frate;
    }

    public String getButie() {
        return butie;
    }

    public void setButie(String butie) {
        this.butie = butie;
    }

    public float getBrate() {
        return brate;
    }

    public void setBrate(float brate) {
        this.brate = brate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
