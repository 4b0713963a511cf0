/*
 * Carries order counts per status as Strings: unpaid, awaiting receipt, all, and refund or
 * after-sales. Values are stored exactly as set, so a caller doing arithmetic must parse them and
 * handle null, which every field holds until its setter runs.
 */
package com.example.jd.bean;

/**
 * 统计状态
 */
public class Tongji {
    private String unpaid;//未支付=订单未付款
    private String notreceived;//未收货=待收货
    private String all;//全部
    private String returnOrReplacement;//退款/售后

    public String getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }

    public String getNotreceived() {
        return notreceived;
    }

    public void setNotreceived(String notreceived) {
        this.notreceived = notreceived;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getReturnOrReplacement() {
        return returnOrReplacement;
    }

    public void setReturnOrReplacement(String returnOrReplacement) {
        this.returnOrReplacement = returnOrReplacement;
    }
}
