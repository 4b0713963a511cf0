/*
 * Stores one advertisement entry with each of its six fields kept as a String, including the
 * numeric-looking media type and the 1/0 enabled flag, so callers compare them as text. Getters
 * and setters read and replace fields with no checks, so null passes straight through.
 */
package com.example.base.bean;

public class Ten {
    /*
       广告ID
   */
    private String ad_id;
    /*
       定向ID(0：代表首页)
   */
    private String pid;
    /*
        媒介类型(0：代表文字)(1:代表图片)(3:视频)(5:连接)
    */
    private String media_type;
    /*
        广告链接(根据media_type不同区分)
    */
    private String ad_code;
    /*
        该广告信息是否在首页撕使用 1：使用 0：不使用
    */
    private String enabled;
    /*
        类型ID(当该对象值为商品时代表商品名称)
    */
    private String gid;


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * There is no no-argument constructor, so building an instance needs all six strings in the
     * order ad_id, pid, media_type, ad_code, enabled, gid; a misordered call still compiles.
     */
    public Ten(String ad_id, String pid, String media_type, String ad_code,
        String enabled, String gid) {
        this.ad_id = ad_id;
        this.pid = pid;
        this.media_type = media_type;
        this.ad_code = ad_code;
        this.enabled = enabled;
        this.gid = gid;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
}
