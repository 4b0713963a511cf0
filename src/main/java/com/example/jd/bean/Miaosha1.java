/*
 * One flash-sale row of read-only fields with no setters. Prices, paytype and ifpay stay text and
 * are compared by value, while sales is a double that is 0 when unset.
 */
package com.example.jd.bean;

/**
 * A flash-sale good; sales is the sold share (0..1), ifpay "0" means not on sale yet.
 */
public class Miaosha1 {
    private String goods_id;
    private String goods_name;
    private String original_img;
    private String sprice;
    private String shop_price;
    private String paytype;
    private String ifpay;
    private double sales;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getSprice() {
        return sprice;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getIfpay() {
        return ifpay;
    }

    /**
     * Multiply by 100 to get a percent for a progress bar, e.g. 0.35 gives 35.
     */
    public double getSales() {
        return sales;
    }
}
