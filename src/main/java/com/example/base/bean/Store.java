/*
 * Keeps only the id, name and logo out of the thirteen constructor arguments. The other ten are
 * accepted and not stored, so no getter can return the grade, seller, company, region, address,
 * zip, phone or intro.
 */
package com.example.base.bean;

/**
 * The store of an own-store good (Goods/goodsInfo "store").
 */
public class Store {
    private String store_id;
    private String store_name;
    private String store_logo;

    public Store(String store_id, String store_name, String grade_id, String seller_name, String company_name, String province_id, String city_id, String district, String store_address, String store_zip, String store_phone, String intro, String store_logo) {
        this.store_id = store_id;
        this.store_name = store_name;
        this.store_logo = store_logo;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }
}
