/*
 * Holds one advertisement record as six Strings: ad ID, placement ID, media type code, ad link,
 * enabled flag and gid. Codes and flags stay text, so a check on enabled compares against "1" or
 * "0" rather than a boolean.
 */
package com.example.base.bean;

public class Seven {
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
        类型ID(当该对象值为商品时代表商品ID,多个商品以英文逗号分割,例如1,2,3;当该对象值为分类时代表分类ID,多个分类以英文逗号分割)
    */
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
     * This is the only constructor, and it takes all six values in field order. Every parameter is
     * a String, so two swapped arguments still compile, and call sites must keep this order.
     */
    public Seven(String ad_id, String pid, String media_type, String ad_code,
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
