package com.example.base.bean;

/**
 * An attribute of an own-store good; nothing reads it back yet.
 */
public class Goods_attr_list {

    public Goods_attr_list(String goods_attr_id, String goods_id, String attr_id, String attr_value, String attr_price, String attr_name) {
    }
}
