/*
 * Six read-only strings with no constructor or setters, so each stays null unless filled
 * reflectively. One shape serves every store list, and price, subsidy and sales stay text.
 */
package com.example.jd.bean;

/**
 * A good of a store page list (hot, new or recommended).
 */
public class New_goods {
    private String goods_id;
    private String goods_name;
    private String original_img;
    private String shop_price;
    private String subsidy;
    private String sales_sum;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getSales_sum() {
        return sales_sum;
    }
}
