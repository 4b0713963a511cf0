/*
 * Four read-only strings with no constructor or setters, so each stays null unless filled
 * reflectively; price and sales are kept as text.
 */
package com.example.jd.bean;

/**
 * A "guess you like" good of the own store.
 */
public class HomeLoveData {
    private String goods_name;
    private String shop_price;
    private String sales_sum;
    private String img_url;

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public String getImg_url() {
        return img_url;
    }
}
