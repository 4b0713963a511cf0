/*
 * Holds a store header as nine strings set once in the constructor, with getters and no setters,
 * so code cannot change an instance after it is built.
 */
package com.example.jd.bean;

/**
 * A store header (Store/index); store_collect_status "1" means the user collects it, null when not sent.
 */
public class StoreDetailsData {
    private String store_name;
    private String store_sales;
    private String store_phone;
    private String store_logo;
    private String store_banner;
    private String store_desccredit;
    private String store_servicecredit;
    private String store_deliverycredit;
    private String store_collect_status;

    /**
     * Arguments are assigned in parameter order, which differs from the field order of
     * ShopDetailsData: sales and phone come before logo and banner, and the description credit
     * before the service credit. All are strings, so passing values in the wrong positions swaps
     * them with no error.
     */
    public StoreDetailsData(String store_name, String store_sales, String store_phone, String store_logo, String store_banner, String store_desccredit, String store_servicecredit, String store_deliverycredit, String store_collect_status) {
        this.store_name = store_name;
        this.store_sales = store_sales;
        this.store_phone = store_phone;
        this.store_logo = store_logo;
        this.store_banner = store_banner;
        this.store_desccredit = store_desccredit;
        this.store_servicecredit = store_servicecredit;
        this.store_deliverycredit = store_deliverycredit;
        this.store_collect_status = store_collect_status;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_sales() {
        return store_sales;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_banner() {
        return store_banner;
    }

    public String getStore_desccredit() {
        return store_desccredit;
    }

    public String getStore_servicecredit() {
        return store_servicecredit;
    }

    public String getStore_deliverycredit() {
        return store_deliverycredit;
    }

    /**
     * Compare as text, e.g. "1".equals(getStore_collect_status()), which gives false for null as
     * well as for any other value.
     */
    public String getStore_collect_status() {
        return store_collect_status;
    }
}
