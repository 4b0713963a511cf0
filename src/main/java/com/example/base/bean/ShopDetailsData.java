/*
 * Read-only view of a store header as nine strings. It has getters but no constructor arguments or
 * setters, so every field is null until something fills the fields reflectively.
 */
package com.example.base.bean;

/**
 * A store page header (Store/index): pictures, name, sales, phone, the slides (comma-joined) and its three credit scores.
 */
public class ShopDetailsData {
    private String store_name;
    private String store_logo;
    private String store_banner;
    /**
     * getStore_slide returns the joined string as it is, so splitting it on commas into single
     * pictures is left to the caller.
     */
    private String store_slide;
    private String store_sales;
    private String store_phone;
    private String store_servicecredit;
    private String store_desccredit;
    private String store_deliverycredit;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_banner() {
        return store_banner;
    }

    public String getStore_slide() {
        return store_slide;
    }

    public String getStore_sales() {
        return store_sales;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_servicecredit() {
        return store_servicecredit;
    }

    public String getStore_desccredit() {
        return store_desccredit;
    }

    public String getStore_deliverycredit() {
        return store_deliverycredit;
    }
}
