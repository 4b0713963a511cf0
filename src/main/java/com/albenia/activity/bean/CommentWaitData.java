/*
 * One order still waiting for a comment, held as read-only strings. order_amount and add_time can
 * be shown as they are, but any sum or date arithmetic needs parsing first.
 */
package com.albenia.activity.bean;

/**
 * A store order waiting for the user's comment.
 */
public class CommentWaitData {
    private String order_id;
    private String store_name;
    private String store_logo;
    private String order_amount;
    private String add_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getAdd_time() {
        return add_time;
    }
}
