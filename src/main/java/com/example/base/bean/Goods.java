/*
 * Holds one good in two stages: the constructor keeps eleven of its forty-two arguments, and
 * setters fill the six fields it never touches. Until those setters run, subsidy_price, sizename,
 * name2 and goods_spec_lists2 read null, and start_time and end_time read 0. Prices and stock are
 * kept as strings, not numbers.
 */
package com.example.base.bean;

import java.util.ArrayList;

/**
 * An own-store good (Goods/goodsInfo "goods"). The second spec group (name2, goods_spec_lists2), the subsidy and the flash-sale times are set after construction.
 */
public class Goods {
    private String goods_id;
    private String goods_name;
    private String store_count;
    private String market_price;
    private String shop_price;
    private String goods_remark;
    private String goods_content;
    private String original_img;
    private String store_id;
    /**
     * The first spec group, stored as passed; its getter returns this same list.
     */
    private ArrayList<Goods_spec_list> goods_spec_lists;
    private String goods_collect;
    private String subsidy_price;
    private String sizename;
    /**
     * start_time and end_time stay 0 unless setStart_time and setEnd_time run, and no unit
     * conversion is done here.
     */
    private long start_time;
    private long end_time;
    /**
     * Name of the second spec group, paired with goods_spec_lists2; both stay null until set.
     */
    private String name2;
    private ArrayList<Goods_spec_list> goods_spec_lists2;

    /**
     * Takes every key of the "goods" object in the order CommodityAnalysis reads them; the ones no screen shows are not kept.
     */
    public Goods(String goods_id, String cat_id1, String cat_id2, String cat_id3,
            String store_cat_id1, String store_cat_id2, String goods_sn, String goods_name,
            String click_count, String brand_id, String store_count, String comment_count,
            String weight, String market_price, String shop_price, String cost_price,
            String keywords, String goods_remark, String goods_content, String original_img,
            String is_real, String is_on_sale, String is_free_shipping, String on_time,
            String sort, String is_recommend, String is_new, String is_hot,
            String last_update, String goods_type, String give_integral, String sales_sum,
            String prom_type, String prom_id, String distribut, String store_id,
            String goods_state, String suppliers_id, String shipping_area_ids, ArrayList<Goods_attr_list> goods_attr_lists,
            ArrayList<Goods_spec_list> goods_spec_lists, String goods_collect) {
        // Only these eleven assignments run; goods_attr_lists and the other thirty arguments are
        // not stored.
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.store_count = store_count;
        this.market_price = market_price;
        this.shop_price = shop_price;
        this.goods_remark = goods_remark;
        this.goods_content = goods_content;
        this.original_img = original_img;
        this.store_id = store_id;
        this.goods_spec_lists = goods_spec_lists;
        this.goods_collect = goods_collect;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getStore_count() {
        return store_count;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getStore_id() {
        return store_id;
    }

    /**
     * Returns the stored reference, so a caller's edits change this good's spec list.
     */
    public ArrayList<Goods_spec_list> getGoods_spec_lists() {
        return goods_spec_lists;
    }

    public String getGoods_collect() {
        return goods_collect;
    }

    public String getSubsidy_price() {
        return subsidy_price;
    }

    public String getSizename() {
        return sizename;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getName2() {
        return name2;
    }

    public ArrayList<Goods_spec_list> getGoods_spec_lists2() {
        return goods_spec_lists2;
    }

    /**
     * The setters overwrite without checks, and passing null clears the field.
     */
    public void setSubsidy_price(String subsidy_price) {
        this.subsidy_price = subsidy_price;
    }

    public void setSizename(String sizename) {
        this.sizename = sizename;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setGoods_spec_lists2(ArrayList<Goods_spec_list> goods_spec_lists2) {
        this.goods_spec_lists2 = goods_spec_lists2;
    }
}
