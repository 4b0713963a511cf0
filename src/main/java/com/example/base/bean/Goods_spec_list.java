package com.example.base.bean;

/**
 * A value of a spec of an own-store good with the price of its sku. exist is false when it is out of stock; opt marks the chosen value.
 */
public class Goods_spec_list {
    private String item_id;
    private String item;
    private boolean exist;
    private boolean opt;
    private String price;

    public Goods_spec_list(String item_id, String item, String src, boolean exist, boolean opt, String price) {
        this.item_id = item_id;
        this.item = item;
        this.exist = exist;
        this.opt = opt;
        this.price = price;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem() {
        return item;
    }

    public String getPrice() {
        return price;
    }

    public boolean isExist() {
        return exist;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
