package com.example.base.bean;

/**
 * One home banner ad, as HomeAnalysis reads it from the "ad" array. ad_code is the image path
 * the banner shows.
 */
public class Ad {
    private String ad_link;
    private String ad_name;
    private String ad_code;

    public Ad(String ad_link, String ad_name, String ad_code) {
        this.ad_link = ad_link;
        this.ad_name = ad_name;
        this.ad_code = ad_code;
    }

    public String getAd_code() {
        return ad_code;
    }
}
