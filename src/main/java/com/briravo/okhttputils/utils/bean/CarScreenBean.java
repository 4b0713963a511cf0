package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 条件选车: one group of conditions (price, level, import, stage).
 */
public class CarScreenBean {
    private List<CarScreenBean1> items;

    public List<CarScreenBean1> getItems() {
        return items;
    }
}
