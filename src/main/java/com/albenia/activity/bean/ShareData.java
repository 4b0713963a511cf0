/*
 * Keeps the share payload as four read-only strings with no setters, so their values come only
 * from a parser that sets fields directly. Being Serializable, one object can be put whole into an
 * Intent extra.
 */
package com.albenia.activity.bean;

import java.io.Serializable;

/**
 * What the red-packet invitation shares: title, text, link and icon.
 */
public class ShareData implements Serializable {
    private String share_title;
    private String share_info;
    private String share_url;
    private String share_icon;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_info() {
        return share_info;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_icon() {
        return share_icon;
    }
}
