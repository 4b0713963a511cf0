/*
 * Keeps five of the nine constructor arguments (goods id, name, price, image and store logo) and
 * does not store collect_id, add_time, is_on_sale or store_count. getSales_sum returns null until
 * its setter has run.
 */
package com.example.jd.bean;

/**
 * A collected good (User/getGoodsCollect); store_logo may be null, sales_sum is set after construction.
 */
public class CommodityCollectData {
    private String goods_id;
    private String goods_name;
    private String shop_price;
    private String original_img;
    private String store_logo;
    private String sales_sum;

    public CommodityCollectData(String collect_id, String add_time, String goods_id, String goods_name, String shop_price, String original_img, String is_on_sale, String store_count, String store_logo) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.shop_price = shop_price;
        this.original_img = original_img;
        this.store_logo = store_logo;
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

    public String getOriginal_img() {
        return original_img;
    }

    /**
     * Returned with no fallback applied, so a caller that shows the logo must handle a null
     * itself.
     */
    public String getStore_logo() {
        return store_logo;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    /**
     * Overwrites any earlier value; nothing here checks that the string is a number.
     */
    public void setSales_sum(String sales_sum) {
        this.sales_sum = sales_sum;
    }
}
