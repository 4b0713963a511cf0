/*
 * Read-only ad record: id and catid are kept as strings next to the thumb image.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 汽车首页广告.
 */
public class HomeCarBean {
    private String id;
    private String catid;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getCatid() {
        return catid;
    }

    public String getThumb() {
        return thumb;
    }
}
