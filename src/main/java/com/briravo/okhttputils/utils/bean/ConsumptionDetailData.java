/*
 * Read-only item holding just a name string.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 消费明细 item.
 */
public class ConsumptionDetailData {
    private String name;

    public String getName() {
        return name;
    }
}
