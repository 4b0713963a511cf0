/*
 * Describes one monthly-payment product as read from server data, exposed only through getters. It
 * is Serializable so a whole product can be put into an Intent extra or Bundle; that works only if
 * every element of projet is serializable too.
 */
package com.albenia.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A monthly-payment product: its plans (projet), the largest monthly amount (max), the guarantee rate and the protocol.
 */
public class MonthListData implements Serializable {
    private String product_id;
    private String product_name;
    /**
     * max and guarantee are doubles, unlike the string amounts in the other beans, so callers can
     * compute with them without parsing.
     */
    private double max;
    private double guarantee;
    private String first_bill_date;
    private String protocol_url;
    private List<MonthTimesData> projet;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public double getMax() {
        return max;
    }

    public double getGuarantee() {
        return guarantee;
    }

    public String getFirst_bill_date() {
        return first_bill_date;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public List<MonthTimesData> getProjet() {
        return projet;
    }
}
