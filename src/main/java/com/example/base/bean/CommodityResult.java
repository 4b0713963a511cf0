/*
 * Bundles the store, goods, gallery pictures and comments of one good, with no setters. The
 * getters return the same list objects that were passed in, so any change a caller makes to them
 * shows through here.
 */
package com.example.base.bean;

import java.util.ArrayList;

/**
 * An own-store good as Goods/goodsInfo sends it, parsed by CommodityAnalysis.
 */
public class CommodityResult {
    private Store store;
    private Goods goods;
    private ArrayList<Gallery> galeys;
    private ArrayList<Comment> comments;

    public CommodityResult(Store store, Goods goods, ArrayList<Gallery> galeys, ArrayList<Comment> comments) {
        this.store = store;
        this.goods = goods;
        this.galeys = galeys;
        this.comments = comments;
    }

    public Store getStore() {
        return store;
    }

    public Goods getGoods() {
        return goods;
    }

    public ArrayList<Gallery> getGaleys() {
        return galeys;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
