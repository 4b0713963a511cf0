/*
 * An instance normally fills one pair: cat_id/cat_name for help categories, typeid/name for bill
 * types. The other pair stays null.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * A category: help categories use cat_id/cat_name, bill types typeid/name.
 */
public class UserHelpTypeData {
    private String cat_id;
    private String cat_name;
    private String typeid;
    private String name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }
}
