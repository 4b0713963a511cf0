/*
 * Of the eight constructor arguments, only name, price, image and subsidy are stored; goods_id,
 * cat_id3, goods_sn and comment_count are not kept. getSales_sum returns null until setSales_sum
 * has run.
 */
package com.example.jd.bean;

/**
 * A good of the old goods list (Goods/goodsList); sales_sum is set after construction.
 */
public class ClassifyItemData {
    private String goods_name;
    private String shop_price;
    private String img_url;
    private String subsidy;
    private String sales_sum;

    public ClassifyItemData(String goods_id, String cat_id3, String goods_sn, String goods_name, String shop_price, String comment_count, String img_url, String subsidy) {
        this.goods_name = goods_name;
        this.shop_price = shop_price;
        this.img_url = img_url;
        this.subsidy = subsidy;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    /**
     * Accepts any string, including null, and overwrites any earlier value.
     */
    public void setSales_sum(String sales_sum) {
        this.sales_sum = sales_sum;
    }
}
