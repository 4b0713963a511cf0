package com.example.jd.bean;

/**
 * A first-level category of the old category list; checked marks the selected one.
 */
public class ClassifySelectData {
    private String name;

    public ClassifySelectData(String id, String name, String mobile_name, String parent_id, String level, String sort_order, String is_show, String image, String is_hot, String cat_group, String commission, String commission_rate, String type_id, boolean checked) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
