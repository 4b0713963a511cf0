/*
 * Recharge subsidy plan extending BaseBean, with plain getters and setters. planid and num are int
 * and brate and frate are float, so all four read 0 when unset; title, cishu, fuwu and butie are
 * Strings that read null when unset.
 */
package com.albenia.activity.bean;

public class RechargeSubisidyData extends BaseBean {

    private int planid;
    private String title;
    private String cishu;
    private String fuwu;
    private int num;
    /**
     * brate and frate are float, so decimal values such as 0.1 are held only approximately;
     * display code should format them rather than print them raw.
     */
    private float brate;
    private float frate;
    private String butie;

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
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
