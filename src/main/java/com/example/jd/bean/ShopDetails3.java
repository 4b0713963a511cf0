/*
 * Groups three lists of New_goods for the goods recommended below a detail page: new, recommended
 * and hot. Setters keep the list passed in and getters return that same list, so a change made on
 * either side shows on the other. Each field stays null until its setter runs.
 */
package com.example.jd.bean;

import java.util.List;

/**
 * 详情下方商品推荐
 */
public class ShopDetails3 {
    private List<New_goods> new_goods;
    private List<New_goods> recomend_goods;
    private List<New_goods> hot_goods;

    public List<New_goods> getNew_goods() {
        return new_goods;
    }

    public void setNew_goods(List<New_goods> new_goods) {
        this.new_goods = new_goods;
    }

    public List<New_goods> getRecomend_goods() {
        return recomend_goods;
    }

    public void setRecomend_goods(List<New_goods> recomend_goods) {
        this.recomend_goods = recomend_goods;
    }

    public List<New_goods>getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<New_goods> hot_goods) {
        this.hot_goods = hot_goods;
    }
}
