/*
 * Holds one advertisement slot as six text values: ad id, position, media type, image address,
 * enabled flag and goods id. The constructor sets all of them at once and the setters replace them
 * one at a time; nothing is validated or converted.
 */
package com.example.jd.bean;

public class Seven {
    private String ad_id;//广告id
    private String pid;//广告位置
    private String media_type;//图片类型
    private String ad_code;//图片地址
    private String enabled;//是否开启
    private String gid;//商品id

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Every parameter is a String, so swapped arguments still compile; keep the order ad_id, pid,
     * media_type, ad_code, enabled, gid. There is no no-argument constructor, so every instance
     * needs all six values.
     */
    public Seven(String ad_id, String pid, String media_type, String ad_code, String enabled, String gid) {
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
