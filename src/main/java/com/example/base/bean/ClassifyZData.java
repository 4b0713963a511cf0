/*
 * Holds five text values for one item and implements Serializable, so instances can go wherever
 * Java serialization is used. Values come in through the all-argument constructor or the setters,
 * and the getters return them unchanged.
 */
package com.example.base.bean;

import java.io.Serializable;

public class ClassifyZData implements Serializable {
    private String zmobile_name;
    private String zimage;
    private String zid;
    private String zlevel;
    private String zparent_id;

    /**
     * Leaves all five fields null until the setters run.
     */
    public ClassifyZData() {
    }

    /**
     * Arguments are stored in the order given. All five are Strings, so swapping two of them still
     * compiles and callers must follow this parameter order.
     */
    public ClassifyZData(String zmobile_name, String zimage, String zid, String zlevel, String zparent_id) {
        this.zmobile_name = zmobile_name;
        this.zimage = zimage;
        this.zid = zid;
        this.zlevel = zlevel;
        this.zparent_id = zparent_id;
    }

    public String getZmobile_name() { return zmobile_name; }

    public void setZmobile_name(String zmobile_name) {
        this.zmobile_name = zmobile_name;
    }

    public String getZimage() {
        return zimage;
    }

    public void setZimage(String zimage) {
        this.zimage = zimage;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getZlevel() {
        return zlevel;
    }

    public void setZlevel(String zlevel) {
        this.zlevel = zlevel;
    }

    public String getZparent_id() {
        return zparent_id;
    }

    public void setZparent_id(String zparent_id) {
        this.zparent_id = zparent_id;
    }
}
