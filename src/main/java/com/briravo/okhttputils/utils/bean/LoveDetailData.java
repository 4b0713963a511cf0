/*
 * Read-only record of one change to the red, blue, green and sleeping-blue counts. It is
 * Serializable so it can be put into an Intent extra or Bundle.
 */
package com.briravo.okhttputils.utils.bean;

import java.io.Serializable;

/**
 * 爱心明细. The *change values are signed numeric strings; red, blue and bluesleep are the counts after the change.
 */
public class LoveDetailData implements Serializable {
    private String type;
    private String typemsg;
    private String order_sn;
    private String createtime;
    /**
     * The change strings carry their sign and must be parsed before arithmetic. Example: a red of
     * "10" after a redchange of "-5" means red was 15 before.
     */
    private String redchange;
    private String bluechange;
    private String greenchange;
    private String bluesleepchange;
    /**
     * Only red, blue and bluesleep have a count after the change. Green has greenchange alone.
     */
    private String red;
    private String blue;
    private String bluesleep;

    public String getType() {
        return type;
    }

    public String getTypemsg() {
        return typemsg;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRedchange() {
        return redchange;
    }

    public String getBluechange() {
        return bluechange;
    }

    public String getGreenchange() {
        return greenchange;
    }

    public String getBluesleepchange() {
        return bluesleepchange;
    }

    public String getRed() {
        return red;
    }

    public String getBlue() {
        return blue;
    }

    public String getBluesleep() {
        return bluesleep;
    }
}
