/*
 * Read-only car list entry. Prices and sales are strings, so sorting needs parsing first: compared
 * as text, "12.5" sorts before "9.8".
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 汽车列表 item. gprice and price are in 万.
 */
public class HomeCarHotData {
    private String id;
    private String catid;
    private String title;
    private String thumb;
    private String price;
    private String gprice;
    private String sales;

    public String getId() {
        return id;
    }

    public String getCatid() {
        return catid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getGprice() {
        return gprice;
    }

    public String getSales() {
        return sales;
    }
}
