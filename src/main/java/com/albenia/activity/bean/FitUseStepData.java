package com.albenia.activity.bean;

/**
 * One project step of a decoration loan; sataus "1" means it can be paid now.
 */
public class FitUseStepData {
    private String step;
    private String title;
    private String operate;
    private String sataus;
    private String pay_money;

    public String getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public String getOperate() {
        return operate;
    }

    public String getSataus() {
        return sataus;
    }

    public String getPay_money() {
        return pay_money;
    }
}
