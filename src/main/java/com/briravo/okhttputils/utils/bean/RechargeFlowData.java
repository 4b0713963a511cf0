/*
 * Wraps the package list; flows stays null unless set.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 流量套餐列表.
 */
public class RechargeFlowData {
    private List<RechargeFlowItemData> flows;

    public List<RechargeFlowItemData> getFlows() {
        return flows;
    }
}
