package com.albenia.activity.bean;

/**
 * An advert: picture (ad_code), title, link, goods/store id and what a tap opens (is_typed).
 */
public class AdData {
    private String ad_name;
    private String ad_code;
    private String ad_link;
    private String gid;
    private String is_typed;

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getGid() {
        return gid;
    }

    public String getIs_typed() {
        return is_typed;
    }
}
