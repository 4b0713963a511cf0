package com.albenia.activity.bean;

import java.util.ArrayList;

/**
 * A monthly order created or previewed: its number and payment plan.
 */
public class MonthPayData {
    private String order_sn;
    private ArrayList<MonthPayPlanData> plan;

    public String getOrder_sn() {
        return order_sn;
    }

    public ArrayList<MonthPayPlanData> getPlan() {
        return plan;
    }
}
