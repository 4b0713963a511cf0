/*
 * Read-only help article: title, add time, keywords, thumbnail and url, all strings. No body text
 * is kept here, only the url.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 帮助文章.
 */
public class UserHelpContentData {
    private String title;
    private String add_time;
    private String keywords;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
