package com.albenia.activity.bean;

import cn.qqtheme.framework.entity.WheelItem;

/**
 * A bank the monthly order can pay into; the bank picker shows its name.
 */
public class BankData implements WheelItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
