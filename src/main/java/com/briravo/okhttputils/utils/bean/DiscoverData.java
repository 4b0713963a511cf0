/*
 * Read-only news entry: title, publish-time text, thumbnail and link url, all strings, with no
 * setters.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 汽车资讯 item.
 */
public class DiscoverData {
    private String title;
    private String inputtime;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
