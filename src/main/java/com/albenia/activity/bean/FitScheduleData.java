package com.albenia.activity.bean;

/**
 * One progress step of an application; sataus "1" means reached.
 */
public class FitScheduleData {
    private String title;
    private String date;
    private String sataus;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getSataus() {
        return sataus;
    }
}
