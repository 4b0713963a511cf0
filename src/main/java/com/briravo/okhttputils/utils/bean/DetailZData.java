package com.briravo.okhttputils.utils.bean;

/**
 * One subsidy line of a DetailData month. img is a path relative to YUrlAddress.INDEX_URL.
 */
public class DetailZData {
    private String title;
    private String img;
    private String createtime;
    private String richchange;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRichchange() {
        return richchange;
    }

    public String getContent() {
        return content;
    }
}
