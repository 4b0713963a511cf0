/*
 * Holds one recommended good as six strings fixed at construction and read back through getters.
 * Nothing here parses the price or sales values, so callers get them exactly as they were passed
 * in.
 */
package com.example.base.bean;

/**
 * One "guess you like" good, as HomeAnalysis reads it from result.favourite_goods.
 */
public class HomeLoveData {
    private String goods_id;
    private String goods_name;
    private String shop_price;
    private String sales_sum;
    private String store_count;
    private String img_url;

    /**
     * Arguments are stored in parameter order with no null checks, so a field missing from the
     * response stays null and reaches the getters as null.
     */
    public HomeLoveData(String goods_id, String goods_name, String shop_price, String sales_sum,
        String store_count, String img_url) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.shop_price = shop_price;
        this.sales_sum = sales_sum;
        this.store_count = store_count;
        this.img_url = img_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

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
