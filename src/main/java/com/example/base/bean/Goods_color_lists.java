package com.example.base.bean;

/**
 * A colour choice of an own-store good; opt marks the chosen one.
 */
public class Goods_color_lists {
    private String item_id;
    private String item;
    private boolean opt;

    public String getItem_id() {
        return item_id;
    }

    public String getItem() {
        return item;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
