/*
 * Keeps the store id, name and logo from the eight constructor arguments and does not store the
 * other five, so only these three can be read back.
 */
package com.example.jd.bean;

/**
 * A collected store (User/getUserCollectStore).
 */
public class ShopCollectData {
    private String store_id;
    private String store_name;
    private String store_logo;

    public ShopCollectData(String log_id, String user_id, String store_id, String add_time, String store_name, String user_name, String sg_name, String store_logo) {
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
